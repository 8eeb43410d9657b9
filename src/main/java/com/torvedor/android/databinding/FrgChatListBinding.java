/*
 * Wraps the frg_chat_list layout so callers get typed references to its views. Either inflate
 * overload builds the view tree and passes it to bind, and bind can also be called on a root that
 * is already inflated. bind looks up each required child by ID, in a fixed order, and builds the
 * immutable binding. It throws on the first child it cannot find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torvedor.android.R;

public final class FrgChatListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnSearchUser;

  @NonNull
  public final LinearLayout linBottom;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RelativeLayout relMain;

  @NonNull
  public final TextView tvLeftOfMsg;

  @NonNull
  public final TextView tvNoData;

  private FrgChatListBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnSearchUser, @NonNull LinearLayout linBottom,
      @NonNull RecyclerView recycler, @NonNull RelativeLayout relMain,
      @NonNull TextView tvLeftOfMsg, @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.btnSearchUser = btnSearchUser;
    this.linBottom = linBottom;
    this.recycler = recycler;
    this.relMain = relMain;
    this.tvLeftOfMsg = tvLeftOfMsg;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgChatListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's LayoutParams are resolved against it, and the
    // inflater never attaches. Attaching is done by hand below so the returned root can still be
    // bound. Passing true for attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.frg_chat_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgChatListBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks to one shared error path. id is set before each lookup, so after
    // a break it holds the ID that was not found.
    missingId: {
      id = R.id.btn_search_user;
      MaterialButton btnSearchUser = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchUser == null) {
        break missingId;
      }

      id = R.id.linBottom;
      LinearLayout linBottom = ViewBindings.findChildViewById(rootView, id);
      if (linBottom == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root is cast instead of looked up;
      // a root of another type throws ClassCastException here.
      RelativeLayout relMain = (RelativeLayout) rootView;

      id = R.id.tvLeftOfMsg;
      TextView tvLeftOfMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftOfMsg == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      return new FrgChatListBinding((RelativeLayout) rootView, btnSearchUser, linBottom, recycler,
          relMain, tvLeftOfMsg, tvNoData);
    }
    // For example, if tvLeftOfMsg is absent, id still holds R.id.tvLeftOfMsg and the message ends
    // with a name of the form package:id/tvLeftOfMsg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
