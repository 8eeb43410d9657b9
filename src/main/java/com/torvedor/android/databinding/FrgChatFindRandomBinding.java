/*
 * Wraps the frg_chat_find_random layout in typed fields: a LinearLayout root holding a ViewPager2,
 * an empty-state text view, a bottom row and two buttons. inflate turns the layout into a view
 * tree, and bind looks up all six children by id. bind either returns them as final public fields
 * or throws with the name of the first id it does not find. Here relMain is a real child looked up
 * by id, not the root.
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

public final class FrgChatFindRandomBinding implements ViewBinding {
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

  private FrgChatFindRandomBinding(@NonNull LinearLayout rootView,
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
  public static FrgChatFindRandomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgChatFindRandomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false so that bind sees the layout root and not the
    // parent. Attaching is done afterwards by hand, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.frg_chat_find_random, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgChatFindRandomBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id is set before each one. If btnSendMsg and viewPager are
    // both missing, the search stops at btnSendMsg and the exception names it.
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

      // relMain must exist below the root as a RelativeLayout with this id. Because the root is a
      // LinearLayout, the root cannot stand in for it.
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

      // The root is cast only at the end. A root that is not a LinearLayout passes every child
      // check and then throws ClassCastException.
      return new FrgChatFindRandomBinding((LinearLayout) rootView, btnProfile, btnSendMsg,
          linBottom, relMain, tvNoData, viewPager);
    }
    // This line is reached only by a break. The int id is turned into a readable resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
