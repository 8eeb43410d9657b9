/*
 * Gives typed access to the views of the dialog_confirm_two_option layout: accept and cancel
 * buttons, close and handler images, header and title texts, and the containers linData, linRial,
 * linToman and relTitle. inflate builds the view tree and hands its root to bind, or a caller
 * passes an existing root to bind directly. bind looks up the ten ids one after another and
 * constructs the binding only when all are found. Otherwise it throws a NullPointerException
 * carrying the resource name of the first id it could not find.
 */
package com.torvedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torvedor.android.R;

public final class DialogConfirmTwoOptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnAccept;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgHandler;

  @NonNull
  public final LinearLayout linData;

  @NonNull
  public final LinearLayout linRial;

  @NonNull
  public final RelativeLayout linToman;

  @NonNull
  public final RelativeLayout relTitle;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvTitle;

  private DialogConfirmTwoOptionBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnAccept, @NonNull MaterialButton btnCancel,
      @NonNull ImageView imgClose, @NonNull ImageView imgHandler, @NonNull LinearLayout linData,
      @NonNull LinearLayout linRial, @NonNull RelativeLayout linToman,
      @NonNull RelativeLayout relTitle, @NonNull TextView tvHeader, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnCancel = btnCancel;
    this.imgClose = imgClose;
    this.imgHandler = imgHandler;
    this.linData = linData;
    this.linRial = linRial;
    this.linToman = linToman;
    this.relTitle = relTitle;
    this.tvHeader = tvHeader;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmTwoOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmTwoOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root; the parent only
    // supplies LayoutParams, and attaching happens through addView when asked.
    View root = inflater.inflate(R.layout.dialog_confirm_two_option, parent, false);
    // A null parent with attachToParent true fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmTwoOptionBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, which is what the error after the labeled block
    // reports.
    int id;
    missingId: {
      id = R.id.btnAccept;
      MaterialButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgHandler;
      ImageView imgHandler = ViewBindings.findChildViewById(rootView, id);
      if (imgHandler == null) {
        break missingId;
      }

      id = R.id.linData;
      LinearLayout linData = ViewBindings.findChildViewById(rootView, id);
      if (linData == null) {
        break missingId;
      }

      id = R.id.linRial;
      LinearLayout linRial = ViewBindings.findChildViewById(rootView, id);
      if (linRial == null) {
        break missingId;
      }

      id = R.id.linToman;
      RelativeLayout linToman = ViewBindings.findChildViewById(rootView, id);
      if (linToman == null) {
        break missingId;
      }

      id = R.id.relTitle;
      RelativeLayout relTitle = ViewBindings.findChildViewById(rootView, id);
      if (relTitle == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views; the root cast requires the layout root
      // to be a RelativeLayout.
      return new DialogConfirmTwoOptionBinding((RelativeLayout) rootView, btnAccept, btnCancel,
          imgClose, imgHandler, linData, linRial, linToman, relTitle, tvHeader, tvTitle);
    }
    // Turns the numeric id into its full package:type/name string so the exception names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
