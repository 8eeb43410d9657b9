/*
 * Wraps the frg_category layout, whose root is a RelativeLayout, in typed fields. inflate produces
 * the root, and bind checks for the category list and the help text below it. bind either returns
 * all three views or throws with the name of the missing id.
 */
package com.torvedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvedor.android.R;

public final class FrgCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerCategory;

  @NonNull
  public final RelativeLayout relMain;

  @NonNull
  public final TextView tvHelp;

  private FrgCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerCategory, @NonNull RelativeLayout relMain,
      @NonNull TextView tvHelp) {
    this.rootView = rootView;
    this.recyclerCategory = recyclerCategory;
    this.relMain = relMain;
    this.tvHelp = tvHelp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind receives the layout root. When attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.frg_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgCategoryBinding bind(@NonNull View rootView) {
    int id;
    // recyclerCategory is checked first, so if both children are absent, the error names
    // recyclerCategory.
    missingId: {
      id = R.id.recyclerCategory;
      RecyclerView recyclerCategory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCategory == null) {
        break missingId;
      }

      // relMain is the root itself, the same object that getRoot returns, and not a separate
      // child. A root of another type throws ClassCastException here, after recyclerCategory has
      // been found.
      RelativeLayout relMain = (RelativeLayout) rootView;

      id = R.id.tvHelp;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      return new FrgCategoryBinding((RelativeLayout) rootView, recyclerCategory, relMain, tvHelp);
    }
    // This line runs only after a break, and id still holds the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
