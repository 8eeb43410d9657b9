/*
 * Inflates or attaches the frg_post_detail layout and gathers typed references to sixteen of its
 * descendant views, plus the root RelativeLayout, into one immutable object. Either inflate
 * overload ends in bind, which does all the lookups, so a binding exists only when every required
 * view was found. The root is stored twice: once privately for getRoot and once as the public
 * linData field. A missing view makes bind throw instead of returning a partial binding.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.torvedor.android.R;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Each public field points into the same view tree returned by getRoot, so the references stay
 * valid only as long as that tree is in use.
 */
public final class FrgPostDetailBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, which narrows the return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView crdView;

  @NonNull
  public final WormDotsIndicator dotsIndicator;

  @NonNull
  public final CircleImageView imgAvatar;

  @NonNull
  public final ImageView imgComment;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgLike;

  @NonNull
  public final ImageView imgVerify;

  @NonNull
  public final LinearLayout linComment;

  /**
   * Not looked up by ID: bind sets this to the root view itself, so linData == getRoot() always
   * holds.
   */
  @NonNull
  public final RelativeLayout linData;

  @NonNull
  public final LinearLayout linLike;

  @NonNull
  public final LinearLayout linUser;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so bind is the only way in and every field of a built binding is non-null.
   */
  private FrgPostDetailBinding(@NonNull RelativeLayout rootView, @NonNull CardView crdView,
      @NonNull WormDotsIndicator dotsIndicator, @NonNull CircleImageView imgAvatar,
      @NonNull ImageView imgComment, @NonNull ImageView imgDelete, @NonNull ImageView imgLike,
      @NonNull ImageView imgVerify, @NonNull LinearLayout linComment,
      @NonNull RelativeLayout linData, @NonNull LinearLayout linLike, @NonNull LinearLayout linUser,
      @NonNull TextView tvCommentCount, @NonNull TextView tvLikeCount, @NonNull TextView tvName,
      @NonNull TextView tvReport, @NonNull TextView tvTitle, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.crdView = crdView;
    this.dotsIndicator = dotsIndicator;
    this.imgAvatar = imgAvatar;
    this.imgComment = imgComment;
    this.imgDelete = imgDelete;
    this.imgLike = imgLike;
    this.imgVerify = imgVerify;
    this.linComment = linComment;
    this.linData = linData;
    this.linLike = linLike;
    this.linUser = linUser;
    this.tvCommentCount = tvCommentCount;
    this.tvLikeCount = tvLikeCount;
    this.tvName = tvName;
    this.tvReport = tvReport;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgPostDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the inflater has no container from which to build layout
    // parameters for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgPostDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout parameters suited to it, but false stops the
    // inflater attaching it, so attaching happens below under this method's control.
    View root = inflater.inflate(R.layout.frg_post_detail, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgPostDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below, skipping the
    // constructor.
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the ID of the view
      // that was not found.
      id = R.id.crdView;
      CardView crdView = ViewBindings.findChildViewById(rootView, id);
      if (crdView == null) {
        break missingId;
      }

      id = R.id.dots_indicator;
      WormDotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      CircleImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.imgComment;
      ImageView imgComment = ViewBindings.findChildViewById(rootView, id);
      if (imgComment == null) {
        break missingId;
      }

      id = R.id.imgDelete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.imgLike;
      ImageView imgLike = ViewBindings.findChildViewById(rootView, id);
      if (imgLike == null) {
        break missingId;
      }

      id = R.id.imgVerify;
      ImageView imgVerify = ViewBindings.findChildViewById(rootView, id);
      if (imgVerify == null) {
        break missingId;
      }

      id = R.id.linComment;
      LinearLayout linComment = ViewBindings.findChildViewById(rootView, id);
      if (linComment == null) {
        break missingId;
      }

      // Cast without lookup or null check; a root that is not a RelativeLayout fails here with a
      // ClassCastException rather than the missing-view error.
      RelativeLayout linData = (RelativeLayout) rootView;

      id = R.id.linLike;
      LinearLayout linLike = ViewBindings.findChildViewById(rootView, id);
      if (linLike == null) {
        break missingId;
      }

      id = R.id.linUser;
      LinearLayout linUser = ViewBindings.findChildViewById(rootView, id);
      if (linUser == null) {
        break missingId;
      }

      id = R.id.tvCommentCount;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tvLikeCount;
      TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvReport;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only if all sixteen lookups returned non-null.
      return new FrgPostDetailBinding((RelativeLayout) rootView, crdView, dotsIndicator, imgAvatar,
          imgComment, imgDelete, imgLike, imgVerify, linComment, linData, linLike, linUser,
          tvCommentCount, tvLikeCount, tvName, tvReport, tvTitle, viewPager);
    }
    // For example, if only imgDelete is absent, id is R.id.imgDelete, and the message ends with
    // its full resource name, of the form package:id/imgDelete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
