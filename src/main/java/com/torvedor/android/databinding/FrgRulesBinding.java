/*
 * Binds the frg_rules layout to typed fields. inflate loads the layout and passes its root to
 * bind. bind looks up the three child views in order, reuses the root as relMain, and throws a
 * NullPointerException naming the first view it cannot find.
 */
package com.torvedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torvedor.android.R;

public final class FrgRulesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnDone;

  @NonNull
  public final LinearLayout linFields;

  /**
   * Same RelativeLayout as rootView and as the view getRoot returns; bind never looks it up by id.
   */
  @NonNull
  public final RelativeLayout relMain;

  @NonNull
  public final TextView tvRules;

  /**
   * Only bind calls this, after every lookup has succeeded; the argument order must match the call
   * at the end of bind.
   */
  private FrgRulesBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton btnDone,
      @NonNull LinearLayout linFields, @NonNull RelativeLayout relMain, @NonNull TextView tvRules) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.linFields = linFields;
    this.relMain = relMain;
    this.tvRules = tvRules;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgRulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here; the view joins parent solely through the addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.frg_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgRulesBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnDone;
      MaterialButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.linFields;
      LinearLayout linFields = ViewBindings.findChildViewById(rootView, id);
      if (linFields == null) {
        break missingId;
      }

      // This cast sits between the linFields and tvRules checks. With a root of the wrong type and
      // tvRules missing, the ClassCastException is thrown first and the missing-id message never
      // appears.
      RelativeLayout relMain = (RelativeLayout) rootView;

      id = R.id.tvRules;
      TextView tvRules = ViewBindings.findChildViewById(rootView, id);
      if (tvRules == null) {
        break missingId;
      }

      return new FrgRulesBinding((RelativeLayout) rootView, btnDone, linFields, relMain, tvRules);
    }
    // id still holds the value assigned just before the failed lookup, for example R.id.tvRules
    // when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
