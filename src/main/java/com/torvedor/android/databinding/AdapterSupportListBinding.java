/*
 * Binds the support-list item layout, whose root is a CardView, to five typed children. inflate
 * creates the tree from R.layout.adapter_support_list and always finishes through bind. bind
 * searches for linData, relData, tvDate, tvStatus and tvTitle in that order. It returns a holder
 * only if all five are found; otherwise it throws, naming the first one that is missing.
 */
package com.torvedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvedor.android.R;

public final class AdapterSupportListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout linData;

  @NonNull
  public final RelativeLayout relData;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  private AdapterSupportListBinding(@NonNull CardView rootView, @NonNull LinearLayout linData,
      @NonNull RelativeLayout relData, @NonNull TextView tvDate, @NonNull TextView tvStatus,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.linData = linData;
    this.relData = relData;
    this.tvDate = tvDate;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSupportListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSupportListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater size the root for that parent;
    // attaching happens next, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_support_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSupportListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      // Here linData is a real child found by ID, not the root, unlike the holders that alias
      // linData to their root.
      id = R.id.linData;
      LinearLayout linData = ViewBindings.findChildViewById(rootView, id);
      if (linData == null) {
        break missingId;
      }

      id = R.id.relData;
      RelativeLayout relData = ViewBindings.findChildViewById(rootView, id);
      if (relData == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The CardView cast runs after all children are found, so a root of another type throws
      // ClassCastException rather than reporting a missing ID.
      return new AdapterSupportListBinding((CardView) rootView, linData, relData, tvDate, tvStatus,
          tvTitle);
    }
    // id names the lookup that failed; getResourceName gives its package:type/name form for the
    // NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
