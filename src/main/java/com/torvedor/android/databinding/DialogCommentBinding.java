/*
 * Binds the dialog_comment layout, giving typed access to ten child views: a text field, a button,
 * two images, a RecyclerView, a Lottie animation view and several RelativeLayouts. inflate creates
 * the tree and calls bind; bind can also wrap a tree inflated some other way. bind searches for
 * each view in alphabetical order of ID and builds the object only after all are found. If any is
 * absent, the labeled block is left early and a NullPointerException reports the resource name of
 * that ID.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.torvedor.android.R;

public final class DialogCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnComment;

  @NonNull
  public final AppCompatEditText edtComment;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgHandler;

  /**
   * A LottieAnimationView from the Lottie library, found under the imgNoData ID.
   */
  @NonNull
  public final LottieAnimationView imgNoData;

  /**
   * Here linData is typed as a RelativeLayout, so the layout must declare that view as one;
   * another type fails when bind assigns it.
   */
  @NonNull
  public final RelativeLayout linData;

  /**
   * No adapter or layout manager is attached in this class; bind only finds the RecyclerView.
   */
  @NonNull
  public final RecyclerView recyclerComment;

  @NonNull
  public final RelativeLayout relNoData;

  @NonNull
  public final RelativeLayout relTitle;

  @NonNull
  public final TextView tvHeader;

  private DialogCommentBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton btnComment,
      @NonNull AppCompatEditText edtComment, @NonNull ImageView imgClose,
      @NonNull ImageView imgHandler, @NonNull LottieAnimationView imgNoData,
      @NonNull RelativeLayout linData, @NonNull RecyclerView recyclerComment,
      @NonNull RelativeLayout relNoData, @NonNull RelativeLayout relTitle,
      @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.btnComment = btnComment;
    this.edtComment = edtComment;
    this.imgClose = imgClose;
    this.imgHandler = imgHandler;
    this.imgNoData = imgNoData;
    this.linData = linData;
    this.recyclerComment = recyclerComment;
    this.relNoData = relNoData;
    this.relTitle = relTitle;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root given to bind; all other fields are views inside this tree.
    return rootView;
  }

  @NonNull
  public static DialogCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root's layout_ attributes go unused.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so parent only provides layout parameters; attaching happens
    // on the next step.
    View root = inflater.inflate(R.layout.dialog_comment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Ten checks share this one exit. Because id is set before each lookup, the value left in id
    // after a break is the first missing view's ID.
    missingId: {
      id = R.id.btnComment;
      MaterialButton btnComment = ViewBindings.findChildViewById(rootView, id);
      if (btnComment == null) {
        break missingId;
      }

      id = R.id.edtComment;
      AppCompatEditText edtComment = ViewBindings.findChildViewById(rootView, id);
      if (edtComment == null) {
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

      id = R.id.imgNoData;
      // The Lottie view is required like the others; a layout without it makes bind throw.
      LottieAnimationView imgNoData = ViewBindings.findChildViewById(rootView, id);
      if (imgNoData == null) {
        break missingId;
      }

      id = R.id.linData;
      RelativeLayout linData = ViewBindings.findChildViewById(rootView, id);
      if (linData == null) {
        break missingId;
      }

      id = R.id.recyclerComment;
      RecyclerView recyclerComment = ViewBindings.findChildViewById(rootView, id);
      if (recyclerComment == null) {
        break missingId;
      }

      id = R.id.relNoData;
      RelativeLayout relNoData = ViewBindings.findChildViewById(rootView, id);
      if (relNoData == null) {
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

      // The root must be a RelativeLayout for this cast to succeed. Arguments follow the private
      // constructor's parameter order.
      return new DialogCommentBinding((RelativeLayout) rootView, btnComment, edtComment, imgClose,
          imgHandler, imgNoData, linData, recyclerComment, relNoData, relTitle, tvHeader);
    }
    // Example: if all views exist except relNoData, the block breaks at its check and the message
    // names relNoData's resource; relTitle and tvHeader are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
