/*
 * Holds the views of a category row layout: a cover image, a header LinearLayout and a title.
 * inflate builds the layout and hands the root to bind, which checks these three children in order
 * and returns a binding whose fields an adapter can fill. The root is returned by getRoot and is
 * also exposed as linData.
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

import com.torvedor.android.R;

public final class AdapterCategoryItemLastBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final RelativeLayout linData;

  @NonNull
  public final LinearLayout linHeader;

  @NonNull
  public final TextView tvTitle;

  private AdapterCategoryItemLastBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgCover, @NonNull RelativeLayout linData,
      @NonNull LinearLayout linHeader, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgCover = imgCover;
    this.linData = linData;
    this.linHeader = linHeader;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCategoryItemLastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCategoryItemLastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets its layout params from parent even though it is not attached here. When parent
    // is null, it gets none from parent.
    View root = inflater.inflate(R.layout.adapter_category_item_last, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCategoryItemLastBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block skips the return and falls to the error path below, with id still
    // set to the child that was not found.
    missingId: {
      id = R.id.imgCover;
      ImageView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      // This cast has no null check because the root is the view passed in. A root that is not a
      // RelativeLayout throws ClassCastException here, before linHeader and tvTitle are looked up.
      RelativeLayout linData = (RelativeLayout) rootView;

      id = R.id.linHeader;
      LinearLayout linHeader = ViewBindings.findChildViewById(rootView, id);
      if (linHeader == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new AdapterCategoryItemLastBinding((RelativeLayout) rootView, imgCover, linData,
          linHeader, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
