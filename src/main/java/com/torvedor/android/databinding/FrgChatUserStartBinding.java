/*
 * Binds the frg_chat_user_start layout to typed fields: a send button, a circular avatar image, a
 * message LinearLayout, three message text views, a username text view and the RelativeLayout
 * root. inflate builds the tree and delegates to bind, which searches the root for each child and
 * throws a NullPointerException naming the first ID not found. The root is exposed publicly as
 * rooView and returned by getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torvedor.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FrgChatUserStartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnSendMsg;

  @NonNull
  public final CircleImageView imgAvatar;

  @NonNull
  public final LinearLayout linChatMsg;

  /**
   * Same object as rootView; bind assigns the root here rather than searching for a child with
   * this name.
   */
  @NonNull
  public final RelativeLayout rooView;

  @NonNull
  public final TextView tvMsg1;

  @NonNull
  public final TextView tvMsg2;

  @NonNull
  public final TextView tvMsg3;

  @NonNull
  public final TextView tvUsername;

  private FrgChatUserStartBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnSendMsg, @NonNull CircleImageView imgAvatar,
      @NonNull LinearLayout linChatMsg, @NonNull RelativeLayout rooView, @NonNull TextView tvMsg1,
      @NonNull TextView tvMsg2, @NonNull TextView tvMsg3, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.btnSendMsg = btnSendMsg;
    this.imgAvatar = imgAvatar;
    this.linChatMsg = linChatMsg;
    this.rooView = rooView;
    this.tvMsg1 = tvMsg1;
    this.tvMsg2 = tvMsg2;
    this.tvMsg3 = tvMsg3;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgChatUserStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, so no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgChatUserStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only shapes layout params; the attach step below is
    // explicit.
    View root = inflater.inflate(R.layout.frg_chat_user_start, parent, false);
    // Callers must pass a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgChatUserStartBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.btnSendMsg;
      MaterialButton btnSendMsg = ViewBindings.findChildViewById(rootView, id);
      if (btnSendMsg == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      // findChildViewById is generic, so the cast to CircleImageView happens at this assignment; a
      // view of another class under imgAvatar throws ClassCastException here.
      CircleImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.linChatMsg;
      LinearLayout linChatMsg = ViewBindings.findChildViewById(rootView, id);
      if (linChatMsg == null) {
        break missingId;
      }

      // No lookup for the root, so id is left unchanged and no break can occur here.
      RelativeLayout rooView = (RelativeLayout) rootView;

      id = R.id.tvMsg1;
      TextView tvMsg1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg1 == null) {
        break missingId;
      }

      id = R.id.tvMsg2;
      TextView tvMsg2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg2 == null) {
        break missingId;
      }

      id = R.id.tvMsg3;
      TextView tvMsg3 = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg3 == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      return new FrgChatUserStartBinding((RelativeLayout) rootView, btnSendMsg, imgAvatar,
          linChatMsg, rooView, tvMsg1, tvMsg2, tvMsg3, tvUsername);
    }
    // For example a missing tvMsg2 yields a message ending in a name of the form
    // package:id/tvMsg2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
