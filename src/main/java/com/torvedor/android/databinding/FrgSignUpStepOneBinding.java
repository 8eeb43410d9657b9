/*
 * Binds the frg_sign_up_step_one layout, exposing its buttons, toggle group, check box, edit
 * texts, images and text views as typed final fields. inflate loads the layout and hands the root
 * to bind. bind looks up fourteen child views in a fixed order and reuses the root as relMain. It
 * builds the binding only if every view is found; otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package com.torvedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.torvedor.android.R;

public final class FrgSignUpStepOneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnGoogle;

  @NonNull
  public final MaterialButton btnSendCode;

  /**
   * Bound to the view with id button_email; the field name is that id converted to camel case, so
   * code refers to it by this name rather than the id's.
   */
  @NonNull
  public final MaterialButton buttonEmail;

  /**
   * Bound to id button_mobile and named in camel case, like buttonEmail.
   */
  @NonNull
  public final MaterialButton buttonMobile;

  @NonNull
  public final CheckBox checkRules;

  /**
   * Typed as AppCompatEditText, so the layout view with this id must be that class or a subclass.
   * Otherwise the assignment in bind throws ClassCastException rather than the missing-id
   * exception.
   */
  @NonNull
  public final AppCompatEditText edtEmail;

  @NonNull
  public final AppCompatEditText edtPhone;

  @NonNull
  public final FrameLayout frmName;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView imgTick;

  @NonNull
  public final LinearLayout linFields;

  @NonNull
  public final RelativeLayout relMain;

  /**
   * bind only stores this toggle group; it adds no listener and sets no checked state, so any
   * selection logic lives with the caller.
   */
  @NonNull
  public final MaterialButtonToggleGroup toggleList;

  @NonNull
  public final TextView tvRules1;

  @NonNull
  public final TextView tvRules2;

  /**
   * The argument order must match the return statement in bind; each parameter is assigned to the
   * field of the same name.
   */
  private FrgSignUpStepOneBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton btnGoogle,
      @NonNull MaterialButton btnSendCode, @NonNull MaterialButton buttonEmail,
      @NonNull MaterialButton buttonMobile, @NonNull CheckBox checkRules,
      @NonNull AppCompatEditText edtEmail, @NonNull AppCompatEditText edtPhone,
      @NonNull FrameLayout frmName, @NonNull ImageView imgLogo, @NonNull ImageView imgTick,
      @NonNull LinearLayout linFields, @NonNull RelativeLayout relMain,
      @NonNull MaterialButtonToggleGroup toggleList, @NonNull TextView tvRules1,
      @NonNull TextView tvRules2) {
    this.rootView = rootView;
    this.btnGoogle = btnGoogle;
    this.btnSendCode = btnSendCode;
    this.buttonEmail = buttonEmail;
    this.buttonMobile = buttonMobile;
    this.checkRules = checkRules;
    this.edtEmail = edtEmail;
    this.edtPhone = edtPhone;
    this.frmName = frmName;
    this.imgLogo = imgLogo;
    this.imgTick = imgTick;
    this.linFields = linFields;
    this.relMain = relMain;
    this.toggleList = toggleList;
    this.tvRules1 = tvRules1;
    this.tvRules2 = tvRules2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is returned detached and the caller must add it to a
   * hierarchy.
   */
  @NonNull
  public static FrgSignUpStepOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only contributes layout params to the inflation. The explicit addView adds the view,
   * and it throws NullPointerException if attachToParent is true while parent is null.
   */
  @NonNull
  public static FrgSignUpStepOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frg_sign_up_step_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws while the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static FrgSignUpStepOneBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Lookups happen in the order written, so if both btnSendCode and tvRules2 are missing, the
    // message names btnSendCode because it is checked earlier.
    missingId: {
      id = R.id.btnGoogle;
      MaterialButton btnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogle == null) {
        break missingId;
      }

      id = R.id.btnSendCode;
      MaterialButton btnSendCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendCode == null) {
        break missingId;
      }

      // The id keeps its underscore form here, while the local variable and the field use camel
      // case.
      id = R.id.button_email;
      MaterialButton buttonEmail = ViewBindings.findChildViewById(rootView, id);
      if (buttonEmail == null) {
        break missingId;
      }

      id = R.id.button_mobile;
      MaterialButton buttonMobile = ViewBindings.findChildViewById(rootView, id);
      if (buttonMobile == null) {
        break missingId;
      }

      id = R.id.checkRules;
      CheckBox checkRules = ViewBindings.findChildViewById(rootView, id);
      if (checkRules == null) {
        break missingId;
      }

      id = R.id.edtEmail;
      AppCompatEditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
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

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.imgTick;
      ImageView imgTick = ViewBindings.findChildViewById(rootView, id);
      if (imgTick == null) {
        break missingId;
      }

      id = R.id.linFields;
      LinearLayout linFields = ViewBindings.findChildViewById(rootView, id);
      if (linFields == null) {
        break missingId;
      }

      // Taken from the root itself without a lookup. A root that is not a RelativeLayout throws
      // ClassCastException here, once the eleven earlier checks have passed.
      RelativeLayout relMain = (RelativeLayout) rootView;

      id = R.id.toggleList;
      MaterialButtonToggleGroup toggleList = ViewBindings.findChildViewById(rootView, id);
      if (toggleList == null) {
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

      return new FrgSignUpStepOneBinding((RelativeLayout) rootView, btnGoogle, btnSendCode,
          buttonEmail, buttonMobile, checkRules, edtEmail, edtPhone, frmName, imgLogo, imgTick,
          linFields, relMain, toggleList, tvRules1, tvRules2);
    }
    // For a missing checkRules, the resource name from getResourceName ends in :id/checkRules, so
    // the message points straight at that view.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so it propagates through inflate too, and no partly built binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
