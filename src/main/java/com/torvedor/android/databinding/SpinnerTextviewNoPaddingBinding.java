/*
 * Binds the spinner_textview_no_padding layout, whose root is one TextView and nothing else. Both
 * inflate methods end in bind, which only null-checks and casts that root. getRoot then returns
 * the view without any child lookups.
 */
package com.torvedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torvedor.android.R;

public final class SpinnerTextviewNoPaddingBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private SpinnerTextviewNoPaddingBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerTextviewNoPaddingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerTextviewNoPaddingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the TextView rather than the parent, and the
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.spinner_textview_no_padding, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false; otherwise this line dereferences
      // null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerTextviewNoPaddingBinding bind(@NonNull View rootView) {
    // The @NonNull annotation gives no run-time guarantee, so a null root is rejected here by
    // name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails this cast with ClassCastException.
    return new SpinnerTextviewNoPaddingBinding((TextView) rootView);
  }
}
