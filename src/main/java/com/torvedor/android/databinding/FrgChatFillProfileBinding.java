/*
 * Wraps the frg_chat_fill_profile layout in typed fields: a save button, a round avatar image, its
 * container, a top row and three text views. inflate turns the layout into a view tree, and bind
 * checks every required child, keeping the lookup order as the order in which failures are
 * reported. The RelativeLayout root serves as both getRoot and relMain.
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

public final class FrgChatFillProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final CircleImageView imgAvatar;

  @NonNull
  public final LinearLayout linTop;

  @NonNull
  public final RelativeLayout relAvatar;

  @NonNull
  public final RelativeLayout relMain;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvCity;

  private FrgChatFillProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnSave, @NonNull CircleImageView imgAvatar,
      @NonNull LinearLayout linTop, @NonNull RelativeLayout relAvatar,
      @NonNull RelativeLayout relMain, @NonNull TextView tvBottom, @NonNull TextView tvChange,
      @NonNull TextView tvCity) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.imgAvatar = imgAvatar;
    this.linTop = linTop;
    this.relAvatar = relAvatar;
    this.relMain = relMain;
    this.tvBottom = tvBottom;
    this.tvChange = tvChange;
    this.tvCity = tvCity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgChatFillProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgChatFillProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach false so that bind gets the layout root and not
    // the parent. When attachToParent is true, the root is added by hand, and a null parent then
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.frg_chat_fill_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgChatFillProfileBinding bind(@NonNull View rootView) {
    int id;
    // Seven children are looked up in a fixed order, and id is updated before each one. The first
    // null ends the block with id set to that view's id. For example, a layout without tvChange
    // and tvCity reports tvChange.
    missingId: {
      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      // imgAvatar's type comes from a third-party circular image view library. A view with this id
      // but a different class makes the assignment throw ClassCastException rather than return
      // null.
      CircleImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.linTop;
      LinearLayout linTop = ViewBindings.findChildViewById(rootView, id);
      if (linTop == null) {
        break missingId;
      }

      id = R.id.relAvatar;
      RelativeLayout relAvatar = ViewBindings.findChildViewById(rootView, id);
      if (relAvatar == null) {
        break missingId;
      }

      // The root is cast here, only after four child lookups have succeeded. With a root that is
      // not a RelativeLayout, a missing btnSave is still reported as a missing id first, and only
      // a complete tree reaches the ClassCastException.
      RelativeLayout relMain = (RelativeLayout) rootView;

      id = R.id.tvBottom;
      TextView tvBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvBottom == null) {
        break missingId;
      }

      id = R.id.tvChange;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tvCity;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      return new FrgChatFillProfileBinding((RelativeLayout) rootView, btnSave, imgAvatar, linTop,
          relAvatar, relMain, tvBottom, tvChange, tvCity);
    }
    // Turns the int id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
