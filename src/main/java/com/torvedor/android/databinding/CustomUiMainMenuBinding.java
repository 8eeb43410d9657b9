/*
 * Holds typed references to the views of the main-menu layout, whose root is a RelativeLayout.
 * Either inflate builds the layout and hands its root to bind, or a caller passes an existing view
 * straight to bind. bind finds each required child by ID, throws on the first one that is absent,
 * and only then calls the private constructor. The fields are final, so one binding describes one
 * inflated tree.
 */
package com.torvedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.codersroute.flexiblewidgets.FlexibleSwitch;
import com.torvedor.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class CustomUiMainMenuBinding implements ViewBinding {
  /**
   * The same object as relMenu, returned by getRoot typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Must be a CircleImageView in the layout; another view class with this ID makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final CircleImageView imgAvatar;

  @NonNull
  public final ImageView imgBackMenu;

  @NonNull
  public final ImageView imgCircleOfflineOnline;

  @NonNull
  public final ImageView imgEditProfile;

  @NonNull
  public final ImageView imgVerify;

  @NonNull
  public final LinearLayout linBio;

  /**
   * Filled by casting the root itself, not by a child lookup, so it is identical to getRoot().
   */
  @NonNull
  public final RelativeLayout relMenu;

  @NonNull
  public final RelativeLayout relTop;

  @NonNull
  public final FlexibleSwitch switchDark;

  @NonNull
  public final TextView tvDarkNight;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvRules;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSupport;

  @NonNull
  public final TextView tvWallet;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private CustomUiMainMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView imgAvatar, @NonNull ImageView imgBackMenu,
      @NonNull ImageView imgCircleOfflineOnline, @NonNull ImageView imgEditProfile,
      @NonNull ImageView imgVerify, @NonNull LinearLayout linBio, @NonNull RelativeLayout relMenu,
      @NonNull RelativeLayout relTop, @NonNull FlexibleSwitch switchDark,
      @NonNull TextView tvDarkNight, @NonNull TextView tvLogout, @NonNull TextView tvName,
      @NonNull TextView tvRate, @NonNull TextView tvReport, @NonNull TextView tvRules,
      @NonNull TextView tvStatus, @NonNull TextView tvSupport, @NonNull TextView tvWallet) {
    this.rootView = rootView;
    this.imgAvatar = imgAvatar;
    this.imgBackMenu = imgBackMenu;
    this.imgCircleOfflineOnline = imgCircleOfflineOnline;
    this.imgEditProfile = imgEditProfile;
    this.imgVerify = imgVerify;
    this.linBio = linBio;
    this.relMenu = relMenu;
    this.relTop = relTop;
    this.switchDark = switchDark;
    this.tvDarkNight = tvDarkNight;
    this.tvLogout = tvLogout;
    this.tvName = tvName;
    this.tvRate = tvRate;
    this.tvReport = tvReport;
    this.tvRules = tvRules;
    this.tvStatus = tvStatus;
    this.tvSupport = tvSupport;
    this.tvWallet = tvWallet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomUiMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_width and layout_height are not turned into layout
    // parameters, and the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomUiMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns this layout's own root, which bind
    // needs. The parent only supplies layout parameters, and attaching happens below.
    View root = inflater.inflate(R.layout.custom_ui_main_menu, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomUiMainMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out with id still holding the missing ID for the message below;
    // success returns inside the block and never reaches the throw.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so only the earliest missing
      // view is reported.
      id = R.id.imgAvatar;
      // findChildViewById searches below rootView, not rootView itself, and casts to the declared
      // type.
      CircleImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.imgBackMenu;
      ImageView imgBackMenu = ViewBindings.findChildViewById(rootView, id);
      if (imgBackMenu == null) {
        break missingId;
      }

      id = R.id.imgCircleOfflineOnline;
      ImageView imgCircleOfflineOnline = ViewBindings.findChildViewById(rootView, id);
      if (imgCircleOfflineOnline == null) {
        break missingId;
      }

      id = R.id.imgEditProfile;
      ImageView imgEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgEditProfile == null) {
        break missingId;
      }

      id = R.id.imgVerify;
      ImageView imgVerify = ViewBindings.findChildViewById(rootView, id);
      if (imgVerify == null) {
        break missingId;
      }

      id = R.id.linBio;
      LinearLayout linBio = ViewBindings.findChildViewById(rootView, id);
      if (linBio == null) {
        break missingId;
      }

      // No lookup here, since findChildViewById never matches the root; a root that is not a
      // RelativeLayout throws ClassCastException.
      RelativeLayout relMenu = (RelativeLayout) rootView;

      id = R.id.relTop;
      RelativeLayout relTop = ViewBindings.findChildViewById(rootView, id);
      if (relTop == null) {
        break missingId;
      }

      id = R.id.switchDark;
      FlexibleSwitch switchDark = ViewBindings.findChildViewById(rootView, id);
      if (switchDark == null) {
        break missingId;
      }

      id = R.id.tvDarkNight;
      TextView tvDarkNight = ViewBindings.findChildViewById(rootView, id);
      if (tvDarkNight == null) {
        break missingId;
      }

      id = R.id.tvLogout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRate;
      TextView tvRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tvReport;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tvRules;
      TextView tvRules = ViewBindings.findChildViewById(rootView, id);
      if (tvRules == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvSupport;
      TextView tvSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvSupport == null) {
        break missingId;
      }

      id = R.id.tvWallet;
      TextView tvWallet = ViewBindings.findChildViewById(rootView, id);
      if (tvWallet == null) {
        break missingId;
      }

      // Reached only when all 17 lookups succeeded.
      return new CustomUiMainMenuBinding((RelativeLayout) rootView, imgAvatar, imgBackMenu,
          imgCircleOfflineOnline, imgEditProfile, imgVerify, linBio, relMenu, relTop, switchDark,
          tvDarkNight, tvLogout, tvName, tvRate, tvReport, tvRules, tvStatus, tvSupport, tvWallet);
    }
    // For example, if the first 16 lookups succeed and tvWallet is absent, id equals R.id.tvWallet
    // and getResourceName yields a name ending in "id/tvWallet".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means every field of a returned binding is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
