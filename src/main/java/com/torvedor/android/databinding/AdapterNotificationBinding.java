/*
 * Binds the adapter_notification layout, whose root is a CardView, to typed fields for an action
 * button, logo and verify images, a LinearLayout and four text views. Either inflate overload
 * inflates the layout and hands its root to bind, which finds all eight children by id in field
 * order and either constructs the binding or throws naming the first id not found. Unlike the
 * bindings whose root is a LinearLayout, linData here is a child looked up by id.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torvedor.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class AdapterNotificationBinding implements ViewBinding {
  /**
   * Typed CardView, so getRoot returns a CardView; bind casts the passed view to it only after all
   * lookups succeed.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton btnAction;

  @NonNull
  public final CircleImageView imgLogo;

  @NonNull
  public final ImageView imgVerify;

  @NonNull
  public final LinearLayout linData;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvName;

  private AdapterNotificationBinding(@NonNull CardView rootView,
      @NonNull MaterialButton btnAction, @NonNull CircleImageView imgLogo,
      @NonNull ImageView imgVerify, @NonNull LinearLayout linData, @NonNull TextView tvAction,
      @NonNull TextView tvDate, @NonNull TextView tvDetail, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.imgLogo = imgLogo;
    this.imgVerify = imgVerify;
    this.linData = linData;
    this.tvAction = tvAction;
    this.tvDate = tvDate;
    this.tvDetail = tvDetail;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the CardView itself is returned, taking LayoutParams from parent
    // when parent is non-null; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterNotificationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // If the passed view is not a ViewGroup, findChildViewById finds nothing and the first lookup,
    // btnAction, is reported.
    missingId: {
      id = R.id.btnAction;
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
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

      // A separate child here, so it needs its own lookup and can be the one reported missing,
      // unlike bindings where linData is the root.
      id = R.id.linData;
      LinearLayout linData = ViewBindings.findChildViewById(rootView, id);
      if (linData == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a root that lacks a child throws NullPointerException
      // before any ClassCastException could arise.
      return new AdapterNotificationBinding((CardView) rootView, btnAction, imgLogo, imgVerify,
          linData, tvAction, tvDate, tvDetail, tvName);
    }
    // With tvDetail absent the message ends in :id/tvDetail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
