/*
 * Binds the frg_explore layout to typed fields for a username edit text, a search image, a tab
 * layout, a ViewPager and the LinearLayout root. Inflation and binding are separate steps joined
 * by inflate; bind alone suits an already inflated root. A missing child makes bind throw a
 * NullPointerException that names its resource ID.
 */
package com.torvedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torvedor.android.R;

public final class FrgExploreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText edtUsername;

  @NonNull
  public final ImageView imgSearch;

  /**
   * Same LinearLayout as rootView; exposed publicly while rootView stays private behind getRoot.
   */
  @NonNull
  public final LinearLayout rooView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPagerMain;

  private FrgExploreBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText edtUsername, @NonNull ImageView imgSearch,
      @NonNull LinearLayout rooView, @NonNull TabLayout tabLayout,
      @NonNull ViewPager viewPagerMain) {
    this.rootView = rootView;
    this.edtUsername = edtUsername;
    this.imgSearch = imgSearch;
    this.rooView = rooView;
    this.tabLayout = tabLayout;
    this.viewPagerMain = viewPagerMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgExploreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflater from attaching; parent only provides layout params.
    View root = inflater.inflate(R.layout.frg_explore, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgExploreBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by ID.
    int id;
    // IDs are checked in a fixed order; if tabLayout and viewPagerMain are both absent, the
    // exception names tabLayout.
    missingId: {
      id = R.id.edtUsername;
      AppCompatEditText edtUsername = ViewBindings.findChildViewById(rootView, id);
      if (edtUsername == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a root that is not a LinearLayout throws
      // ClassCastException before the remaining lookups.
      LinearLayout rooView = (LinearLayout) rootView;

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPagerMain;
      ViewPager viewPagerMain = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerMain == null) {
        break missingId;
      }

      return new FrgExploreBinding((LinearLayout) rootView, edtUsername, imgSearch, rooView,
          tabLayout, viewPagerMain);
    }
    // id names the lookup that returned null, e.g. a name of the form package:id/viewPagerMain
    // when only the pager is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
