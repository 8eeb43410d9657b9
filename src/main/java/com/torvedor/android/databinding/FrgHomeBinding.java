/*
 * Binds the frg_home layout to typed fields: a save button, a circular avatar, a verify icon, bio
 * and header LinearLayouts, a popup text, a tab layout, four more text views, a ViewPager and the
 * LinearLayout root. inflate creates the view tree and hands it to bind, which also accepts a root
 * inflated elsewhere. bind finds twelve children by ID, reuses the root as rooView, and throws a
 * NullPointerException naming the first absent ID.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.torvedor.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FrgHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final CircleImageView imgAvatar;

  @NonNull
  public final ImageView imgVerify;

  @NonNull
  public final LinearLayout linBio;

  @NonNull
  public final LinearLayout linHeader;

  /**
   * Bound to the view whose ID is popup_text, not popupText; the field name is that ID in camel
   * case.
   */
  @NonNull
  public final TextView popupText;

  /**
   * Same LinearLayout as the private rootView, exposed publicly.
   */
  @NonNull
  public final LinearLayout rooView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvFollowRequest;

  @NonNull
  public final TextView tvFollowerCount;

  @NonNull
  public final TextView tvFollowingCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ViewPager viewPagerMain;

  /**
   * Only bind calls this private constructor, after every lookup has succeeded.
   */
  private FrgHomeBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnSave,
      @NonNull CircleImageView imgAvatar, @NonNull ImageView imgVerify,
      @NonNull LinearLayout linBio, @NonNull LinearLayout linHeader, @NonNull TextView popupText,
      @NonNull LinearLayout rooView, @NonNull TabLayout tabLayout,
      @NonNull TextView tvFollowRequest, @NonNull TextView tvFollowerCount,
      @NonNull TextView tvFollowingCount, @NonNull TextView tvName,
      @NonNull ViewPager viewPagerMain) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.imgAvatar = imgAvatar;
    this.imgVerify = imgVerify;
    this.linBio = linBio;
    this.linHeader = linHeader;
    this.popupText = popupText;
    this.rooView = rooView;
    this.tabLayout = tabLayout;
    this.tvFollowRequest = tvFollowRequest;
    this.tvFollowerCount = tvFollowerCount;
    this.tvFollowingCount = tvFollowingCount;
    this.tvName = tvName;
    this.viewPagerMain = viewPagerMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: no parent, so no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params; attaching is a separate step
    // below.
    View root = inflater.inflate(R.layout.frg_home, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgHomeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by ID.
    int id;
    // Lookups run in this order; if both linBio and tvName are absent, the exception names linBio.
    missingId: {
      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      // findChildViewById is generic, so the CircleImageView cast happens at this assignment and
      // throws ClassCastException if another view class carries this ID.
      CircleImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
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

      id = R.id.linHeader;
      LinearLayout linHeader = ViewBindings.findChildViewById(rootView, id);
      if (linHeader == null) {
        break missingId;
      }

      id = R.id.popup_text;
      TextView popupText = ViewBindings.findChildViewById(rootView, id);
      if (popupText == null) {
        break missingId;
      }

      // The root is cast instead of searched for, so id is untouched here and a non-LinearLayout
      // root throws ClassCastException.
      LinearLayout rooView = (LinearLayout) rootView;

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvFollowRequest;
      TextView tvFollowRequest = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowRequest == null) {
        break missingId;
      }

      id = R.id.tvFollowerCount;
      TextView tvFollowerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowerCount == null) {
        break missingId;
      }

      id = R.id.tvFollowingCount;
      TextView tvFollowingCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowingCount == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.viewPagerMain;
      ViewPager viewPagerMain = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerMain == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the five TextViews are interchangeable
      // by type, so a misordering would compile yet bind the wrong views.
      return new FrgHomeBinding((LinearLayout) rootView, btnSave, imgAvatar, imgVerify, linBio,
          linHeader, popupText, rooView, tabLayout, tvFollowRequest, tvFollowerCount,
          tvFollowingCount, tvName, viewPagerMain);
    }
    // id holds the failing lookup's ID; for a missing popup text the message ends in a name of the
    // form package:id/popup_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
