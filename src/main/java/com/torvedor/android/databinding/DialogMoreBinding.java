/*
 * Binds the dialog_more layout, exposing close and handler images, the relTitle container and four
 * text views: tvBlock, tvCopy, tvHeader and tvReport. inflate creates the view tree and passes its
 * root to bind, and bind can also be called on a root inflated elsewhere. Lookups run in field
 * order, and the binding is constructed only once all seven succeed; otherwise a
 * NullPointerException names the first missing id.
 */
package com.torvedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvedor.android.R;

public final class DialogMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgHandler;

  @NonNull
  public final RelativeLayout relTitle;

  @NonNull
  public final TextView tvBlock;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvReport;

  /**
   * Reached only from bind after every lookup succeeded; it copies the references into final
   * fields and checks nothing itself.
   */
  private DialogMoreBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgClose,
      @NonNull ImageView imgHandler, @NonNull RelativeLayout relTitle, @NonNull TextView tvBlock,
      @NonNull TextView tvCopy, @NonNull TextView tvHeader, @NonNull TextView tvReport) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.imgHandler = imgHandler;
    this.relTitle = relTitle;
    this.tvBlock = tvBlock;
    this.tvCopy = tvCopy;
    this.tvHeader = tvHeader;
    this.tvReport = tvReport;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attachToRoot false so the returned view is the layout root handed to bind, with the
    // parent only providing LayoutParams.
    View root = inflater.inflate(R.layout.dialog_more, parent, false);
    // Calling with attachToParent true and a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMoreBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so if tvCopy is the first absent view, id equals R.id.tvCopy
    // when the block is left and the error names it.
    int id;
    missingId: {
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

      id = R.id.relTitle;
      RelativeLayout relTitle = ViewBindings.findChildViewById(rootView, id);
      if (relTitle == null) {
        break missingId;
      }

      id = R.id.tvBlock;
      TextView tvBlock = ViewBindings.findChildViewById(rootView, id);
      if (tvBlock == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvReport;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      // Casting the root requires the layout root to be a RelativeLayout.
      return new DialogMoreBinding((RelativeLayout) rootView, imgClose, imgHandler, relTitle,
          tvBlock, tvCopy, tvHeader, tvReport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
