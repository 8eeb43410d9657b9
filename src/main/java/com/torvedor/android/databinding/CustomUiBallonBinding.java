/*
 * Binds the custom balloon layout, rooted in a RelativeLayout, to its single popup text view.
 * inflate creates the tree from R.layout.custom_ui_ballon and returns bind's result. bind fails
 * when popup_text is absent.
 */
package com.torvedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvedor.android.R;

public final class CustomUiBallonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView popupText;

  private CustomUiBallonBinding(@NonNull RelativeLayout rootView, @NonNull TextView popupText) {
    this.rootView = rootView;
    this.popupText = popupText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomUiBallonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomUiBallonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true adds the root to it manually, so
    // the parent must then be non-null.
    View root = inflater.inflate(R.layout.custom_ui_ballon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomUiBallonBinding bind(@NonNull View rootView) {
    // Leaves the block when the view is missing and reports its ID.
    int id;
    missingId: {
      // The resource ID is popup_text while the field is popupText; the lookup goes by the
      // resource name.
      id = R.id.popup_text;
      TextView popupText = ViewBindings.findChildViewById(rootView, id);
      if (popupText == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after popup_text was
      // found.
      return new CustomUiBallonBinding((RelativeLayout) rootView, popupText);
    }
    // getResourceName renders popup_text's ID as package:type/name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
