/*
 * Maps the dialog_change_spinner layout onto nine final fields: a button, two images, two
 * LinearLayouts, a RelativeLayout, a Spinner and two TextViews. inflate builds the tree from the
 * layout and passes its root to bind. bind locates every view by ID and calls the private
 * constructor only once all of them are found. The binding is therefore either complete or never
 * created, and a missing ID surfaces as a NullPointerException that names it.
 */
package com.torvedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torvedor.android.R;

public final class DialogChangeSpinnerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnDone;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgHandler;

  @NonNull
  public final LinearLayout linData;

  /**
   * A different view from linData; both are LinearLayouts but are found by separate IDs.
   */
  @NonNull
  public final LinearLayout linSpinner;

  @NonNull
  public final RelativeLayout relTitle;

  /**
   * This class only locates the Spinner; it sets no adapter or selection on it.
   */
  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvOptionSelection;

  private DialogChangeSpinnerBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnDone, @NonNull ImageView imgClose,
      @NonNull ImageView imgHandler, @NonNull LinearLayout linData,
      @NonNull LinearLayout linSpinner, @NonNull RelativeLayout relTitle,
      @NonNull Spinner spinner, @NonNull TextView tvHeader,
      @NonNull TextView tvOptionSelection) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.imgClose = imgClose;
    this.imgHandler = imgHandler;
    this.linData = linData;
    this.linSpinner = linSpinner;
    this.relTitle = relTitle;
    this.spinner = spinner;
    this.tvHeader = tvHeader;
    this.tvOptionSelection = tvOptionSelection;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Meets the ViewBinding contract by returning the root given to bind, which contains every
    // other field.
    return rootView;
  }

  @NonNull
  public static DialogChangeSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equal to calling the three-argument form with a null parent and false, so the returned root
    // has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always created detached; the parent, if any, only shapes its layout parameters.
    View root = inflater.inflate(R.layout.dialog_change_spinner, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent; bind is still given the root, not the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeSpinnerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every check writes id before its lookup and breaks here on null, so the code after the block
    // always knows which ID failed.
    missingId: {
      id = R.id.btnDone;
      MaterialButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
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

      id = R.id.linSpinner;
      LinearLayout linSpinner = ViewBindings.findChildViewById(rootView, id);
      if (linSpinner == null) {
        break missingId;
      }

      id = R.id.relTitle;
      RelativeLayout relTitle = ViewBindings.findChildViewById(rootView, id);
      if (relTitle == null) {
        break missingId;
      }

      id = R.id.spinner;
      // Looked up like the other views; if the view under this ID is not a Spinner, the assignment
      // throws ClassCastException.
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvOptionSelection;
      TextView tvOptionSelection = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionSelection == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, since it is cast here.
      return new DialogChangeSpinnerBinding((RelativeLayout) rootView, btnDone, imgClose, imgHandler,
          linData, linSpinner, relTitle, spinner, tvHeader, tvOptionSelection);
    }
    // Example: if spinner is missing but the six views checked before it exist, id equals
    // R.id.spinner. The message names that resource, and tvHeader and tvOptionSelection are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
