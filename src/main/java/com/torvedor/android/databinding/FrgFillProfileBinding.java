/*
 * Binds the frg_fill_profile layout to typed fields: a login button, a rules checkbox, three edit
 * texts, a spinner icon, a fields LinearLayout, birthday and sex RelativeLayouts, four text views
 * and the RelativeLayout root. The inflate overloads create the view tree and pass it to bind,
 * which callers may also call on a root inflated elsewhere. bind searches for thirteen children by
 * ID, takes the root itself as relMain, and throws a NullPointerException naming the first ID it
 * cannot find, so the private constructor gets fifteen non-null arguments.
 */
package com.torvedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public final class FrgFillProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final CheckBox checkRules;

  @NonNull
  public final AppCompatEditText edtName;

  @NonNull
  public final AppCompatEditText edtPassword;

  @NonNull
  public final AppCompatEditText edtUserName;

  @NonNull
  public final ImageView imgIconSpinner;

  @NonNull
  public final LinearLayout linFields;

  /**
   * Looked up by ID like any other child, unlike relMain which is the root.
   */
  @NonNull
  public final RelativeLayout relBirthday;

  /**
   * Same object as rootView, exposed as a public field.
   */
  @NonNull
  public final RelativeLayout relMain;

  @NonNull
  public final RelativeLayout relSex;

  @NonNull
  public final TextView tvBirthDate;

  @NonNull
  public final TextView tvRules1;

  @NonNull
  public final TextView tvRules2;

  @NonNull
  public final TextView tvSex;

  private FrgFillProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnLogin, @NonNull CheckBox checkRules,
      @NonNull AppCompatEditText edtName, @NonNull AppCompatEditText edtPassword,
      @NonNull AppCompatEditText edtUserName, @NonNull ImageView imgIconSpinner,
      @NonNull LinearLayout linFields, @NonNull RelativeLayout relBirthday,
      @NonNull RelativeLayout relMain, @NonNull RelativeLayout relSex,
      @NonNull TextView tvBirthDate, @NonNull TextView tvRules1, @NonNull TextView tvRules2,
      @NonNull TextView tvSex) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.checkRules = checkRules;
    this.edtName = edtName;
    this.edtPassword = edtPassword;
    this.edtUserName = edtUserName;
    this.imgIconSpinner = imgIconSpinner;
    this.linFields = linFields;
    this.relBirthday = relBirthday;
    this.relMain = relMain;
    this.relSex = relSex;
    this.tvBirthDate = tvBirthDate;
    this.tvRules1 = tvRules1;
    this.tvRules2 = tvRules2;
    this.tvSex = tvSex;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgFillProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root has no container layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgFillProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so attachment, if any, happens once through addView below.
    View root = inflater.inflate(R.layout.frg_fill_profile, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgFillProfileBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by ID.
    int id;
    // Thirteen lookups run in a fixed order; with both edtPassword and tvSex absent, the exception
    // names edtPassword because it is reached first.
    missingId: {
      id = R.id.btnLogin;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.checkRules;
      // The checkbox is only bound here; its checked state is not read or changed by this class.
      CheckBox checkRules = ViewBindings.findChildViewById(rootView, id);
      if (checkRules == null) {
        break missingId;
      }

      id = R.id.edtName;
      AppCompatEditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.edtPassword;
      AppCompatEditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.edtUserName;
      AppCompatEditText edtUserName = ViewBindings.findChildViewById(rootView, id);
      if (edtUserName == null) {
        break missingId;
      }

      id = R.id.imgIconSpinner;
      ImageView imgIconSpinner = ViewBindings.findChildViewById(rootView, id);
      if (imgIconSpinner == null) {
        break missingId;
      }

      id = R.id.linFields;
      LinearLayout linFields = ViewBindings.findChildViewById(rootView, id);
      if (linFields == null) {
        break missingId;
      }

      id = R.id.relBirthday;
      RelativeLayout relBirthday = ViewBindings.findChildViewById(rootView, id);
      if (relBirthday == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so id is not reassigned here and a
      // non-RelativeLayout root throws ClassCastException.
      RelativeLayout relMain = (RelativeLayout) rootView;

      id = R.id.relSex;
      RelativeLayout relSex = ViewBindings.findChildViewById(rootView, id);
      if (relSex == null) {
        break missingId;
      }

      id = R.id.tvBirthDate;
      TextView tvBirthDate = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthDate == null) {
        break missingId;
      }

      id = R.id.tvRules1;
      TextView tvRules1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRules1 == null) {
        break missingId;
      }

      id = R.id.tvRules2;
      TextView tvRules2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRules2 == null) {
        break missingId;
      }

      id = R.id.tvSex;
      TextView tvSex = ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list; several neighbouring arguments
      // share a type, so a swap would still compile but bind the wrong views.
      return new FrgFillProfileBinding((RelativeLayout) rootView, btnLogin, checkRules, edtName,
          edtPassword, edtUserName, imgIconSpinner, linFields, relBirthday, relMain, relSex,
          tvBirthDate, tvRules1, tvRules2, tvSex);
    }
    // getResourceName turns the failed id into a name of the form package:id/tvRules2 for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
