/*
 * Binds a layout that exposes no children, only its RelativeLayout root, which bind casts and
 * stores both as the getRoot value and as the public rooView.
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

public final class FrgHomeHostBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rooView;

  private FrgHomeHostBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rooView) {
    this.rootView = rootView;
    this.rooView = rooView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgHomeHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgHomeHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the return value; attaching, when asked for,
    // happens on the next line.
    View root = inflater.inflate(R.layout.frg_home_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgHomeHostBinding bind(@NonNull View rootView) {
    // With no child lookups, this null test and the cast below are the only checks; a root of
    // another class throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RelativeLayout rooView = (RelativeLayout) rootView;

    return new FrgHomeHostBinding((RelativeLayout) rootView, rooView);
  }
}
