/*
 * Binds the frg_chat_select_type layout to typed fields for a save button, three text views and
 * the RelativeLayout root. Both inflate overloads end in bind, and callers may also call bind on
 * an already inflated root. bind stops at the first absent child, so the private constructor only
 * receives views that were found.
 */
package com.torvedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torvedor.android.R;

public final class FrgChatSelectTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final RelativeLayout relMain;

  @NonNull
  public final TextView tvTypeFun;

  @NonNull
  public final TextView tvTypeLong;

  @NonNull
  public final TextView tvTypeTalk;

  private FrgChatSelectTypeBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton btnSave,
      @NonNull RelativeLayout relMain, @NonNull TextView tvTypeFun, @NonNull TextView tvTypeLong,
      @NonNull TextView tvTypeTalk) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.relMain = relMain;
    this.tvTypeFun = tvTypeFun;
    this.tvTypeLong = tvTypeLong;
    this.tvTypeTalk = tvTypeTalk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgChatSelectTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgChatSelectTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params; attaching, if wanted, is done
    // once below.
    View root = inflater.inflate(R.layout.frg_chat_select_type, parent, false);
    // parent must be non-null whenever attachToParent is true, otherwise addView is called on
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgChatSelectTypeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by ID.
    int id;
    // Lookups run in this fixed order, so if tvTypeFun and tvTypeTalk are both absent the
    // exception names tvTypeFun.
    missingId: {
      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // The root serves as relMain with no lookup, so id is left unchanged and a root that is not
      // a RelativeLayout throws ClassCastException instead.
      RelativeLayout relMain = (RelativeLayout) rootView;

      id = R.id.tvTypeFun;
      TextView tvTypeFun = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeFun == null) {
        break missingId;
      }

      id = R.id.tvTypeLong;
      TextView tvTypeLong = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeLong == null) {
        break missingId;
      }

      id = R.id.tvTypeTalk;
      TextView tvTypeTalk = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeTalk == null) {
        break missingId;
      }

      return new FrgChatSelectTypeBinding((RelativeLayout) rootView, btnSave, relMain, tvTypeFun,
          tvTypeLong, tvTypeTalk);
    }
    // id still holds the failed lookup's ID; getResourceName expands it to a name of the form
    // package:id/btnSave.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
