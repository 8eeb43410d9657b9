/*
 * Binds the user chat-list row, rooted in a LinearLayout, to a chat button, a logo image, a verify
 * image and a username label. inflate creates the tree from R.layout.adapter_user_chat_list and
 * passes its root to bind. bind checks each child by ID and takes linData as the root itself, so
 * linData and getRoot() are the same object. A holder is returned only if every lookup succeeds.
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

public final class AdapterUserChatListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnChat;

  @NonNull
  public final CircleImageView imgLogo;

  @NonNull
  public final ImageView imgVerify;

  @NonNull
  public final LinearLayout linData;

  @NonNull
  public final TextView tvUsername;

  private AdapterUserChatListBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnChat, @NonNull CircleImageView imgLogo,
      @NonNull ImageView imgVerify, @NonNull LinearLayout linData, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.btnChat = btnChat;
    this.imgLogo = imgLogo;
    this.imgVerify = imgVerify;
    this.linData = linData;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterUserChatListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterUserChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; with attachToParent true the root is added by
    // hand, so the parent must then be non-null.
    View root = inflater.inflate(R.layout.adapter_user_chat_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterUserChatListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.btnChat;
      MaterialButton btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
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

      // This cast runs before the tvUsername lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when tvUsername is also missing.
      LinearLayout linData = (LinearLayout) rootView;

      id = R.id.tvUsername;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field; both casts yield the same object as
      // linData.
      return new AdapterUserChatListBinding((LinearLayout) rootView, btnChat, imgLogo, imgVerify,
          linData, tvUsername);
    }
    // getResourceName converts the failed ID into package:type/name text for the
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
