/*
 * Binds the frg_chat_request layout: a RelativeLayout root holding a RecyclerView and a TextView.
 * It follows the same path as the other bindings, inflating, then binding, then failing fast on
 * the first view it cannot find.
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

public final class FrgChatRequestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RelativeLayout relMain;

  @NonNull
  public final TextView tvNoData;

  private FrgChatRequestBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView recycler,
      @NonNull RelativeLayout relMain, @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.relMain = relMain;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgChatRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgChatRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given the parent for layout parameters but never attaches; that is done
    // below when requested, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.frg_chat_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgChatRequestBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves the missing view's ID in it for the
    // message below.
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because the child lookup skips the root;
      // relMain and getRoot() are therefore the same view.
      RelativeLayout relMain = (RelativeLayout) rootView;

      id = R.id.tvNoData;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      return new FrgChatRequestBinding((RelativeLayout) rootView, recycler, relMain, tvNoData);
    }
    // The exception names the missing view by its full resource name, for example one ending in
    // id/tvNoData when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
