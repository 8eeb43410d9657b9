/*
 * Gives typed access to the views of the fragment_chat_socket layout: the chat list, text input,
 * image area, header with avatar and menu, a blocking notice, and voice recording controls from
 * the record_view library. The inflate overloads build the view tree and pass the root to bind.
 * bind takes the root itself as the CoordinatorLayout, resolves twenty children by id in a fixed
 * order, and either builds the binding through the private constructor or throws naming the first
 * id it could not find. A held instance therefore always has all twenty-one public fields set.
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

import com.devlomi.record_view.RecordButton;
import com.devlomi.record_view.RecordLockView;
import com.devlomi.record_view.RecordView;
import com.torvedor.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentChatSocketBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The same object as rootView, because bind casts the root instead of looking it up.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final EditText edtText;

  @NonNull
  public final FrameLayout frmImage;

  @NonNull
  public final CircleImageView imgAvatar;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgImage;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final ImageView imgSend;

  @NonNull
  public final ImageView imgSocketStatus;

  @NonNull
  public final LinearLayout linBackVoice;

  /**
   * Typed as TextView, so the view the layout gives the id linBlock must be a TextView or a
   * subclass.
   */
  @NonNull
  public final TextView linBlock;

  @NonNull
  public final RelativeLayout linSendMessage;

  /**
   * Bound from id parent_layout; field names here are the camel-case form of underscore ids, as
   * with record_button, record_lock, record_view and toolbar_tv_title.
   */
  @NonNull
  public final LinearLayout parentLayout;

  /**
   * recordButton, recordLock and recordView are bound as separate, independent views; bind does
   * not connect them to one another.
   */
  @NonNull
  public final RecordButton recordButton;

  @NonNull
  public final RecordLockView recordLock;

  @NonNull
  public final RecordView recordView;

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

  private FragmentChatSocketBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull EditText edtText,
      @NonNull FrameLayout frmImage, @NonNull CircleImageView imgAvatar, @NonNull ImageView imgBack,
      @NonNull ImageView imgImage, @NonNull ImageView imgMore, @NonNull ImageView imgSend,
      @NonNull ImageView imgSocketStatus, @NonNull LinearLayout linBackVoice,
      @NonNull TextView linBlock, @NonNull RelativeLayout linSendMessage,
      @NonNull LinearLayout parentLayout, @NonNull RecordButton recordButton,
      @NonNull RecordLockView recordLock, @NonNull RecordView recordView,
      @NonNull RecyclerView recyclerChat, @NonNull RelativeLayout relChat,
      @NonNull RelativeLayout relHeader, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView toolbarTvTitle) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.edtText = edtText;
    this.frmImage = frmImage;
    this.imgAvatar = imgAvatar;
    this.imgBack = imgBack;
    this.imgImage = imgImage;
    this.imgMore = imgMore;
    this.imgSend = imgSend;
    this.imgSocketStatus = imgSocketStatus;
    this.linBackVoice = linBackVoice;
    this.linBlock = linBlock;
    this.linSendMessage = linSendMessage;
    this.parentLayout = parentLayout;
    this.recordButton = recordButton;
    this.recordLock = recordLock;
    this.recordView = recordView;
    this.recyclerChat = recyclerChat;
    this.relChat = relChat;
    this.relHeader = relHeader;
    this.swipeRefresh = swipeRefresh;
    this.toolbarTvTitle = toolbarTvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same instance as coordinatorLayout, typed as CoordinatorLayout.
    return rootView;
  }

  @NonNull
  public static FragmentChatSocketBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatSocketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params, with attachToRoot false;
    // attaching is done below by addView, which requires parent to be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_chat_socket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws when the root is already a child of
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentChatSocketBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported after the block.
    int id;
    missingId: {
      // This cast runs before every lookup, so a root of another type fails with
      // ClassCastException before any missing-view check.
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

      id = R.id.imgAvatar;
      // findChildViewById is generic, so the result is cast to CircleImageView on assignment; a
      // view of a different class under this id throws ClassCastException rather than taking the
      // missing-view path.
      CircleImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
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

      id = R.id.imgMore;
      ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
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

      id = R.id.linBackVoice;
      LinearLayout linBackVoice = ViewBindings.findChildViewById(rootView, id);
      if (linBackVoice == null) {
        break missingId;
      }

      id = R.id.linBlock;
      // The declared type decides the cast, so the view under id linBlock must be a TextView, even
      // though linBackVoice above is looked up as a LinearLayout.
      TextView linBlock = ViewBindings.findChildViewById(rootView, id);
      if (linBlock == null) {
        break missingId;
      }

      id = R.id.linSendMessage;
      RelativeLayout linSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (linSendMessage == null) {
        break missingId;
      }

      id = R.id.parent_layout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.record_button;
      // The three record_view lookups run in the order button, lock, view, so if several are
      // absent, record_button is the one reported.
      RecordButton recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.record_lock;
      RecordLockView recordLock = ViewBindings.findChildViewById(rootView, id);
      if (recordLock == null) {
        break missingId;
      }

      id = R.id.record_view;
      RecordView recordView = ViewBindings.findChildViewById(rootView, id);
      if (recordView == null) {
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

      // Reached only when all twenty lookups returned non-null; the root appears twice, as
      // rootView and as coordinatorLayout.
      return new FragmentChatSocketBinding((CoordinatorLayout) rootView, coordinatorLayout, edtText,
          frmImage, imgAvatar, imgBack, imgImage, imgMore, imgSend, imgSocketStatus, linBackVoice,
          linBlock, linSendMessage, parentLayout, recordButton, recordLock, recordView,
          recyclerChat, relChat, relHeader, swipeRefresh, toolbarTvTitle);
    }
    // id still holds the failed lookup, so the message reads, for example, "Missing required view
    // with ID: com.torvedor.android:id/record_lock". Any views later in the order are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose text carries the full resource
    // name of the id that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
