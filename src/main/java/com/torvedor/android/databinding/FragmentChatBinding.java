/*
 * Gives typed access to the views of the fragment_chat layout: the chat list and input, an image
 * preview area, a header with logo and menu, and a pending-support panel with a MaterialButton.
 * The two inflate overloads turn the layout into a view tree and hand its root to bind. bind
 * resolves seventeen children by id, takes the root itself as the CoordinatorLayout, and
 * constructs the binding only when every lookup succeeds. Otherwise it throws, so any instance a
 * caller holds has all eighteen public fields set.
 */
package com.torvedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torvedor.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentChatBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnPendingStatus;

  /**
   * The same object as rootView, since bind casts the root rather than searching for it.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final EditText edtText;

  @NonNull
  public final FrameLayout frmImage;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgImage;

  @NonNull
  public final ImageView imgImageSelected;

  /**
   * Declared as CircleImageView from the circleimageview library, so the layout view with id
   * imgLogo must be that class or a subclass.
   */
  @NonNull
  public final CircleImageView imgLogo;

  @NonNull
  public final ImageView imgMenu;

  @NonNull
  public final ImageView imgSend;

  @NonNull
  public final ImageView imgSocketStatus;

  @NonNull
  public final RelativeLayout linSendMessage;

  @NonNull
  public final LinearLayout linSupportPending;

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

  private FragmentChatBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnPendingStatus, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull EditText edtText, @NonNull FrameLayout frmImage, @NonNull ImageView imgBack,
      @NonNull ImageView imgImage, @NonNull ImageView imgImageSelected,
      @NonNull CircleImageView imgLogo, @NonNull ImageView imgMenu, @NonNull ImageView imgSend,
      @NonNull ImageView imgSocketStatus, @NonNull RelativeLayout linSendMessage,
      @NonNull LinearLayout linSupportPending, @NonNull RecyclerView recyclerChat,
      @NonNull RelativeLayout relChat, @NonNull RelativeLayout relHeader,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView toolbarTvTitle) {
    this.rootView = rootView;
    this.btnPendingStatus = btnPendingStatus;
    this.coordinatorLayout = coordinatorLayout;
    this.edtText = edtText;
    this.frmImage = frmImage;
    this.imgBack = imgBack;
    this.imgImage = imgImage;
    this.imgImageSelected = imgImageSelected;
    this.imgLogo = imgLogo;
    this.imgMenu = imgMenu;
    this.imgSend = imgSend;
    this.imgSocketStatus = imgSocketStatus;
    this.linSendMessage = linSendMessage;
    this.linSupportPending = linSupportPending;
    this.recyclerChat = recyclerChat;
    this.relChat = relChat;
    this.relHeader = relHeader;
    this.swipeRefresh = swipeRefresh;
    this.toolbarTvTitle = toolbarTvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same instance as coordinatorLayout, typed as CoordinatorLayout rather than plain
    // View.
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the parent only supplies layout params; the view is added by
    // hand below when attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so if a view is missing the exception comes after the root
    // is already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.btnPendingStatus;
      // Lookups start with btnPendingStatus, before the root cast below, so a layout missing this
      // button is reported as a missing view even if its root has the wrong type.
      MaterialButton btnPendingStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnPendingStatus == null) {
        break missingId;
      }

      // Because this cast follows the first lookup, a root of another type passes the button check
      // and then fails here with ClassCastException.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.edtText;
      EditText edtText = ViewBindings.findChildViewById(rootView, id);
      if (edtText == null) {
        break missingId;
      }

      id = R.id.frmImage;
      FrameLayout frmImage = ViewBindings.findChildViewById(rootView, id);
      if (frmImage == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgImage;
      ImageView imgImage = ViewBindings.findChildViewById(rootView, id);
      if (imgImage == null) {
        break missingId;
      }

      id = R.id.imgImageSelected;
      ImageView imgImageSelected = ViewBindings.findChildViewById(rootView, id);
      if (imgImageSelected == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      // findChildViewById is generic, so the found view is cast to CircleImageView on assignment;
      // a view of another class under this id throws ClassCastException here, not the missing-view
      // message.
      CircleImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.imgMenu;
      ImageView imgMenu = ViewBindings.findChildViewById(rootView, id);
      if (imgMenu == null) {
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

      id = R.id.linSupportPending;
      // linSupportPending is looked up as a LinearLayout, while linSendMessage above is a
      // RelativeLayout, so each id must match the class its lookup declares.
      LinearLayout linSupportPending = ViewBindings.findChildViewById(rootView, id);
      if (linSupportPending == null) {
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

      // Reached only after all seventeen lookups returned non-null; the root is passed twice, once
      // as rootView and once as coordinatorLayout.
      return new FragmentChatBinding((CoordinatorLayout) rootView, btnPendingStatus,
          coordinatorLayout, edtText, frmImage, imgBack, imgImage, imgImageSelected, imgLogo,
          imgMenu, imgSend, imgSocketStatus, linSendMessage, linSupportPending, recyclerChat,
          relChat, relHeader, swipeRefresh, toolbarTvTitle);
    }
    // id still holds the lookup that failed. Lookups run in the order written, so only the first
    // absent view is reported, even if several are missing, for example "Missing required view
    // with ID: com.torvedor.android:id/btnPendingStatus".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException, and getResourceName spells out the id as
    // package, type and entry name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
