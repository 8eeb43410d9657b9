/*
 * Binds the post-upload item layout to typed fields. inflate builds the view tree from
 * R.layout.adapter_post_upload and hands its root to bind. bind looks up the three required image
 * children by ID and returns a holder whose references never change. If any child is absent it
 * throws instead. linData is not searched for; it is the root FrameLayout itself, so linData and
 * getRoot() return the same object.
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

/**
 * Every instance comes from bind, so each public field refers to a view that existed in the tree
 * at bind time.
 */
public final class AdapterPostUploadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgPostCover;

  @NonNull
  public final ImageView imgPostVideo;

  @NonNull
  public final FrameLayout linData;

  private AdapterPostUploadBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgDelete,
      @NonNull ImageView imgPostCover, @NonNull ImageView imgPostVideo,
      @NonNull FrameLayout linData) {
    this.rootView = rootView;
    this.imgDelete = imgDelete;
    this.imgPostCover = imgPostCover;
    this.imgPostVideo = imgPostVideo;
    this.linData = linData;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPostUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPostUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it; attaching is
    // done in the next step, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_post_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPostUploadBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.imgDelete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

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

      // The root is reused here rather than looked up, so a root that is not a FrameLayout fails
      // with ClassCastException, not with the missing-ID message.
      FrameLayout linData = (FrameLayout) rootView;

      return new AdapterPostUploadBinding((FrameLayout) rootView, imgDelete, imgPostCover,
          imgPostVideo, linData);
    }
    // getResourceName turns the integer ID into a readable package:type/name string for the
    // exception text; the error is raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
