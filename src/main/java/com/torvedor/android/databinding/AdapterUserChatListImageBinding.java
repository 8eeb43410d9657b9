/*
 * Binds the image-only variant of the user chat-list row, rooted in a LinearLayout, to its logo
 * and verify images. inflate creates the tree from R.layout.adapter_user_chat_list_image and
 * returns bind's result. bind needs both images present. linData is the root itself, so it and
 * getRoot() return the same object.
 */
package com.torvedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvedor.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class AdapterUserChatListImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView imgLogo;

  @NonNull
  public final ImageView imgVerify;

  @NonNull
  public final LinearLayout linData;

  private AdapterUserChatListImageBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView imgLogo, @NonNull ImageView imgVerify,
      @NonNull LinearLayout linData) {
    this.rootView = rootView;
    this.imgLogo = imgLogo;
    this.imgVerify = imgVerify;
    this.linData = linData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterUserChatListImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterUserChatListImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attaching is done below, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_user_chat_list_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterUserChatListImageBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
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

      // Not looked up by ID: the root is reused, so a root that is not a LinearLayout throws
      // ClassCastException at this step.
      LinearLayout linData = (LinearLayout) rootView;

      return new AdapterUserChatListImageBinding((LinearLayout) rootView, imgLogo, imgVerify,
          linData);
    }
    // id holds the failed lookup; getResourceName renders it as package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
