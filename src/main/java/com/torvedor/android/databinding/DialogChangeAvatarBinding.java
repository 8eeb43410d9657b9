/*
 * Binds the avatar-change dialog layout, whose children include a ViewPager2 with a
 * WormDotsIndicator from a third-party library, plus empty-state and hint texts. inflate builds
 * the tree unattached and passes its root to bind. bind resolves ten children by ID in a fixed
 * order and either builds the binding or throws a NullPointerException naming the first ID it
 * could not find. getRoot returns the RelativeLayout root; no field refers to it.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.torvedor.android.R;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public final class DialogChangeAvatarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnNew;

  /**
   * The field is camel case but the layout ID is dots_indicator, as the lookup in bind shows;
   * renaming the field does not change the ID it is found by.
   */
  @NonNull
  public final WormDotsIndicator dotsIndicator;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgHandler;

  @NonNull
  public final LinearLayout linData;

  @NonNull
  public final RelativeLayout relTitle;

  /**
   * Required like every other view, so a layout that hides the empty state must still contain this
   * view for bind to succeed.
   */
  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvHint;

  /**
   * Typed as the androidx ViewPager2, so the element with this ID must be that class or bind
   * throws ClassCastException.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private DialogChangeAvatarBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnNew, @NonNull WormDotsIndicator dotsIndicator,
      @NonNull ImageView imgClose, @NonNull ImageView imgHandler, @NonNull LinearLayout linData,
      @NonNull RelativeLayout relTitle, @NonNull TextView tvEmpty, @NonNull TextView tvHeader,
      @NonNull TextView tvHint, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnNew = btnNew;
    this.dotsIndicator = dotsIndicator;
    this.imgClose = imgClose;
    this.imgHandler = imgHandler;
    this.linData = linData;
    this.relTitle = relTitle;
    this.tvEmpty = tvEmpty;
    this.tvHeader = tvHeader;
    this.tvHint = tvHint;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root, not the parent.
    View root = inflater.inflate(R.layout.dialog_change_avatar, parent, false);
    if (attachToParent) {
      // A null parent here with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeAvatarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnNew;
      MaterialButton btnNew = ViewBindings.findChildViewById(rootView, id);
      if (btnNew == null) {
        break missingId;
      }

      // Looked up by R.id.dots_indicator, so a missing indicator is reported under that underscore
      // name, not under the field name.
      id = R.id.dots_indicator;
      WormDotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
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

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // The last lookup: reaching it means the nine earlier views all exist, and if only viewPager
      // is missing, the message names viewPager.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new DialogChangeAvatarBinding((RelativeLayout) rootView, btnNew, dotsIndicator,
          imgClose, imgHandler, linData, relTitle, tvEmpty, tvHeader, tvHint, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
