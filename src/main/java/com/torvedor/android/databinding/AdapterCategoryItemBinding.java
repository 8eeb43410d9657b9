/*
 * Holds the views of a category row layout. bind finds two images, the header and detail
 * LinearLayouts, a RecyclerView and the title under the root by ID, and keeps them in final fields
 * beside the root. inflate builds the layout and then calls bind, so both entry points end in the
 * same lookups. Nothing here sets the RecyclerView's adapter or layout manager. Any missing child
 * stops bind with a NullPointerException naming that ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvedor.android.R;

public final class AdapterCategoryItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final ImageView imgUpDown;

  @NonNull
  public final RelativeLayout linData;

  @NonNull
  public final LinearLayout linDetail;

  @NonNull
  public final LinearLayout linHeader;

  @NonNull
  public final RecyclerView recyclerLastItems;

  @NonNull
  public final TextView tvTitle;

  private AdapterCategoryItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgCover,
      @NonNull ImageView imgUpDown, @NonNull RelativeLayout linData,
      @NonNull LinearLayout linDetail, @NonNull LinearLayout linHeader,
      @NonNull RecyclerView recyclerLastItems, @NonNull TextView tvTitle) {
    // rootView and linData end up as the same RelativeLayout, since bind passes the root for both.
    this.rootView = rootView;
    this.imgCover = imgCover;
    this.imgUpDown = imgUpDown;
    this.linData = linData;
    this.linDetail = linDetail;
    this.linHeader = linHeader;
    this.recyclerLastItems = recyclerLastItems;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps inflate from returning parent instead of the item root. The
    // optional add happens next.
    View root = inflater.inflate(R.layout.adapter_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCategoryItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the constructor's field order. A layout lacking both linDetail and tvTitle
    // reports only linDetail, because it is checked first.
    missingId: {
      id = R.id.imgCover;
      ImageView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.imgUpDown;
      ImageView imgUpDown = ViewBindings.findChildViewById(rootView, id);
      if (imgUpDown == null) {
        break missingId;
      }

      // The root doubles as linData, so both this cast and the one at construction need a
      // RelativeLayout root.
      RelativeLayout linData = (RelativeLayout) rootView;

      id = R.id.linDetail;
      LinearLayout linDetail = ViewBindings.findChildViewById(rootView, id);
      if (linDetail == null) {
        break missingId;
      }

      id = R.id.linHeader;
      LinearLayout linHeader = ViewBindings.findChildViewById(rootView, id);
      if (linHeader == null) {
        break missingId;
      }

      id = R.id.recyclerLastItems;
      RecyclerView recyclerLastItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLastItems == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new AdapterCategoryItemBinding((RelativeLayout) rootView, imgCover, imgUpDown, linData,
          linDetail, linHeader, recyclerLastItems, tvTitle);
    }
    // Builds the message from the resource name, so the exception names the missing view rather
    // than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
