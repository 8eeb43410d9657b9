/*
 * Gives typed access to the views of the fragment_ai layout: a chat list, a text input with a send
 * icon, a header and a swipe-refresh container. Both inflate overloads build the view tree from
 * the layout and pass its root to bind. bind finds each required child by id and builds the
 * binding through the private constructor, or throws an exception that names the first view it
 * could not find. A caller that already holds an inflated tree can call bind directly.
 */
package com.torvedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvedor.android.R;

public final class FragmentAiBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root itself rather than looking it
   * up, so this field and getRoot return one instance.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final EditText edtText;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgSend;

  @NonNull
  public final ImageView imgSocketStatus;

  @NonNull
  public final RelativeLayout linSendMessage;

  @NonNull
  public final RecyclerView recyclerChat;

  @NonNull
  public final RelativeLayout relChat;

  @NonNull
  public final RelativeLayout relHeader;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView toolbarTvTitle;

  private FragmentAiBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull EditText edtText,
      @NonNull ImageView imgBack, @NonNull ImageView imgSend, @NonNull ImageView imgSocketStatus,
      @NonNull RelativeLayout linSendMessage, @NonNull RecyclerView recyclerChat,
      @NonNull RelativeLayout relChat, @NonNull RelativeLayout relHeader,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView toolbarTvTitle) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.edtText = edtText;
    this.imgBack = imgBack;
    this.imgSend = imgSend;
    this.imgSocketStatus = imgSocketStatus;
    this.linSendMessage = linSendMessage;
    this.recyclerChat = recyclerChat;
    this.relChat = relChat;
    this.relHeader = relHeader;
    this.swipeRefresh = swipeRefresh;
    this.toolbarTvTitle = toolbarTvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can use it to build the root's
    // layout params without adding the view; adding happens below only on request, and then parent
    // must not be null or addView throws.
    View root = inflater.inflate(R.layout.fragment_ai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws after the root has already been added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentAiBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported after the block.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root that is not a CoordinatorLayout fails with
      // ClassCastException instead of the missing-view message.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.edtText;
      // findChildViewById returns null when no view under the root has the id, and the break then
      // skips to the throw below the block.
      EditText edtText = ViewBindings.findChildViewById(rootView, id);
      if (edtText == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgSend;
      ImageView imgSend = ViewBindings.findChildViewById(rootView, id);
      if (imgSend == null) {
        break missingId;
      }

      id = R.id.imgSocketStatus;
      ImageView imgSocketStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgSocketStatus == null) {
        break missingId;
      }

      id = R.id.linSendMessage;
      RelativeLayout linSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (linSendMessage == null) {
        break missingId;
      }

      id = R.id.recyclerChat;
      RecyclerView recyclerChat = ViewBindings.findChildViewById(rootView, id);
      if (recyclerChat == null) {
        break missingId;
      }

      id = R.id.relChat;
      RelativeLayout relChat = ViewBindings.findChildViewById(rootView, id);
      if (relChat == null) {
        break missingId;
      }

      id = R.id.relHeader;
      RelativeLayout relHeader = ViewBindings.findChildViewById(rootView, id);
      if (relHeader == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar_tv_title;
      TextView toolbarTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null; the root goes in twice, as rootView
      // and as coordinatorLayout.
      return new FragmentAiBinding((CoordinatorLayout) rootView, coordinatorLayout, edtText,
          imgBack, imgSend, imgSocketStatus, linSendMessage, recyclerChat, relChat, relHeader,
          swipeRefresh, toolbarTvTitle);
    }
    // id still holds the failed lookup, so the message names the first missing view in lookup
    // order, for example "Missing required view with ID: com.torvedor.android:id/toolbar_tv_title".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, and the resource name gives the
    // package, type and entry of the id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
