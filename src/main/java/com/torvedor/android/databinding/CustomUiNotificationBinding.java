/*
 * Binds the notification layout, whose LinearLayout root doubles as the customToolbar field.
 * inflate builds the tree and passes its root to bind. bind looks up its three child views in a
 * fixed order and throws on the first absent one before the private constructor runs.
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

import com.torvedor.android.R;

public final class CustomUiNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a child: bind casts the root into this field, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout customToolbar;

  @NonNull
  public final TextView notifDetail;

  @NonNull
  public final ImageView notifIcon;

  @NonNull
  public final TextView notifTitle;

  private CustomUiNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout customToolbar, @NonNull TextView notifDetail,
      @NonNull ImageView notifIcon, @NonNull TextView notifTitle) {
    this.rootView = rootView;
    this.customToolbar = customToolbar;
    this.notifDetail = notifDetail;
    this.notifIcon = notifIcon;
    this.notifTitle = notifTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomUiNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomUiNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as this layout's root rather than the parent; the parent only
    // provides layout parameters.
    View root = inflater.inflate(R.layout.custom_ui_notification, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomUiNotificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Done before any lookup and without a null check, because findChildViewById never returns
      // the root; a root of another class throws ClassCastException here.
      LinearLayout customToolbar = (LinearLayout) rootView;

      id = R.id.notifDetail;
      TextView notifDetail = ViewBindings.findChildViewById(rootView, id);
      if (notifDetail == null) {
        break missingId;
      }

      id = R.id.notifIcon;
      ImageView notifIcon = ViewBindings.findChildViewById(rootView, id);
      if (notifIcon == null) {
        break missingId;
      }

      id = R.id.notifTitle;
      TextView notifTitle = ViewBindings.findChildViewById(rootView, id);
      if (notifTitle == null) {
        break missingId;
      }

      return new CustomUiNotificationBinding((LinearLayout) rootView, customToolbar, notifDetail,
          notifIcon, notifTitle);
    }
    // For example, if notifDetail and notifIcon are found but notifTitle is not, id holds
    // R.id.notifTitle and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
