/*
 * Turns the dialog_change_name layout into an object whose final fields point at seven of its
 * child views, found once when the object is built. inflate creates the views from the layout and
 * passes the new root to bind; bind can also be called on its own for a tree inflated elsewhere.
 * bind checks each view before it calls the private constructor, so every field of a returned
 * object is non-null. A layout missing one of the IDs produces a NullPointerException that names
 * that ID.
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

public final class DialogChangeNameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnDone;

  @NonNull
  public final AppCompatEditText edtPassword;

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

  private DialogChangeNameBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton btnDone,
      @NonNull AppCompatEditText edtPassword, @NonNull ImageView imgClose,
      @NonNull ImageView imgHandler, @NonNull LinearLayout linData,
      @NonNull RelativeLayout relTitle, @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.edtPassword = edtPassword;
    this.imgClose = imgClose;
    this.imgHandler = imgHandler;
    this.linData = linData;
    this.relTitle = relTitle;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root that was passed to bind, the top of the tree that owns all the other
    // fields.
    return rootView;
  }

  @NonNull
  public static DialogChangeNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is detached and the root's layout_ attributes are
    // ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater work out layout parameters
    // from the parent without adding the view yet. The explicit addView below does the attaching,
    // and bind runs in both cases.
    View root = inflater.inflate(R.layout.dialog_change_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeNameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block is a single exit for all seven checks: any null lookup breaks to the code
    // after it and skips the constructor.
    missingId: {
      id = R.id.btnDone;
      MaterialButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.edtPassword;
      AppCompatEditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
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

      return new DialogChangeNameBinding((RelativeLayout) rootView, btnDone, edtPassword, imgClose,
          imgHandler, linData, relTitle, tvHeader);
    }
    // id holds the value assigned just before the failing lookup. For example, if every view is
    // present except relTitle, the message names relTitle's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
