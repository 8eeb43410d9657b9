/*
 * Wraps the frg_chat_find_location layout in typed fields: two image views, an avatar, a Lottie
 * loading animation, a verify image, two lists, a centre container and two text views. inflate
 * turns the layout into a view tree, and bind resolves ten children by id and treats the
 * RelativeLayout root as relMain. bind either returns a binding with every field non-null or
 * throws with the name of the first missing id. Callers reach the views through the public final
 * fields, which never change after construction.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.torvedor.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FrgChatFindLocationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView circle1;

  @NonNull
  public final ImageView circle2;

  @NonNull
  public final CircleImageView imgAvatar;

  @NonNull
  public final LottieAnimationView imgLoading;

  @NonNull
  public final ImageView imgVerify;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RecyclerView recyclerUsers;

  @NonNull
  public final RelativeLayout relCenter;

  @NonNull
  public final RelativeLayout relMain;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvSearchHint;

  private FrgChatFindLocationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView circle1, @NonNull ImageView circle2,
      @NonNull CircleImageView imgAvatar, @NonNull LottieAnimationView imgLoading,
      @NonNull ImageView imgVerify, @NonNull RecyclerView recycler,
      @NonNull RecyclerView recyclerUsers, @NonNull RelativeLayout relCenter,
      @NonNull RelativeLayout relMain, @NonNull TextView tvNoData,
      @NonNull TextView tvSearchHint) {
    this.rootView = rootView;
    this.circle1 = circle1;
    this.circle2 = circle2;
    this.imgAvatar = imgAvatar;
    this.imgLoading = imgLoading;
    this.imgVerify = imgVerify;
    this.recycler = recycler;
    this.recyclerUsers = recyclerUsers;
    this.relCenter = relCenter;
    this.relMain = relMain;
    this.tvNoData = tvNoData;
    this.tvSearchHint = tvSearchHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgChatFindLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgChatFindLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that bind always receives the layout root. When
    // attachToParent is true, a non-null parent is required, because the root is added by hand.
    View root = inflater.inflate(R.layout.frg_chat_find_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgChatFindLocationBinding bind(@NonNull View rootView) {
    int id;
    // There are ten lookups, run from circle1 to tvSearchHint, and each sets id first. If several
    // are absent, only the earliest in this order is reported. For example, missing imgVerify and
    // tvNoData yields a message naming imgVerify.
    missingId: {
      id = R.id.circle1;
      ImageView circle1 = ViewBindings.findChildViewById(rootView, id);
      if (circle1 == null) {
        break missingId;
      }

      id = R.id.circle2;
      ImageView circle2 = ViewBindings.findChildViewById(rootView, id);
      if (circle2 == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      CircleImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.imgLoading;
      // The result is assigned to a LottieAnimationView from the Lottie library. If a view with
      // this id has another class, a ClassCastException is thrown rather than the null check
      // failing.
      LottieAnimationView imgLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgLoading == null) {
        break missingId;
      }

      id = R.id.imgVerify;
      ImageView imgVerify = ViewBindings.findChildViewById(rootView, id);
      if (imgVerify == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // recycler and recyclerUsers are separate ids. Both must be present even if only one list is
      // used.
      id = R.id.recyclerUsers;
      RecyclerView recyclerUsers = ViewBindings.findChildViewById(rootView, id);
      if (recyclerUsers == null) {
        break missingId;
      }

      id = R.id.relCenter;
      RelativeLayout relCenter = ViewBindings.findChildViewById(rootView, id);
      if (relCenter == null) {
        break missingId;
      }

      // relMain is not looked up. It is the root cast to RelativeLayout, so relMain and getRoot
      // return the same object.
      RelativeLayout relMain = (RelativeLayout) rootView;

      id = R.id.tvNoData;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tvSearchHint;
      TextView tvSearchHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchHint == null) {
        break missingId;
      }

      return new FrgChatFindLocationBinding((RelativeLayout) rootView, circle1, circle2, imgAvatar,
          imgLoading, imgVerify, recycler, recyclerUsers, relCenter, relMain, tvNoData,
          tvSearchHint);
    }
    // This line runs only after a break, and id holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
