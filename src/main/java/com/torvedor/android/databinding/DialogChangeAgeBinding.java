/*
 * Binds the age-change dialog layout, whose views under a RelativeLayout root include a text field
 * for the age and a done button. inflate builds the tree unattached and hands its root to bind.
 * bind finds the seven required children by ID, throws for the first that is absent, and otherwise
 * constructs the binding with them.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torvedor.android.R;

public final class DialogChangeAgeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnDone;

  /**
   * Typed as AppCompatEditText, so the layout element for edtAge must be that class or a subclass,
   * or bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatEditText edtAge;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgHandler;

  @NonNull
  public final LinearLayout linData;

  @NonNull
  public final RelativeLayout relTitle;

  @NonNull
  public final TextView tvHeader;

  /**
   * Private: bind is the only caller and has already rejected null views.
   */
  private DialogChangeAgeBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton btnDone,
      @NonNull AppCompatEditText edtAge, @NonNull ImageView imgClose, @NonNull ImageView imgHandler,
      @NonNull LinearLayout linData, @NonNull RelativeLayout relTitle, @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.edtAge = edtAge;
    this.imgClose = imgClose;
    this.imgHandler = imgHandler;
    this.linData = linData;
    this.relTitle = relTitle;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeAgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeAgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value equal to this layout's root, which bind then
    // casts to RelativeLayout.
    View root = inflater.inflate(R.layout.dialog_change_age, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeAgeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The first lookup: if btnDone is missing, id is R.id.btnDone and the thrown message names
      // it without checking the rest.
      id = R.id.btnDone;
      MaterialButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.edtAge;
      // Lookups search only below rootView, so the root itself never matches any of these IDs.
      AppCompatEditText edtAge = ViewBindings.findChildViewById(rootView, id);
      if (edtAge == null) {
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

      // The rootView cast succeeds only for a RelativeLayout root; any other root class throws
      // ClassCastException here, after every child was found.
      return new DialogChangeAgeBinding((RelativeLayout) rootView, btnDone, edtAge, imgClose,
          imgHandler, linData, relTitle, tvHeader);
    }
    // Converts the saved numeric ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
