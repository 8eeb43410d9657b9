/*
 * Holds the views of one chat request card: accept and deny buttons, the circular logo, a verify
 * icon, a LinearLayout and four text views, all found by ID beneath the CardView root. inflate
 * builds the card layout and delegates to bind, which looks up the nine children in a fixed order
 * and stores them in final fields for an adapter to fill. The first missing ID stops bind with a
 * NullPointerException that carries its resource name.
 */
package com.torvedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torvedor.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class AdapterChatRequestBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton btnAccept;

  @NonNull
  public final MaterialButton btnDeny;

  @NonNull
  public final CircleImageView imgLogo;

  @NonNull
  public final ImageView imgVerify;

  @NonNull
  public final LinearLayout linData;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvName;

  /**
   * Takes the root and the nine children in bind's lookup order. Every argument is non-null by the
   * time bind calls this constructor.
   */
  private AdapterChatRequestBinding(@NonNull CardView rootView, @NonNull MaterialButton btnAccept,
      @NonNull MaterialButton btnDeny, @NonNull CircleImageView imgLogo,
      @NonNull ImageView imgVerify, @NonNull LinearLayout linData, @NonNull TextView tvAction,
      @NonNull TextView tvDate, @NonNull TextView tvDetail, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnDeny = btnDeny;
    this.imgLogo = imgLogo;
    this.imgVerify = imgVerify;
    this.linData = linData;
    this.tvAction = tvAction;
    this.tvDate = tvDate;
    this.tvDetail = tvDetail;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterChatRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterChatRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the card itself. Passing parent still gives the
    // card layout params from parent.
    View root = inflater.inflate(R.layout.adapter_chat_request, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterChatRequestBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this labeled block to the error path, skipping construction. A
    // layout missing btnDeny, for instance, fails on btnDeny even if later IDs are also absent.
    missingId: {
      id = R.id.btnAccept;
      MaterialButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnDeny;
      MaterialButton btnDeny = ViewBindings.findChildViewById(rootView, id);
      if (btnDeny == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      CircleImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.imgVerify;
      ImageView imgVerify = ViewBindings.findChildViewById(rootView, id);
      if (imgVerify == null) {
        break missingId;
      }

      id = R.id.linData;
      LinearLayout linData = ViewBindings.findChildViewById(rootView, id);
      if (linData == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // All nine children were found at this point. Only the cast of the root to CardView can
      // still fail, with ClassCastException.
      return new AdapterChatRequestBinding((CardView) rootView, btnAccept, btnDeny, imgLogo,
          imgVerify, linData, tvAction, tvDate, tvDetail, tvName);
    }
    // getResourceName gives the package-qualified name, so the message shows the ID's name rather
    // than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
