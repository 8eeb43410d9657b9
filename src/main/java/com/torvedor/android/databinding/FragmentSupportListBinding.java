/*
 * Wraps the fragment_support_list layout in typed fields. inflate builds the view tree and passes
 * its root to bind. bind looks up each required child by id and returns a binding that holds them
 * all, or throws with the name of the first id it could not find. The root must be a
 * CoordinatorLayout, and it is held twice: as the private root that getRoot returns and as the
 * public coordinatorLayout field.
 */
package com.torvedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.torvedor.android.R;

public final class FragmentSupportListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ExtendedFloatingActionButton fabNew;

  @NonNull
  public final LinearLayout linNoData;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerNotification;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentSupportListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ExtendedFloatingActionButton fabNew,
      @NonNull LinearLayout linNoData, @NonNull ProgressBar progress,
      @NonNull RecyclerView recyclerNotification, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.fabNew = fabNew;
    this.linNoData = linNoData;
    this.progress = progress;
    this.recyclerNotification = recyclerNotification;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so nothing is attached and the XML root's
    // layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach false, so the inflater returns the layout root
    // itself and not the parent, which is what bind expects. Attaching is done by hand afterwards.
    // If attachToParent is true, parent must be non-null or addView fails with
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_support_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportListBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the first view that
    // was not found. For example, if both linNoData and progress are absent, the search stops at
    // linNoData and the message names linNoData.
    missingId: {
      // The root itself fills the coordinatorLayout role. A root of any other type throws
      // ClassCastException here, before any child lookup runs.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.fabNew;
      ExtendedFloatingActionButton fabNew = ViewBindings.findChildViewById(rootView, id);
      if (fabNew == null) {
        break missingId;
      }

      id = R.id.linNoData;
      LinearLayout linNoData = ViewBindings.findChildViewById(rootView, id);
      if (linNoData == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recyclerNotification;
      RecyclerView recyclerNotification = ViewBindings.findChildViewById(rootView, id);
      if (recyclerNotification == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      return new FragmentSupportListBinding((CoordinatorLayout) rootView, coordinatorLayout,
          fabNew, linNoData, progress, recyclerNotification, swipeRefresh);
    }
    // This point is reached only through a break. The numeric id is turned into its resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
