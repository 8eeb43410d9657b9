/*
 * Binds the dialog_network layout, whose root is a CardView, to its three text views:
 * network_device_setting, network_retry and tvLoadingTxt. The resource ids use underscores while
 * the fields are camel case, such as networkRetry for R.id.network_retry. As in the other
 * bindings, inflate routes the root through bind, which throws a NullPointerException naming the
 * first id it cannot find.
 */
package com.torvedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvedor.android.R;

public final class DialogNetworkBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView networkDeviceSetting;

  @NonNull
  public final TextView networkRetry;

  @NonNull
  public final TextView tvLoadingTxt;

  private DialogNetworkBinding(@NonNull CardView rootView, @NonNull TextView networkDeviceSetting,
      @NonNull TextView networkRetry, @NonNull TextView tvLoadingTxt) {
    this.rootView = rootView;
    this.networkDeviceSetting = networkDeviceSetting;
    this.networkRetry = networkRetry;
    this.tvLoadingTxt = tvLoadingTxt;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies LayoutParams; attaching happens through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNetworkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.network_device_setting;
      TextView networkDeviceSetting = ViewBindings.findChildViewById(rootView, id);
      if (networkDeviceSetting == null) {
        break missingId;
      }

      id = R.id.network_retry;
      TextView networkRetry = ViewBindings.findChildViewById(rootView, id);
      if (networkRetry == null) {
        break missingId;
      }

      id = R.id.tvLoadingTxt;
      TextView tvLoadingTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingTxt == null) {
        break missingId;
      }

      // getRoot returns CardView, so the root must be a CardView or this cast throws
      // ClassCastException.
      return new DialogNetworkBinding((CardView) rootView, networkDeviceSetting, networkRetry,
          tvLoadingTxt);
    }
    // For a missing retry view the message ends with the full resource name of R.id.network_retry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
