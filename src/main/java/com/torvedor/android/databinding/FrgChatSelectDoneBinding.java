/*
 * Binds the frg_chat_select_done layout, whose only required child is btnSave inside a
 * RelativeLayout root. inflate builds the tree and bind resolves the child, throwing if it is
 * missing.
 */
package com.torvedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torvedor.android.R;

public final class FrgChatSelectDoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final RelativeLayout relMain;

  private FrgChatSelectDoneBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnSave, @NonNull RelativeLayout relMain) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.relMain = relMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgChatSelectDoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgChatSelectDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching happens below, and requesting it needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.frg_chat_select_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgChatSelectDoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so a missing-view error from this class always names btnSave.
      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because the child search covers descendants
      // only; relMain and getRoot() are the same view.
      RelativeLayout relMain = (RelativeLayout) rootView;

      return new FrgChatSelectDoneBinding((RelativeLayout) rootView, btnSave, relMain);
    }
    // Reached only by the break above, with id still set to R.id.btnSave.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
