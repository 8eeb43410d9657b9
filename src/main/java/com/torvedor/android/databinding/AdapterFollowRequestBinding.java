/*
 * Binds the adapter_follow_request layout, rooted in a LinearLayout, to typed fields for two
 * MaterialButtons, a circular logo, a verify image and a username text view. Either inflate
 * overload, or a ready root passed straight to bind, ends in the same checks: bind finds five
 * children by id in order, throws naming the first missing one, and otherwise builds the binding.
 * linData is the root itself rather than a child.
 */
package com.torvedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torvedor.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class AdapterFollowRequestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAccept;

  @NonNull
  public final MaterialButton btnDeny;

  @NonNull
  public final CircleImageView imgLogo;

  @NonNull
  public final ImageView imgVerify;

  /**
   * Same object as rootView, so anything set through linData also changes the view getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout linData;

  @NonNull
  public final TextView tvUsername;

  private AdapterFollowRequestBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAccept, @NonNull MaterialButton btnDeny,
      @NonNull CircleImageView imgLogo, @NonNull ImageView imgVerify, @NonNull LinearLayout linData,
      @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnDeny = btnDeny;
    this.imgLogo = imgLogo;
    this.imgVerify = imgVerify;
    this.linData = linData;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterFollowRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFollowRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout's root comes back, given LayoutParams from
    // parent when parent is non-null.
    View root = inflater.inflate(R.layout.adapter_follow_request, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterFollowRequestBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups follow field order: with btnAccept present and btnDeny absent, the break comes at
    // btnDeny and imgLogo is never searched.
    missingId: {
      id = R.id.btnAccept;
      MaterialButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnDeny;
      MaterialButton btnDeny = ViewBindings.findChildViewById(rootView, id);
      if (btnDeny == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      CircleImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.imgVerify;
      ImageView imgVerify = ViewBindings.findChildViewById(rootView, id);
      if (imgVerify == null) {
        break missingId;
      }

      // The root is taken by cast, since findChildViewById does not match the root itself; id is
      // left at R.id.imgVerify.
      LinearLayout linData = (LinearLayout) rootView;

      id = R.id.tvUsername;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      return new AdapterFollowRequestBinding((LinearLayout) rootView, btnAccept, btnDeny, imgLogo,
          imgVerify, linData, tvUsername);
    }
    // With btnDeny absent the message ends in :id/btnDeny.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
