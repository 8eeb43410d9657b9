/*
 * Binds the adapter_plan layout, rooted in a LinearLayout, to a CardView and two text views looked
 * up by id, plus linData, which is the root itself. Both inflate overloads end in bind, which
 * checks crdView, tvBalance and tvTitle in that order and throws naming the first missing one.
 */
package com.torvedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvedor.android.R;

public final class AdapterPlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView crdView;

  /**
   * Same object as rootView; bind takes it by cast rather than lookup.
   */
  @NonNull
  public final LinearLayout linData;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvTitle;

  private AdapterPlanBinding(@NonNull LinearLayout rootView, @NonNull CardView crdView,
      @NonNull LinearLayout linData, @NonNull TextView tvBalance, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.crdView = crdView;
    this.linData = linData;
    this.tvBalance = tvBalance;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's root is returned with LayoutParams from a non-null
    // parent; attachToParent true requires that parent.
    View root = inflater.inflate(R.layout.adapter_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPlanBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.crdView;
      CardView crdView = ViewBindings.findChildViewById(rootView, id);
      if (crdView == null) {
        break missingId;
      }

      // findChildViewById does not match the root, so linData comes from a cast; id stays
      // R.id.crdView because no lookup happens here.
      LinearLayout linData = (LinearLayout) rootView;

      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast a second time; both casts yield the same object, so linData and getRoot()
      // agree.
      return new AdapterPlanBinding((LinearLayout) rootView, crdView, linData, tvBalance, tvTitle);
    }
    // With tvBalance absent the message ends in :id/tvBalance.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
