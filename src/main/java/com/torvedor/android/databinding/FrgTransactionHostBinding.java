/*
 * Binds the frg_transaction_host layout, whose RelativeLayout root is the only view exposed. No
 * children are looked up, so bind never fails on a missing id.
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

public final class FrgTransactionHostBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This refers to the same RelativeLayout as the private rootView and is simply reachable
   * publicly.
   */
  @NonNull
  public final RelativeLayout rooView;

  private FrgTransactionHostBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rooView) {
    this.rootView = rootView;
    this.rooView = rooView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgTransactionHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgTransactionHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frg_transaction_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgTransactionHostBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, a null root is rejected explicitly here. A root that is not a
    // RelativeLayout fails instead with ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RelativeLayout rooView = (RelativeLayout) rootView;

    return new FrgTransactionHostBinding((RelativeLayout) rootView, rooView);
  }
}
