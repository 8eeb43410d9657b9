/*
 * Wraps the inflated explore layout and exposes its required children as typed final fields, so
 * callers reach them without repeated lookups. Both inflate overloads end in bind, which looks up
 * each child by id in a fixed order and throws as soon as one is absent, so a partial binding is
 * never returned. The root is cast to RelativeLayout and kept twice: privately for getRoot and
 * publicly as rooView, both pointing at one object.
 */
package com.torvedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.torvedor.android.R;

public final class FrgHomeExploreBinding implements ViewBinding {
  /**
   * Same object as rooView, and the value getRoot hands back.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fabNew;

  @NonNull
  public final LottieAnimationView imgNoData;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerData;

  @NonNull
  public final RelativeLayout relNoData;

  /**
   * Set from the root view itself rather than by an id lookup, so it cannot be missing. A root
   * that is not a RelativeLayout makes bind throw ClassCastException.
   */
  @NonNull
  public final RelativeLayout rooView;

  private FrgHomeExploreBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fabNew, @NonNull LottieAnimationView imgNoData,
      @NonNull ProgressBar progress, @NonNull RecyclerView recyclerData,
      @NonNull RelativeLayout relNoData, @NonNull RelativeLayout rooView) {
    this.rootView = rootView;
    this.fabNew = fabNew;
    this.imgNoData = imgNoData;
    this.progress = progress;
    this.recyclerData = recyclerData;
    this.relNoData = relNoData;
    this.rooView = rooView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgHomeExploreBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached, so the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgHomeExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root, which is the view bind
    // needs; with true it would return parent. Parent still supplies layout params, and attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.frg_home_explore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgHomeExploreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fabNew;
      FloatingActionButton fabNew = ViewBindings.findChildViewById(rootView, id);
      if (fabNew == null) {
        break missingId;
      }

      id = R.id.imgNoData;
      LottieAnimationView imgNoData = ViewBindings.findChildViewById(rootView, id);
      if (imgNoData == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recyclerData;
      RecyclerView recyclerData = ViewBindings.findChildViewById(rootView, id);
      if (recyclerData == null) {
        break missingId;
      }

      id = R.id.relNoData;
      RelativeLayout relNoData = ViewBindings.findChildViewById(rootView, id);
      if (relNoData == null) {
        break missingId;
      }

      RelativeLayout rooView = (RelativeLayout) rootView;

      return new FrgHomeExploreBinding((RelativeLayout) rootView, fabNew, imgNoData, progress,
          recyclerData, relNoData, rooView);
    }
    // Reached only by a break, so id names the first view found missing. For example, if fabNew
    // resolves but imgNoData does not, the message carries imgNoData's resource name and the later
    // lookups are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
