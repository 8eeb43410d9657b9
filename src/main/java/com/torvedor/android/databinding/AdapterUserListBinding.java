/*
 * Binds the user-list row, rooted in a LinearLayout, to two buttons, three images and two labels.
 * inflate creates the tree from R.layout.adapter_user_list and always finishes through bind. bind
 * checks seven children by ID in a fixed order and takes linData as the root itself, so linData
 * and getRoot() return the same object. A holder is returned only if every lookup succeeds;
 * otherwise bind throws, naming the first missing child.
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

import com.google.android.material.button.MaterialButton;
import com.torvedor.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The fields are final and set once in the private constructor, so a holder keeps pointing at the
 * views it was built with.
 */
public final class AdapterUserListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnChat;

  @NonNull
  public final MaterialButton btnFollow;

  @NonNull
  public final ImageView imgLock;

  @NonNull
  public final CircleImageView imgLogo;

  @NonNull
  public final ImageView imgVerify;

  @NonNull
  public final LinearLayout linData;

  @NonNull
  public final TextView tvIsFollow;

  @NonNull
  public final TextView tvUsername;

  private AdapterUserListBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnChat,
      @NonNull MaterialButton btnFollow, @NonNull ImageView imgLock,
      @NonNull CircleImageView imgLogo, @NonNull ImageView imgVerify,
      @NonNull LinearLayout linData, @NonNull TextView tvIsFollow, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.btnChat = btnChat;
    this.btnFollow = btnFollow;
    this.imgLock = imgLock;
    this.imgLogo = imgLogo;
    this.imgVerify = imgVerify;
    this.linData = linData;
    this.tvIsFollow = tvIsFollow;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true adds the root to it by hand, so
    // the parent must then be non-null.
    View root = inflater.inflate(R.layout.adapter_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterUserListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.btnChat;
      MaterialButton btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.btnFollow;
      MaterialButton btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.imgLock;
      ImageView imgLock = ViewBindings.findChildViewById(rootView, id);
      if (imgLock == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      CircleImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.imgVerify;
      ImageView imgVerify = ViewBindings.findChildViewById(rootView, id);
      if (imgVerify == null) {
        break missingId;
      }

      // This cast comes after the five image and button lookups but before tvIsFollow and
      // tvUsername. A wrong root type therefore throws ClassCastException even when either label
      // is missing.
      LinearLayout linData = (LinearLayout) rootView;

      // Lookups resume after linData; for example, with tvIsFollow and tvUsername both absent,
      // only tvIsFollow is named.
      id = R.id.tvIsFollow;
      TextView tvIsFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvIsFollow == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      return new AdapterUserListBinding((LinearLayout) rootView, btnChat, btnFollow, imgLock,
          imgLogo, imgVerify, linData, tvIsFollow, tvUsername);
    }
    // getResourceName turns the failed ID into package:type/name text for the
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
