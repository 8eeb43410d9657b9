/*
 * Wraps the frg_chat_home layout in typed fields: a tab strip and a NonSwappableViewPager under a
 * RelativeLayout root. inflate builds the tree, and bind checks both children, returning them
 * together with the root or throwing with the missing id's name.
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

import com.google.android.material.tabs.TabLayout;
import com.torvedor.android.R;
import com.torvedor.android.helper.NonSwappableViewPager;

public final class FrgChatHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rooView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final NonSwappableViewPager viewPagerMain;

  private FrgChatHomeBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rooView,
      @NonNull TabLayout tabLayout, @NonNull NonSwappableViewPager viewPagerMain) {
    this.rootView = rootView;
    this.rooView = rooView;
    this.tabLayout = tabLayout;
    this.viewPagerMain = viewPagerMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgChatHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgChatHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false so that bind always receives the layout root.
    // Attaching afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.frg_chat_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgChatHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rooView is the root itself, so rooView and getRoot return the same object. A root that is
      // not a RelativeLayout throws ClassCastException here, before any child is checked.
      RelativeLayout rooView = (RelativeLayout) rootView;

      // tabLayout is looked up before viewPagerMain, so if both are absent, the message names
      // tabLayout.
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPagerMain;
      // viewPagerMain must have the project's NonSwappableViewPager class. A view with this id but
      // a different class throws ClassCastException instead of being reported as missing.
      NonSwappableViewPager viewPagerMain = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerMain == null) {
        break missingId;
      }

      return new FrgChatHomeBinding((RelativeLayout) rootView, rooView, tabLayout, viewPagerMain);
    }
    // This line is reached only after a break, and id holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
