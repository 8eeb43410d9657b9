/*
 * Wraps the inflated notification layout, a RelativeLayout root holding an ImageView, a
 * LinearLayout, a RecyclerView and a TextView, and exposes them as typed final fields. Inflating
 * leads to bind, which resolves each child by id and throws naming the first absent one. The root
 * itself is also exposed as relMain, alongside getRoot.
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

public final class FrgNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout linTop;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Same object as the private root; bind fills it with a cast, not a lookup.
   */
  @NonNull
  public final RelativeLayout relMain;

  @NonNull
  public final TextView tvNotification;

  private FrgNotificationBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgBack,
      @NonNull LinearLayout linTop, @NonNull RecyclerView recycler, @NonNull RelativeLayout relMain,
      @NonNull TextView tvNotification) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.linTop = linTop;
    this.recycler = recycler;
    this.relMain = relMain;
    this.tvNotification = tvNotification;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout's own root, not parent, comes back for bind;
    // parent only lends layout params.
    View root = inflater.inflate(R.layout.frg_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgNotificationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imgBack;
      // The generic lookup casts at this assignment, so a view of another class under this id
      // throws ClassCastException rather than taking the missing-id path.
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.linTop;
      LinearLayout linTop = ViewBindings.findChildViewById(rootView, id);
      if (linTop == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, before tvNotification
      // is even looked up.
      RelativeLayout relMain = (RelativeLayout) rootView;

      id = R.id.tvNotification;
      TextView tvNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvNotification == null) {
        break missingId;
      }

      return new FrgNotificationBinding((RelativeLayout) rootView, imgBack, linTop, recycler,
          relMain, tvNotification);
    }
    // Only reached by a break; id is the first missing view. For example, it is R.id.recycler when
    // imgBack and linTop exist but the list does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
