/*
 * Holds typed references to the views of the adapter_chat_socket layout so callers reach them
 * without repeated lookups. Either inflate overload inflates the layout and passes its root to
 * bind, and an already inflated root can go to bind directly. bind looks up twenty child views by
 * id in a fixed order and builds the instance through the private constructor only when all are
 * found; otherwise it throws, naming the first missing id. Nine of the views come in Left and
 * Right pairs of the same type, leaving tvChatData and tvReport unpaired.
 */
package com.torvedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torvedor.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

import me.jagar.chatvoiceplayerlibrary.VoicePlayerView;

/**
 * Every field is final and set once in the constructor, so a binding stays tied to the one view
 * tree it was built from; binding another root needs a new instance from bind.
 */
public final class AdapterChatSocketBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the passed view to LinearLayout, so a root of another
   * class fails with ClassCastException, though only after all child lookups have succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView imgAvatarLeft;

  @NonNull
  public final CircleImageView imgAvatarRight;

  @NonNull
  public final ImageView imgFileLeft;

  @NonNull
  public final ImageView imgFileRight;

  @NonNull
  public final LinearLayout linFileLeft;

  @NonNull
  public final LinearLayout linFileRight;

  @NonNull
  public final LinearLayout relDataLeft;

  @NonNull
  public final LinearLayout relDataRight;

  @NonNull
  public final TextView tvChatData;

  @NonNull
  public final TextView tvChatMessageLeft;

  @NonNull
  public final TextView tvChatMessageRight;

  @NonNull
  public final TextView tvDateLeft;

  @NonNull
  public final TextView tvDateRight;

  /**
   * Typed as MaterialButton, unlike the TextView fields beside it, so button APIs are available
   * without a cast; the same holds for tvDownloadVoiceRight.
   */
  @NonNull
  public final MaterialButton tvDownloadVoiceLeft;

  @NonNull
  public final MaterialButton tvDownloadVoiceRight;

  @NonNull
  public final TextView tvFileLeft;

  @NonNull
  public final TextView tvFileRight;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final VoicePlayerView voicePlayerViewLeft;

  @NonNull
  public final VoicePlayerView voicePlayerViewRight;

  /**
   * Private, so instances come only from bind, which passes each reference only after checking it
   * is non-null; the constructor stores them as given.
   */
  private AdapterChatSocketBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView imgAvatarLeft, @NonNull CircleImageView imgAvatarRight,
      @NonNull ImageView imgFileLeft, @NonNull ImageView imgFileRight,
      @NonNull LinearLayout linFileLeft, @NonNull LinearLayout linFileRight,
      @NonNull LinearLayout relDataLeft, @NonNull LinearLayout relDataRight,
      @NonNull TextView tvChatData, @NonNull TextView tvChatMessageLeft,
      @NonNull TextView tvChatMessageRight, @NonNull TextView tvDateLeft,
      @NonNull TextView tvDateRight, @NonNull MaterialButton tvDownloadVoiceLeft,
      @NonNull MaterialButton tvDownloadVoiceRight, @NonNull TextView tvFileLeft,
      @NonNull TextView tvFileRight, @NonNull TextView tvReport,
      @NonNull VoicePlayerView voicePlayerViewLeft, @NonNull VoicePlayerView voicePlayerViewRight) {
    this.rootView = rootView;
    this.imgAvatarLeft = imgAvatarLeft;
    this.imgAvatarRight = imgAvatarRight;
    this.imgFileLeft = imgFileLeft;
    this.imgFileRight = imgFileRight;
    this.linFileLeft = linFileLeft;
    this.linFileRight = linFileRight;
    this.relDataLeft = relDataLeft;
    this.relDataRight = relDataRight;
    this.tvChatData = tvChatData;
    this.tvChatMessageLeft = tvChatMessageLeft;
    this.tvChatMessageRight = tvChatMessageRight;
    this.tvDateLeft = tvDateLeft;
    this.tvDateRight = tvDateRight;
    this.tvDownloadVoiceLeft = tvDownloadVoiceLeft;
    this.tvDownloadVoiceRight = tvDownloadVoiceRight;
    this.tvFileLeft = tvFileLeft;
    this.tvFileRight = tvFileRight;
    this.tvReport = tvReport;
    this.voicePlayerViewLeft = voicePlayerViewLeft;
    this.voicePlayerViewRight = voicePlayerViewRight;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout so callers get the root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams and
   * the result is attached nowhere.
   */
  @NonNull
  public static AdapterChatSocketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterChatSocketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout's own root rather than parent; a
    // non-null parent still supplies LayoutParams built from the root's layout_ attributes.
    View root = inflater.inflate(R.layout.adapter_chat_socket, parent, false);
    // Attaching is done here by hand, so attachToParent true needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in bind, so inflated and pre-inflated roots pass the same checks.
    return bind(root);
  }

  @NonNull
  public static AdapterChatSocketBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // findChildViewById searches below rootView, not rootView itself; id always holds the last id
    // tried, so after a break it is the id of the view that came back null. Lookups follow field
    // order, so if both imgFileLeft and tvReport are absent only imgFileLeft is reported.
    missingId: {
      id = R.id.imgAvatarLeft;
      CircleImageView imgAvatarLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatarLeft == null) {
        break missingId;
      }

      id = R.id.imgAvatarRight;
      CircleImageView imgAvatarRight = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatarRight == null) {
        break missingId;
      }

      id = R.id.imgFileLeft;
      ImageView imgFileLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgFileLeft == null) {
        break missingId;
      }

      id = R.id.imgFileRight;
      ImageView imgFileRight = ViewBindings.findChildViewById(rootView, id);
      if (imgFileRight == null) {
        break missingId;
      }

      id = R.id.linFileLeft;
      LinearLayout linFileLeft = ViewBindings.findChildViewById(rootView, id);
      if (linFileLeft == null) {
        break missingId;
      }

      id = R.id.linFileRight;
      LinearLayout linFileRight = ViewBindings.findChildViewById(rootView, id);
      if (linFileRight == null) {
        break missingId;
      }

      id = R.id.relDataLeft;
      LinearLayout relDataLeft = ViewBindings.findChildViewById(rootView, id);
      if (relDataLeft == null) {
        break missingId;
      }

      id = R.id.relDataRight;
      LinearLayout relDataRight = ViewBindings.findChildViewById(rootView, id);
      if (relDataRight == null) {
        break missingId;
      }

      id = R.id.tvChatData;
      TextView tvChatData = ViewBindings.findChildViewById(rootView, id);
      if (tvChatData == null) {
        break missingId;
      }

      id = R.id.tvChatMessageLeft;
      TextView tvChatMessageLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvChatMessageLeft == null) {
        break missingId;
      }

      id = R.id.tvChatMessageRight;
      TextView tvChatMessageRight = ViewBindings.findChildViewById(rootView, id);
      if (tvChatMessageRight == null) {
        break missingId;
      }

      id = R.id.tvDateLeft;
      TextView tvDateLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvDateLeft == null) {
        break missingId;
      }

      id = R.id.tvDateRight;
      TextView tvDateRight = ViewBindings.findChildViewById(rootView, id);
      if (tvDateRight == null) {
        break missingId;
      }

      id = R.id.tvDownloadVoiceLeft;
      MaterialButton tvDownloadVoiceLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadVoiceLeft == null) {
        break missingId;
      }

      id = R.id.tvDownloadVoiceRight;
      MaterialButton tvDownloadVoiceRight = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadVoiceRight == null) {
        break missingId;
      }

      id = R.id.tvFileLeft;
      TextView tvFileLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvFileLeft == null) {
        break missingId;
      }

      id = R.id.tvFileRight;
      TextView tvFileRight = ViewBindings.findChildViewById(rootView, id);
      if (tvFileRight == null) {
        break missingId;
      }

      id = R.id.tvReport;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.voicePlayerViewLeft;
      VoicePlayerView voicePlayerViewLeft = ViewBindings.findChildViewById(rootView, id);
      if (voicePlayerViewLeft == null) {
        break missingId;
      }

      id = R.id.voicePlayerViewRight;
      VoicePlayerView voicePlayerViewRight = ViewBindings.findChildViewById(rootView, id);
      if (voicePlayerViewRight == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned views.
      return new AdapterChatSocketBinding((LinearLayout) rootView, imgAvatarLeft, imgAvatarRight,
          imgFileLeft, imgFileRight, linFileLeft, linFileRight, relDataLeft, relDataRight,
          tvChatData, tvChatMessageLeft, tvChatMessageRight, tvDateLeft, tvDateRight,
          tvDownloadVoiceLeft, tvDownloadVoiceRight, tvFileLeft, tvFileRight, tvReport,
          voicePlayerViewLeft, voicePlayerViewRight);
    }
    // getResourceName gives the package:type/entry form, so with tvReport absent the message ends
    // in :id/tvReport.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and inflate are not forced to catch it; it
    // surfaces as soon as a layout lacks one of the required ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
