/*
 * Wraps the inflated login layout, rooted in a RelativeLayout, and exposes its buttons, two
 * AppCompatEditText inputs, images, containers and text views as typed final fields. Both inflate
 * overloads lead to bind, which resolves each child by id in order and throws naming the first one
 * absent, so no partial binding is ever built. The root is kept privately for getRoot and publicly
 * as relMain, so both refer to the same view.
 */
package com.torvedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torvedor.android.R;

public final class FrgLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnGoogle;

  @NonNull
  public final MaterialButton btnLogin;

  /**
   * Typed as AppCompatEditText, so the layout element with this id must be that class or a
   * subclass; otherwise bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatEditText edtPassword;

  @NonNull
  public final AppCompatEditText edtPhone;

  @NonNull
  public final FrameLayout frmName;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView imgShow;

  @NonNull
  public final LinearLayout linFields;

  /**
   * Not found by id but set to the root itself, the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout relMain;

  @NonNull
  public final TextView tvForget;

  @NonNull
  public final TextView tvRules;

  private FrgLoginBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton btnGoogle,
      @NonNull MaterialButton btnLogin, @NonNull AppCompatEditText edtPassword,
      @NonNull AppCompatEditText edtPhone, @NonNull FrameLayout frmName,
      @NonNull ImageView imgDelete, @NonNull ImageView imgLogo, @NonNull ImageView imgShow,
      @NonNull LinearLayout linFields, @NonNull RelativeLayout relMain, @NonNull TextView tvForget,
      @NonNull TextView tvRules) {
    this.rootView = rootView;
    this.btnGoogle = btnGoogle;
    this.btnLogin = btnLogin;
    this.edtPassword = edtPassword;
    this.edtPhone = edtPhone;
    this.frmName = frmName;
    this.imgDelete = imgDelete;
    this.imgLogo = imgLogo;
    this.imgShow = imgShow;
    this.linFields = linFields;
    this.relMain = relMain;
    this.tvForget = tvForget;
    this.tvRules = tvRules;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the root's layout attributes are not turned into
    // LayoutParams from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout's own root, which bind needs;
    // parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.frg_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnGoogle;
      MaterialButton btnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogle == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.edtPassword;
      AppCompatEditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.edtPhone;
      AppCompatEditText edtPhone = ViewBindings.findChildViewById(rootView, id);
      if (edtPhone == null) {
        break missingId;
      }

      id = R.id.frmName;
      FrameLayout frmName = ViewBindings.findChildViewById(rootView, id);
      if (frmName == null) {
        break missingId;
      }

      id = R.id.imgDelete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.imgShow;
      ImageView imgShow = ViewBindings.findChildViewById(rootView, id);
      if (imgShow == null) {
        break missingId;
      }

      id = R.id.linFields;
      LinearLayout linFields = ViewBindings.findChildViewById(rootView, id);
      if (linFields == null) {
        break missingId;
      }

      // Assigned between lookups without touching id, so a later miss still reports the right
      // view. Being the root, it needs no null check.
      RelativeLayout relMain = (RelativeLayout) rootView;

      id = R.id.tvForget;
      TextView tvForget = ViewBindings.findChildViewById(rootView, id);
      if (tvForget == null) {
        break missingId;
      }

      id = R.id.tvRules;
      TextView tvRules = ViewBindings.findChildViewById(rootView, id);
      if (tvRules == null) {
        break missingId;
      }

      // Arguments are positional, and several share a type: two MaterialButtons, two
      // AppCompatEditTexts, three ImageViews and two TextViews. Swapping any pair still compiles,
      // so keep this order matched to the constructor.
      return new FrgLoginBinding((RelativeLayout) rootView, btnGoogle, btnLogin, edtPassword,
          edtPhone, frmName, imgDelete, imgLogo, imgShow, linFields, relMain, tvForget, tvRules);
    }
    // Only reached by a break, with id set to the missing view. For example, a layout lacking
    // tvRules fails here after every earlier view was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
