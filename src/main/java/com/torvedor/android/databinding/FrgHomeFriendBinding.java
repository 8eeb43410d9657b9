/*
 * Wraps the inflated friend layout, whose root is a LinearLayout, and exposes fifteen required
 * views as typed final fields: buttons, images, text views, containers, a RecyclerView and an
 * animation view. Both inflate overloads end in bind, which resolves each child by id in a fixed
 * order and throws naming the first absent one, so a constructed binding is always complete. The
 * root is stored privately for getRoot and again as the public rooView, one object under two
 * names.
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

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.torvedor.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FrgHomeFriendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnFollow;

  @NonNull
  public final CircleImageView imgAvatar;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final LottieAnimationView imgNoData;

  @NonNull
  public final ImageView imgVerify;

  @NonNull
  public final LinearLayout linBio;

  @NonNull
  public final LinearLayout linHeader;

  /**
   * Backed by R.id.popup_text. The layout id uses underscores while this field is camelCase, so
   * search the XML for popup_text.
   */
  @NonNull
  public final TextView popupText;

  @NonNull
  public final RecyclerView recyclerPosts;

  @NonNull
  public final RelativeLayout relNoData;

  /**
   * Alias of the root, not a child found by id; bind assigns it from a cast.
   */
  @NonNull
  public final LinearLayout rooView;

  @NonNull
  public final TextView tvFollowerCount;

  @NonNull
  public final TextView tvFollowingCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNoData;

  /**
   * Private, so instances come only from bind, which first checks that every argument was found.
   */
  private FrgHomeFriendBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnFollow,
      @NonNull CircleImageView imgAvatar, @NonNull ImageView imgMore,
      @NonNull LottieAnimationView imgNoData, @NonNull ImageView imgVerify,
      @NonNull LinearLayout linBio, @NonNull LinearLayout linHeader, @NonNull TextView popupText,
      @NonNull RecyclerView recyclerPosts, @NonNull RelativeLayout relNoData,
      @NonNull LinearLayout rooView, @NonNull TextView tvFollowerCount,
      @NonNull TextView tvFollowingCount, @NonNull TextView tvName, @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.imgAvatar = imgAvatar;
    this.imgMore = imgMore;
    this.imgNoData = imgNoData;
    this.imgVerify = imgVerify;
    this.linBio = linBio;
    this.linHeader = linHeader;
    this.popupText = popupText;
    this.recyclerPosts = recyclerPosts;
    this.relNoData = relNoData;
    this.rooView = rooView;
    this.tvFollowerCount = tvFollowerCount;
    this.tvFollowingCount = tvFollowingCount;
    this.tvName = tvName;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgHomeFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgHomeFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated root rather than parent, which is what bind must
    // receive; parent only lends layout params here.
    View root = inflater.inflate(R.layout.frg_home_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgHomeFriendBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnFollow;
      // findChildViewById is generic, so the cast to MaterialButton happens at this assignment. A
      // layout view of another class throws ClassCastException here instead of taking the
      // missing-id path.
      MaterialButton btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      CircleImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.imgMore;
      ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.imgNoData;
      LottieAnimationView imgNoData = ViewBindings.findChildViewById(rootView, id);
      if (imgNoData == null) {
        break missingId;
      }

      id = R.id.imgVerify;
      ImageView imgVerify = ViewBindings.findChildViewById(rootView, id);
      if (imgVerify == null) {
        break missingId;
      }

      id = R.id.linBio;
      LinearLayout linBio = ViewBindings.findChildViewById(rootView, id);
      if (linBio == null) {
        break missingId;
      }

      id = R.id.linHeader;
      LinearLayout linHeader = ViewBindings.findChildViewById(rootView, id);
      if (linHeader == null) {
        break missingId;
      }

      id = R.id.popup_text;
      TextView popupText = ViewBindings.findChildViewById(rootView, id);
      if (popupText == null) {
        break missingId;
      }

      id = R.id.recyclerPosts;
      RecyclerView recyclerPosts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPosts == null) {
        break missingId;
      }

      id = R.id.relNoData;
      RelativeLayout relNoData = ViewBindings.findChildViewById(rootView, id);
      if (relNoData == null) {
        break missingId;
      }

      // Needs no null check. id still holds R.id.relNoData afterwards, which does no harm because
      // the next step reassigns it before any lookup can fail.
      LinearLayout rooView = (LinearLayout) rootView;

      id = R.id.tvFollowerCount;
      TextView tvFollowerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowerCount == null) {
        break missingId;
      }

      id = R.id.tvFollowingCount;
      TextView tvFollowingCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowingCount == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      // Arguments are positional, and several share a type: five TextViews and, counting the root,
      // four LinearLayouts. Reordering them still compiles but wires views to the wrong fields, so
      // keep this order in step with the constructor.
      return new FrgHomeFriendBinding((LinearLayout) rootView, btnFollow, imgAvatar, imgMore,
          imgNoData, imgVerify, linBio, linHeader, popupText, recyclerPosts, relNoData, rooView,
          tvFollowerCount, tvFollowingCount, tvName, tvNoData);
    }
    // Runs only after a break; id holds the resource id of the first missing view. For example, it
    // names popup_text if every view before it was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
