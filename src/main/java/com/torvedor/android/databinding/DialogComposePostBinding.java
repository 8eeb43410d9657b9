/*
 * Binds the dialog_compose_post layout to typed view references, so callers reach its buttons,
 * caption and title fields, header texts and RecyclerView without their own id lookups. Callers
 * either inflate the layout through one of the inflate methods, both of which end in bind, or pass
 * an already inflated root straight to bind. bind resolves all twelve child ids in turn and only
 * then calls the private constructor, so an instance never exists with a view missing. The first
 * absent id ends the search with a NullPointerException naming it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torvedor.android.R;

public final class DialogComposePostBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnDone;

  @NonNull
  public final MaterialButton btnImage;

  @NonNull
  public final MaterialButton btnVideo;

  @NonNull
  public final AppCompatEditText edtCaption;

  @NonNull
  public final AppCompatEditText edtTitle;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgHandler;

  @NonNull
  public final LinearLayout linData;

  @NonNull
  public final RecyclerView recyclerPosts;

  @NonNull
  public final RelativeLayout relTitle;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvRules;

  /**
   * Private so that instances come only from bind, after every lookup has returned a non-null
   * view; it only stores the references.
   */
  private DialogComposePostBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnDone, @NonNull MaterialButton btnImage,
      @NonNull MaterialButton btnVideo, @NonNull AppCompatEditText edtCaption,
      @NonNull AppCompatEditText edtTitle, @NonNull ImageView imgClose,
      @NonNull ImageView imgHandler, @NonNull LinearLayout linData,
      @NonNull RecyclerView recyclerPosts, @NonNull RelativeLayout relTitle,
      @NonNull TextView tvHeader, @NonNull TextView tvRules) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.btnImage = btnImage;
    this.btnVideo = btnVideo;
    this.edtCaption = edtCaption;
    this.edtTitle = edtTitle;
    this.imgClose = imgClose;
    this.imgHandler = imgHandler;
    this.linData = linData;
    this.recyclerPosts = recyclerPosts;
    this.relTitle = relTitle;
    this.tvHeader = tvHeader;
    this.tvRules = tvRules;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogComposePostBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root's layout attributes have no container
    // to build LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogComposePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot even when a parent is given: the parent is used only to build
    // the root's LayoutParams, and attaching is done below by addView so that the inflated root
    // itself, not the parent, is what reaches bind.
    View root = inflater.inflate(R.layout.dialog_compose_post, parent, false);
    // attachToParent true requires a non-null parent, since parent.addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogComposePostBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the view that was not
    // found; the lookups run in field order, btnDone first, so with two ids missing only the
    // earlier one is reported.
    int id;
    missingId: {
      id = R.id.btnDone;
      MaterialButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnImage;
      MaterialButton btnImage = ViewBindings.findChildViewById(rootView, id);
      if (btnImage == null) {
        break missingId;
      }

      id = R.id.btnVideo;
      MaterialButton btnVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnVideo == null) {
        break missingId;
      }

      id = R.id.edtCaption;
      AppCompatEditText edtCaption = ViewBindings.findChildViewById(rootView, id);
      if (edtCaption == null) {
        break missingId;
      }

      id = R.id.edtTitle;
      AppCompatEditText edtTitle = ViewBindings.findChildViewById(rootView, id);
      if (edtTitle == null) {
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

      id = R.id.recyclerPosts;
      RecyclerView recyclerPosts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPosts == null) {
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

      id = R.id.tvRules;
      TextView tvRules = ViewBindings.findChildViewById(rootView, id);
      if (tvRules == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, for example when
      // bind is handed a view of another type.
      return new DialogComposePostBinding((RelativeLayout) rootView, btnDone, btnImage, btnVideo,
          edtCaption, edtTitle, imgClose, imgHandler, linData, recyclerPosts, relTitle, tvHeader,
          tvRules);
    }
    // Reached only through a break. The message carries the full resource name, such as
    // com.torvedor.android:id/btnDone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
