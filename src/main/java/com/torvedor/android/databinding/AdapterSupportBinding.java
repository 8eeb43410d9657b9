/*
 * Holds typed references to the children of the R.layout.adapter_support tree, whose root is a
 * LinearLayout. Both inflate overloads route through bind, so a holder exists only when all
 * sixteen listed children were found. bind checks them in declaration order and stops at the first
 * absent one. Fourteen of the views come in Left/Right pairs of matching type, and each side is a
 * separate lookup, so a layout that drops just one side of a pair still fails. The holder keeps no
 * other state and never queries the tree again after it is built.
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

/**
 * getRoot returns the LinearLayout the children were found under, which is the view a caller adds
 * to the screen or hands to a list row.
 */
public final class AdapterSupportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView imgAvatarLeft;

  @NonNull
  public final CircleImageView imgAvatarRight;

  @NonNull
  public final ImageView imgFileLeft;

  @NonNull
  public final ImageView imgFileRight;

  @NonNull
  public final LinearLayout linFileLeft;

  @NonNull
  public final LinearLayout linFileRight;

  @NonNull
  public final LinearLayout relDataLeft;

  @NonNull
  public final LinearLayout relDataRight;

  @NonNull
  public final TextView tvChatData;

  @NonNull
  public final TextView tvChatMessageLeft;

  @NonNull
  public final TextView tvChatMessageRight;

  @NonNull
  public final TextView tvDateLeft;

  @NonNull
  public final TextView tvDateRight;

  @NonNull
  public final TextView tvFileLeft;

  @NonNull
  public final TextView tvFileRight;

  @NonNull
  public final TextView tvReport;

  private AdapterSupportBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView imgAvatarLeft, @NonNull CircleImageView imgAvatarRight,
      @NonNull ImageView imgFileLeft, @NonNull ImageView imgFileRight,
      @NonNull LinearLayout linFileLeft, @NonNull LinearLayout linFileRight,
      @NonNull LinearLayout relDataLeft, @NonNull LinearLayout relDataRight,
      @NonNull TextView tvChatData, @NonNull TextView tvChatMessageLeft,
      @NonNull TextView tvChatMessageRight, @NonNull TextView tvDateLeft,
      @NonNull TextView tvDateRight, @NonNull TextView tvFileLeft, @NonNull TextView tvFileRight,
      @NonNull TextView tvReport) {
    this.rootView = rootView;
    this.imgAvatarLeft = imgAvatarLeft;
    this.imgAvatarRight = imgAvatarRight;
    this.imgFileLeft = imgFileLeft;
    this.imgFileRight = imgFileRight;
    this.linFileLeft = linFileLeft;
    this.linFileRight = linFileRight;
    this.relDataLeft = relDataLeft;
    this.relDataRight = relDataRight;
    this.tvChatData = tvChatData;
    this.tvChatMessageLeft = tvChatMessageLeft;
    this.tvChatMessageRight = tvChatMessageRight;
    this.tvDateLeft = tvDateLeft;
    this.tvDateRight = tvDateRight;
    this.tvFileLeft = tvFileLeft;
    this.tvFileRight = tvFileRight;
    this.tvReport = tvReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-derived layout params, and the caller is left to
    // attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below rather than by the inflater, so true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.adapter_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSupportBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several children are missing only the earliest is
      // named; for example, with both imgFileLeft and tvReport absent the message names
      // imgFileLeft.
      id = R.id.imgAvatarLeft;
      CircleImageView imgAvatarLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatarLeft == null) {
        break missingId;
      }

      id = R.id.imgAvatarRight;
      CircleImageView imgAvatarRight = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatarRight == null) {
        break missingId;
      }

      id = R.id.imgFileLeft;
      ImageView imgFileLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgFileLeft == null) {
        break missingId;
      }

      id = R.id.imgFileRight;
      ImageView imgFileRight = ViewBindings.findChildViewById(rootView, id);
      if (imgFileRight == null) {
        break missingId;
      }

      id = R.id.linFileLeft;
      LinearLayout linFileLeft = ViewBindings.findChildViewById(rootView, id);
      if (linFileLeft == null) {
        break missingId;
      }

      id = R.id.linFileRight;
      LinearLayout linFileRight = ViewBindings.findChildViewById(rootView, id);
      if (linFileRight == null) {
        break missingId;
      }

      id = R.id.relDataLeft;
      LinearLayout relDataLeft = ViewBindings.findChildViewById(rootView, id);
      if (relDataLeft == null) {
        break missingId;
      }

      id = R.id.relDataRight;
      LinearLayout relDataRight = ViewBindings.findChildViewById(rootView, id);
      if (relDataRight == null) {
        break missingId;
      }

      id = R.id.tvChatData;
      TextView tvChatData = ViewBindings.findChildViewById(rootView, id);
      if (tvChatData == null) {
        break missingId;
      }

      id = R.id.tvChatMessageLeft;
      TextView tvChatMessageLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvChatMessageLeft == null) {
        break missingId;
      }

      id = R.id.tvChatMessageRight;
      TextView tvChatMessageRight = ViewBindings.findChildViewById(rootView, id);
      if (tvChatMessageRight == null) {
        break missingId;
      }

      id = R.id.tvDateLeft;
      TextView tvDateLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvDateLeft == null) {
        break missingId;
      }

      id = R.id.tvDateRight;
      TextView tvDateRight = ViewBindings.findChildViewById(rootView, id);
      if (tvDateRight == null) {
        break missingId;
      }

      id = R.id.tvFileLeft;
      TextView tvFileLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvFileLeft == null) {
        break missingId;
      }

      id = R.id.tvFileRight;
      TextView tvFileRight = ViewBindings.findChildViewById(rootView, id);
      if (tvFileRight == null) {
        break missingId;
      }

      id = R.id.tvReport;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root that is not a LinearLayout
      // throws ClassCastException, not the missing-ID error.
      return new AdapterSupportBinding((LinearLayout) rootView, imgAvatarLeft, imgAvatarRight,
          imgFileLeft, imgFileRight, linFileLeft, linFileRight, relDataLeft, relDataRight,
          tvChatData, tvChatMessageLeft, tvChatMessageRight, tvDateLeft, tvDateRight, tvFileLeft,
          tvFileRight, tvReport);
    }
    // id still holds the ID of the lookup that failed; getResourceName makes it readable as
    // package:type/name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
