/*
 * Wraps the frg_chat_find_user_data layout in typed fields. The LinearLayout root holds a
 * ViewPager2, a bottom row with profile and send-message buttons, a RelativeLayout container and
 * an empty-state text view. inflate builds the tree from that layout, and bind resolves the six
 * children by id. bind returns a binding only when all six are present and otherwise throws with
 * the first missing id's name.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.torvedor.android.R;

public final class FrgChatFindUserDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnProfile;

  @NonNull
  public final MaterialButton btnSendMsg;

  @NonNull
  public final LinearLayout linBottom;

  @NonNull
  public final RelativeLayout relMain;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final ViewPager2 viewPager;

  private FrgChatFindUserDataBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnProfile, @NonNull MaterialButton btnSendMsg,
      @NonNull LinearLayout linBottom, @NonNull RelativeLayout relMain,
      @NonNull TextView tvNoData, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnProfile = btnProfile;
    this.btnSendMsg = btnSendMsg;
    this.linBottom = linBottom;
    this.relMain = relMain;
    this.tvNoData = tvNoData;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgChatFindUserDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgChatFindUserDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that the returned view is the layout root. With
    // attachToParent true, parent must be non-null because the root is added by hand.
    View root = inflater.inflate(R.layout.frg_chat_find_user_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgChatFindUserDataBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before searching. On a null, the break leaves id pointing
    // at that view. For example, when linBottom, relMain and tvNoData are all missing, only
    // linBottom is reported.
    missingId: {
      id = R.id.btnProfile;
      MaterialButton btnProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnProfile == null) {
        break missingId;
      }

      id = R.id.btnSendMsg;
      MaterialButton btnSendMsg = ViewBindings.findChildViewById(rootView, id);
      if (btnSendMsg == null) {
        break missingId;
      }

      id = R.id.linBottom;
      LinearLayout linBottom = ViewBindings.findChildViewById(rootView, id);
      if (linBottom == null) {
        break missingId;
      }

      // relMain is a descendant found by id, distinct from the LinearLayout root. Its absence is
      // an error even though the root is present.
      id = R.id.relMain;
      RelativeLayout relMain = ViewBindings.findChildViewById(rootView, id);
      if (relMain == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The LinearLayout cast happens after all six lookups. A root of another type throws
      // ClassCastException only when every child was found.
      return new FrgChatFindUserDataBinding((LinearLayout) rootView, btnProfile, btnSendMsg,
          linBottom, relMain, tvNoData, viewPager);
    }
    // This line is reached only after a break and turns id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
