/*
 * Binds the frg_chat_select_avatar layout, exposing a button, a header LinearLayout and ten
 * ImageViews grouped as img1 to img5 and imgPlus1 to imgPlus5. The inflate overloads create the
 * tree and delegate to bind. bind checks twelve child IDs in a fixed order and builds the binding
 * only when every one resolves. The root must be a RelativeLayout, because it is both returned by
 * getRoot and exposed as relMain.
 */
package com.torvedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torvedor.android.R;

public final class FrgChatSelectAvatarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnNext;

  /**
   * img1 to img5 and imgPlus1 to imgPlus5 are separate IDs with no array behind them, so code that
   * treats them as a set must name each field.
   */
  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final ImageView img4;

  @NonNull
  public final ImageView img5;

  @NonNull
  public final ImageView imgPlus1;

  @NonNull
  public final ImageView imgPlus2;

  @NonNull
  public final ImageView imgPlus3;

  @NonNull
  public final ImageView imgPlus4;

  @NonNull
  public final ImageView imgPlus5;

  @NonNull
  public final LinearLayout linHeader;

  /**
   * Holds the root view itself, not a separate child; bind assigns it by cast.
   */
  @NonNull
  public final RelativeLayout relMain;

  /**
   * Private, so instances come only from bind, after every reference has been checked as non-null.
   */
  private FrgChatSelectAvatarBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnNext, @NonNull ImageView img1, @NonNull ImageView img2,
      @NonNull ImageView img3, @NonNull ImageView img4, @NonNull ImageView img5,
      @NonNull ImageView imgPlus1, @NonNull ImageView imgPlus2, @NonNull ImageView imgPlus3,
      @NonNull ImageView imgPlus4, @NonNull ImageView imgPlus5, @NonNull LinearLayout linHeader,
      @NonNull RelativeLayout relMain) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.img4 = img4;
    this.img5 = img5;
    this.imgPlus1 = imgPlus1;
    this.imgPlus2 = imgPlus2;
    this.imgPlus3 = imgPlus3;
    this.imgPlus4 = imgPlus4;
    this.imgPlus5 = imgPlus5;
    this.linHeader = linHeader;
    this.relMain = relMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgChatSelectAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgChatSelectAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches through the inflater. When attachToParent is true the root is added
    // by hand, so a null parent is not allowed in that case.
    View root = inflater.inflate(R.layout.frg_chat_select_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgChatSelectAvatarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and the first null breaks out. When several views are
    // missing, only the first in this order (btnNext, img1 to img5, imgPlus1 to imgPlus5,
    // linHeader) is reported.
    missingId: {
      id = R.id.btnNext;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // The five img views are looked up one by one; removing any of them from the layout makes
      // bind throw instead of leaving a field null.
      id = R.id.img1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      ImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img3;
      ImageView img3 = ViewBindings.findChildViewById(rootView, id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.img4;
      ImageView img4 = ViewBindings.findChildViewById(rootView, id);
      if (img4 == null) {
        break missingId;
      }

      id = R.id.img5;
      ImageView img5 = ViewBindings.findChildViewById(rootView, id);
      if (img5 == null) {
        break missingId;
      }

      // The imgPlus views follow the same rule: each must exist somewhere under the root.
      id = R.id.imgPlus1;
      ImageView imgPlus1 = ViewBindings.findChildViewById(rootView, id);
      if (imgPlus1 == null) {
        break missingId;
      }

      id = R.id.imgPlus2;
      ImageView imgPlus2 = ViewBindings.findChildViewById(rootView, id);
      if (imgPlus2 == null) {
        break missingId;
      }

      id = R.id.imgPlus3;
      ImageView imgPlus3 = ViewBindings.findChildViewById(rootView, id);
      if (imgPlus3 == null) {
        break missingId;
      }

      id = R.id.imgPlus4;
      ImageView imgPlus4 = ViewBindings.findChildViewById(rootView, id);
      if (imgPlus4 == null) {
        break missingId;
      }

      id = R.id.imgPlus5;
      ImageView imgPlus5 = ViewBindings.findChildViewById(rootView, id);
      if (imgPlus5 == null) {
        break missingId;
      }

      id = R.id.linHeader;
      LinearLayout linHeader = ViewBindings.findChildViewById(rootView, id);
      if (linHeader == null) {
        break missingId;
      }

      // No lookup is done for the root, because findChildViewById searches only descendants; the
      // cast fails if the layout's root is not a RelativeLayout.
      RelativeLayout relMain = (RelativeLayout) rootView;

      // The root is passed twice, once as rootView and once as relMain, so both fields refer to
      // one view.
      return new FrgChatSelectAvatarBinding((RelativeLayout) rootView, btnNext, img1, img2, img3,
          img4, img5, imgPlus1, imgPlus2, imgPlus3, imgPlus4, imgPlus5, linHeader, relMain);
    }
    // id holds the ID of the lookup that broke out, so the message names that view's resource, for
    // example one ending in id/imgPlus3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
