/*
 * Binds the category-detail dialog layout to typed fields. inflate creates the view tree,
 * attaching it only when asked, and passes the root to bind. bind resolves seven child views by ID
 * in declaration order and builds the binding only when all are present. Otherwise it throws a
 * NullPointerException naming the first missing ID. No field refers to the root, which is reached
 * through getRoot.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvedor.android.R;

public final class DialogCategoryDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView crdView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final ImageView imgHandler;

  /**
   * Typed as the androidx RecyclerView, so the layout must use that class for this ID or bind
   * throws ClassCastException.
   */
  @NonNull
  public final RecyclerView recyclerCategoryChild;

  @NonNull
  public final RelativeLayout relTitle;

  @NonNull
  public final TextView tvHeader;

  private DialogCategoryDetailBinding(@NonNull RelativeLayout rootView, @NonNull CardView crdView,
      @NonNull ImageView imgClose, @NonNull ImageView imgCover, @NonNull ImageView imgHandler,
      @NonNull RecyclerView recyclerCategoryChild, @NonNull RelativeLayout relTitle,
      @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.crdView = crdView;
    this.imgClose = imgClose;
    this.imgCover = imgCover;
    this.imgHandler = imgHandler;
    this.recyclerCategoryChild = recyclerCategoryChild;
    this.relTitle = relTitle;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCategoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so no parent applies the root's own size attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCategoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so the returned view is the layout root that bind
    // expects, even when a parent is given.
    View root = inflater.inflate(R.layout.dialog_category_detail, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCategoryDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed check breaks out of this block with id set to the view that was missing.
    missingId: {
      id = R.id.crdView;
      CardView crdView = ViewBindings.findChildViewById(rootView, id);
      if (crdView == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgCover;
      ImageView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.imgHandler;
      ImageView imgHandler = ViewBindings.findChildViewById(rootView, id);
      if (imgHandler == null) {
        break missingId;
      }

      id = R.id.recyclerCategoryChild;
      RecyclerView recyclerCategoryChild = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCategoryChild == null) {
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

      // Reached only when all seven lookups returned non-null; the root cast throws
      // ClassCastException if the layout root is not a RelativeLayout.
      return new DialogCategoryDetailBinding((RelativeLayout) rootView, crdView, imgClose, imgCover,
          imgHandler, recyclerCategoryChild, relTitle, tvHeader);
    }
    // Example: if crdView is found but imgClose is not, id is R.id.imgClose and the message ends
    // in "id/imgClose".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
