/*
 * Binds the dialog_change_bio layout to typed fields, so callers reach its seven child views
 * without looking each one up again. A caller gets an instance from inflate, which builds the view
 * tree and hands the root to bind, or calls bind directly on a tree that already exists. bind
 * finds every view before it builds the object, so a returned binding never holds a null view. A
 * layout that lacks any of the IDs fails with an exception instead.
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

public final class DialogChangeBioBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnDone;

  @NonNull
  public final AppCompatEditText edtStatus;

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

  private DialogChangeBioBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton btnDone,
      @NonNull AppCompatEditText edtStatus, @NonNull ImageView imgClose,
      @NonNull ImageView imgHandler, @NonNull LinearLayout linData,
      @NonNull RelativeLayout relTitle, @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.edtStatus = edtStatus;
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
  public static DialogChangeBioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeBioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here and attaching is done by hand below, so the parent only
    // supplies layout parameters. With a null parent, the root's layout_ attributes are not
    // applied.
    View root = inflater.inflate(R.layout.dialog_change_bio, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeBioBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so after a break id names the first view
    // that was not found. Lookups run in alphabetical order of ID.
    missingId: {
      id = R.id.btnDone;
      MaterialButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.edtStatus;
      AppCompatEditText edtStatus = ViewBindings.findChildViewById(rootView, id);
      if (edtStatus == null) {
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

      // The cast throws ClassCastException if the root of the given tree is not a RelativeLayout.
      return new DialogChangeBioBinding((RelativeLayout) rootView, btnDone, edtStatus, imgClose,
          imgHandler, linData, relTitle, tvHeader);
    }
    // Example: if btnDone and edtStatus are found but imgClose is not, id still holds
    // R.id.imgClose. getResourceName then gives a package:type/entry name ending in id/imgClose,
    // and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
