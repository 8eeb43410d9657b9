/*
 * Wraps the dialog_change_pass layout and exposes nine child views as final typed fields, among
 * them a PinView from the com.chaos.view library and an AppCompatEditText. Instances come from
 * inflate, which creates the tree and calls bind, or from bind on an existing tree. bind finds
 * every view first and only then builds the binding. Either all fields are set, or an exception
 * naming the first missing ID is thrown. Keeping one instance lets callers reach the views many
 * times without new lookups.
 */
package com.torvedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chaos.view.PinView;
import com.google.android.material.button.MaterialButton;
import com.torvedor.android.R;

public final class DialogChangePassBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnDone;

  @NonNull
  public final AppCompatEditText edtPassword;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgHandler;

  @NonNull
  public final LinearLayout linData;

  /**
   * The PinView found under the otpView ID; bind requires it just like the other views.
   */
  @NonNull
  public final PinView otpView;

  @NonNull
  public final RelativeLayout relTitle;

  @NonNull
  public final TextView tvHeader;

  /**
   * A plain TextView; bind fails if the layout has no view with this ID.
   */
  @NonNull
  public final TextView tvMobileOrEmail;

  private DialogChangePassBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton btnDone,
      @NonNull AppCompatEditText edtPassword, @NonNull ImageView imgClose,
      @NonNull ImageView imgHandler, @NonNull LinearLayout linData, @NonNull PinView otpView,
      @NonNull RelativeLayout relTitle, @NonNull TextView tvHeader, @NonNull TextView tvMobileOrEmail) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.edtPassword = edtPassword;
    this.imgClose = imgClose;
    this.imgHandler = imgHandler;
    this.linData = linData;
    this.otpView = otpView;
    this.relTitle = relTitle;
    this.tvHeader = tvHeader;
    this.tvMobileOrEmail = tvMobileOrEmail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangePassBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangePassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. The addView below attaches the view when
    // asked, and a true flag with a null parent fails at that call.
    View root = inflater.inflate(R.layout.dialog_change_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangePassBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Nine lookups run in alphabetical ID order, each writing id first. otpView is checked after
    // linData, so if both are missing only linData is reported.
    missingId: {
      id = R.id.btnDone;
      MaterialButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.edtPassword;
      AppCompatEditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgHandler;
      ImageView imgHandler = ViewBindings.findChildViewById(rootView, id);
      if (imgHandler == null) {
        break missingId;
      }

      id = R.id.linData;
      LinearLayout linData = ViewBindings.findChildViewById(rootView, id);
      if (linData == null) {
        break missingId;
      }

      id = R.id.otpView;
      PinView otpView = ViewBindings.findChildViewById(rootView, id);
      if (otpView == null) {
        break missingId;
      }

      id = R.id.relTitle;
      RelativeLayout relTitle = ViewBindings.findChildViewById(rootView, id);
      if (relTitle == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvMobileOrEmail;
      TextView tvMobileOrEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileOrEmail == null) {
        break missingId;
      }

      // Argument order must match the private constructor. The root is cast to RelativeLayout,
      // which throws ClassCastException for any other root type.
      return new DialogChangePassBinding((RelativeLayout) rootView, btnDone, edtPassword, imgClose,
          imgHandler, linData, otpView, relTitle, tvHeader, tvMobileOrEmail);
    }
    // Example: if every view is present except tvMobileOrEmail, the block breaks at the last check
    // and id equals R.id.tvMobileOrEmail. The message then ends with that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
