/*
 * Binds the frg_profile_image layout: inflate loads it, and bind checks for the ZoomageView and
 * the delete ImageView, then wraps them together with the root. A missing view makes bind throw a
 * NullPointerException naming the first absent id, and the root must be a RelativeLayout.
 */
package com.torvedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvedor.android.R;
import com.jsibbold.zoomage.ZoomageView;

public final class FrgProfileImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ZoomageView imgAvatar;

  @NonNull
  public final ImageView imgDelete;

  /**
   * Same object as rootView; bind takes it from the root rather than looking up a child.
   */
  @NonNull
  public final RelativeLayout linData;

  private FrgProfileImageBinding(@NonNull RelativeLayout rootView, @NonNull ZoomageView imgAvatar,
      @NonNull ImageView imgDelete, @NonNull RelativeLayout linData) {
    this.rootView = rootView;
    this.imgAvatar = imgAvatar;
    this.imgDelete = imgDelete;
    this.linData = linData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgProfileImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgProfileImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here. Attaching happens through the addView
    // below, which throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.frg_profile_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgProfileImageBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // imgAvatar is checked before imgDelete, so when both are absent the message names imgAvatar.
    missingId: {
      id = R.id.imgAvatar;
      ZoomageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.imgDelete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, and only after both lookups have
      // passed.
      RelativeLayout linData = (RelativeLayout) rootView;

      return new FrgProfileImageBinding((RelativeLayout) rootView, imgAvatar, imgDelete, linData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
