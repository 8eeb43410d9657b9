/*
 * Wraps an inflated layout whose RelativeLayout root holds a PinView input, a MaterialButton, an
 * image, a container and two text views, and exposes them as typed final fields. Both inflate
 * overloads end in bind, which resolves each child by id in order and throws naming the first
 * absent one, so a binding is only built when all are present. The root is also published as
 * relMain, the same object getRoot returns.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chaos.view.PinView;
import com.google.android.material.button.MaterialButton;
import com.torvedor.android.R;

public final class FrgOtpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final LinearLayout linFields;

  /**
   * Typed as the library's PinView, so the layout must declare that class or a subclass under
   * R.id.otpView; otherwise bind throws ClassCastException.
   */
  @NonNull
  public final PinView otpView;

  @NonNull
  public final RelativeLayout relMain;

  @NonNull
  public final TextView tvEmailHint;

  @NonNull
  public final TextView tvSendAgain;

  private FrgOtpBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton btnLogin,
      @NonNull ImageView imgLogo, @NonNull LinearLayout linFields, @NonNull PinView otpView,
      @NonNull RelativeLayout relMain, @NonNull TextView tvEmailHint,
      @NonNull TextView tvSendAgain) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.imgLogo = imgLogo;
    this.linFields = linFields;
    this.otpView = otpView;
    this.relMain = relMain;
    this.tvEmailHint = tvEmailHint;
    this.tvSendAgain = tvSendAgain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgOtpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root's layout params are not derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgOtpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false returns the layout's own root for bind. The attach below is a separate
    // step, so the returned view stays that root.
    View root = inflater.inflate(R.layout.frg_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgOtpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnLogin;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.linFields;
      LinearLayout linFields = ViewBindings.findChildViewById(rootView, id);
      if (linFields == null) {
        break missingId;
      }

      id = R.id.otpView;
      PinView otpView = ViewBindings.findChildViewById(rootView, id);
      if (otpView == null) {
        break missingId;
      }

      // Cast from the root without a lookup; id keeps R.id.otpView until the next step reassigns
      // it.
      RelativeLayout relMain = (RelativeLayout) rootView;

      id = R.id.tvEmailHint;
      TextView tvEmailHint = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailHint == null) {
        break missingId;
      }

      id = R.id.tvSendAgain;
      TextView tvSendAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvSendAgain == null) {
        break missingId;
      }

      // Positional call in which the two TextViews and the two RelativeLayouts share types. Keep
      // the order aligned with the constructor, or fields get crossed silently.
      return new FrgOtpBinding((RelativeLayout) rootView, btnLogin, imgLogo, linFields, otpView,
          relMain, tvEmailHint, tvSendAgain);
    }
    // Hit only after a break. For example, a layout lacking tvSendAgain reports that id after
    // every earlier view resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
