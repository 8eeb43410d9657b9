/*
 * Binds the frg_chat_select_valid_avatar layout to typed fields for two buttons, an image view, a
 * header LinearLayout, a progress bar, a text view and the RelativeLayout root. The inflate
 * overloads create the view tree and hand it to bind, which can also take a root inflated
 * elsewhere. Any child absent from the tree stops binding with a NullPointerException, so a
 * returned binding never carries a null view.
 */
package com.torvedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torvedor.android.R;

public final class FrgChatSelectValidAvatarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final MaterialButton btnTake;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final LinearLayout linHeader;

  @NonNull
  public final ProgressBar progress;

  /**
   * relMain refers to the same RelativeLayout as the private rootView and getRoot().
   */
  @NonNull
  public final RelativeLayout relMain;

  @NonNull
  public final TextView tvProcess;

  private FrgChatSelectValidAvatarBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnNext, @NonNull MaterialButton btnTake, @NonNull ImageView imgAvatar,
      @NonNull LinearLayout linHeader, @NonNull ProgressBar progress,
      @NonNull RelativeLayout relMain, @NonNull TextView tvProcess) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnTake = btnTake;
    this.imgAvatar = imgAvatar;
    this.linHeader = linHeader;
    this.progress = progress;
    this.relMain = relMain;
    this.tvProcess = tvProcess;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgChatSelectValidAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgChatSelectValidAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; attaching is done separately below so it happens at most
    // once.
    View root = inflater.inflate(R.layout.frg_chat_select_valid_avatar, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgChatSelectValidAvatarBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by ID.
    int id;
    // Order matters for the message: with both imgAvatar and tvProcess absent, the exception names
    // imgAvatar because it is checked first.
    missingId: {
      id = R.id.btnNext;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnTake;
      MaterialButton btnTake = ViewBindings.findChildViewById(rootView, id);
      if (btnTake == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.linHeader;
      LinearLayout linHeader = ViewBindings.findChildViewById(rootView, id);
      if (linHeader == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Taken from the root rather than looked up; a non-RelativeLayout root throws
      // ClassCastException, not the missing-ID exception.
      RelativeLayout relMain = (RelativeLayout) rootView;

      id = R.id.tvProcess;
      TextView tvProcess = ViewBindings.findChildViewById(rootView, id);
      if (tvProcess == null) {
        break missingId;
      }

      return new FrgChatSelectValidAvatarBinding((RelativeLayout) rootView, btnNext, btnTake,
          imgAvatar, linHeader, progress, relMain, tvProcess);
    }
    // id holds the last ID assigned before the break, which is exactly the lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
