/*
 * Binds the adapter_comment layout, rooted in a LinearLayout, to typed fields for a circular logo,
 * two more images and two text views. Both inflate overloads end in bind, which looks up five
 * children by id and throws naming the first one missing, or else builds the binding. linData is
 * not looked up but is the root itself, so it and getRoot() return the same object.
 */
package com.torvedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvedor.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class AdapterCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView imgLogo;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final ImageView imgVerify;

  @NonNull
  public final LinearLayout linData;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvUsername;

  /**
   * Reached only from bind, after every lookup has returned a view.
   */
  private AdapterCommentBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView imgLogo,
      @NonNull ImageView imgMore, @NonNull ImageView imgVerify, @NonNull LinearLayout linData,
      @NonNull TextView tvComment, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.imgLogo = imgLogo;
    this.imgMore = imgMore;
    this.imgVerify = imgVerify;
    this.linData = linData;
    this.tvComment = tvComment;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's root is returned, with LayoutParams from parent when
    // one is given; attachToParent true also requires a non-null parent, since addView is called
    // on it.
    View root = inflater.inflate(R.layout.adapter_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCommentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups follow field order, so with imgMore and tvUsername both absent only imgMore is
    // reported.
    missingId: {
      id = R.id.imgLogo;
      CircleImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.imgMore;
      ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.imgVerify;
      ImageView imgVerify = ViewBindings.findChildViewById(rootView, id);
      if (imgVerify == null) {
        break missingId;
      }

      // No lookup: findChildViewById searches only below the root, and linData is the root, so it
      // is taken by cast and id keeps R.id.imgVerify; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      LinearLayout linData = (LinearLayout) rootView;

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      return new AdapterCommentBinding((LinearLayout) rootView, imgLogo, imgMore, imgVerify, linData,
          tvComment, tvUsername);
    }
    // With tvUsername absent the message ends in :id/tvUsername.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
