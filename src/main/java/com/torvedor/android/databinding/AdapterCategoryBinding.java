/*
 * Holds the views of one category item. inflate builds the item layout, and bind resolves the
 * card, the cover image and the title by ID under the root, then stores them in final fields for
 * an adapter to fill. The root RelativeLayout is exposed twice, through getRoot and as linData.
 * Lookups run in a fixed order, and the first missing ID ends the search with a
 * NullPointerException that names it.
 */
package com.torvedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvedor.android.R;

public final class AdapterCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView crdView;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final RelativeLayout linData;

  @NonNull
  public final TextView tvTitle;

  private AdapterCategoryBinding(@NonNull RelativeLayout rootView, @NonNull CardView crdView,
      @NonNull ImageView imgCover, @NonNull RelativeLayout linData, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.crdView = crdView;
    this.imgCover = imgCover;
    this.linData = linData;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent without
    // adding it. The add happens below, and only on request.
    View root = inflater.inflate(R.layout.adapter_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the ID that came back
      // null.
      id = R.id.crdView;
      CardView crdView = ViewBindings.findChildViewById(rootView, id);
      if (crdView == null) {
        break missingId;
      }

      id = R.id.imgCover;
      ImageView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      // linData is the root itself, not a child lookup, so it needs no null check.
      RelativeLayout linData = (RelativeLayout) rootView;

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new AdapterCategoryBinding((RelativeLayout) rootView, crdView, imgCover, linData,
          tvTitle);
    }
    // Turns the numeric ID into its resource name for the error message, for example the name of
    // tvTitle when that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
