/*
 * Wraps the inflated post layout, a FrameLayout root holding a ZoomageView, a media3 PlayerView
 * and a FrameLayout, and exposes them as typed final fields. Both inflate overloads lead to bind,
 * which looks up each child by id and throws naming the first one absent. No public field aliases
 * the root; it is reachable only through getRoot.
 */
package com.torvedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvedor.android.R;
import com.jsibbold.zoomage.ZoomageView;

public final class FrgPostBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ZoomageView imgPost;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final FrameLayout videoLayout;

  private FrgPostBinding(@NonNull FrameLayout rootView, @NonNull ZoomageView imgPost,
      @NonNull PlayerView playerView, @NonNull FrameLayout videoLayout) {
    this.rootView = rootView;
    this.imgPost = imgPost;
    this.playerView = playerView;
    this.videoLayout = videoLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes the inflater return this layout's root instead of parent, which is
    // the view bind needs.
    View root = inflater.inflate(R.layout.frg_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgPostBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imgPost;
      ZoomageView imgPost = ViewBindings.findChildViewById(rootView, id);
      if (imgPost == null) {
        break missingId;
      }

      // The id uses underscores (player_view) while the field is camelCase; the same holds for
      // video_layout below.
      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.video_layout;
      FrameLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      // rootView must be a FrameLayout; any other root class throws ClassCastException here, after
      // all the lookups have succeeded.
      return new FrgPostBinding((FrameLayout) rootView, imgPost, playerView, videoLayout);
    }
    // Reached only by a break; id names the first missing child. For example, it is video_layout
    // when the image and the player both resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
