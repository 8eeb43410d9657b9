/*
 * Binds the adapter_post layout, rooted in a FrameLayout, to three image views looked up by id
 * plus linData, which is the root itself. Both inflate overloads end in bind, which checks
 * imgPostCover, imgPostVideo and imgSlide in that order and throws naming the first missing one,
 * or else builds the binding.
 */
package com.torvedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvedor.android.R;

public final class AdapterPostBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgPostCover;

  @NonNull
  public final ImageView imgPostVideo;

  @NonNull
  public final ImageView imgSlide;

  /**
   * Same object as rootView, typed FrameLayout like the root.
   */
  @NonNull
  public final FrameLayout linData;

  private AdapterPostBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgPostCover,
      @NonNull ImageView imgPostVideo, @NonNull ImageView imgSlide, @NonNull FrameLayout linData) {
    this.rootView = rootView;
    this.imgPostCover = imgPostCover;
    this.imgPostVideo = imgPostVideo;
    this.imgSlide = imgSlide;
    this.linData = linData;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the FrameLayout root comes back, with LayoutParams from parent when
    // parent is non-null; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPostBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.imgPostCover;
      ImageView imgPostCover = ViewBindings.findChildViewById(rootView, id);
      if (imgPostCover == null) {
        break missingId;
      }

      id = R.id.imgPostVideo;
      ImageView imgPostVideo = ViewBindings.findChildViewById(rootView, id);
      if (imgPostVideo == null) {
        break missingId;
      }

      id = R.id.imgSlide;
      ImageView imgSlide = ViewBindings.findChildViewById(rootView, id);
      if (imgSlide == null) {
        break missingId;
      }

      // The root is taken by cast because findChildViewById does not match it; a root that is not
      // a FrameLayout throws ClassCastException here, after the three image lookups.
      FrameLayout linData = (FrameLayout) rootView;

      return new AdapterPostBinding((FrameLayout) rootView, imgPostCover, imgPostVideo, imgSlide,
          linData);
    }
    // With imgPostVideo absent the message ends in :id/imgPostVideo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
