/*
 * Wraps a chat avatar item whose layout exposes only its RelativeLayout root, both through getRoot
 * and as linData. bind does no child lookups.
 */
package com.torvedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torvedor.android.R;

public final class AdapterChatAvatarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout linData;

  private AdapterChatAvatarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout linData) {
    this.rootView = rootView;
    this.linData = linData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterChatAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterChatAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_chat_avatar, parent, false);
    // If attachToParent is true and parent is null, this throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterChatAvatarBinding bind(@NonNull View rootView) {
    // This is the only check bind makes. A null root fails here with the message rootView, instead
    // of later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // linData and getRoot refer to the same view object.
    RelativeLayout linData = (RelativeLayout) rootView;

    return new AdapterChatAvatarBinding((RelativeLayout) rootView, linData);
  }
}
