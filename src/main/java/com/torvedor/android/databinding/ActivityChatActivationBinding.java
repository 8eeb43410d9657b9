/*
 * Gives typed access to the activity_chat_activation layout's RelativeLayout root, either by
 * inflating the layout or by wrapping a view already inflated; every path reaches bind, which
 * checks and casts the root.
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

/**
 * Binding for R.layout.activity_chat_activation that keeps only the root view. The nav host is a
 * fragment tag, which gets no field.
 */
public final class ActivityChatActivationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivityChatActivationBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatActivationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chat_activation, parent, false);
    if (attachToParent) {
      // An attachToParent of true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatActivationBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at runtime, so a null view fails here with a named message
    // instead of later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityChatActivationBinding((RelativeLayout) rootView);
  }
}
