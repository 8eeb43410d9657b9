/*
 * Builds typed access to the frg_profile layout: it inflates the layout or takes an existing root,
 * finds seventeen descendant views by ID and stores them, with the root RelativeLayout, in final
 * public fields. Both inflate overloads finish in bind, the single place where lookups and the
 * check that every view exists happen. The root appears twice, as the private rootView behind
 * getRoot and as the public relMain field. If any lookup fails, bind throws instead of returning a
 * binding with gaps.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.codersroute.flexiblewidgets.FlexibleSwitch;
import com.google.android.material.button.MaterialButton;
import com.torvedor.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * All fields are final and set once in the constructor, so a binding is never re-pointed at a
 * different view tree.
 */
public final class FrgProfileBinding implements ViewBinding {
  /**
   * Read through getRoot, which returns it as a RelativeLayout rather than a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final AppCompatEditText edtName;

  @NonNull
  public final AppCompatEditText edtUsername;

  @NonNull
  public final TextView header;

  @NonNull
  public final CircleImageView imgAvatar;

  @NonNull
  public final LinearLayout linMoreDetail;

  @NonNull
  public final AppCompatRadioButton rdMan;

  @NonNull
  public final AppCompatRadioButton rdWoman;

  @NonNull
  public final RelativeLayout relAvatar;

  /**
   * Not found by ID: bind assigns the root view itself, so relMain and getRoot() are the same
   * object.
   */
  @NonNull
  public final RelativeLayout relMain;

  @NonNull
  public final FlexibleSwitch switchChatRequest;

  @NonNull
  public final FlexibleSwitch switchHidden;

  @NonNull
  public final FlexibleSwitch switchPrivate;

  @NonNull
  public final TextView tvBdate;

  @NonNull
  public final TextView tvChatRequest;

  @NonNull
  public final TextView tvHidden;

  @NonNull
  public final TextView tvPrivate;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private FrgProfileBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton btnSave,
      @NonNull AppCompatEditText edtName, @NonNull AppCompatEditText edtUsername,
      @NonNull TextView header, @NonNull CircleImageView imgAvatar,
      @NonNull LinearLayout linMoreDetail, @NonNull AppCompatRadioButton rdMan,
      @NonNull AppCompatRadioButton rdWoman, @NonNull RelativeLayout relAvatar,
      @NonNull RelativeLayout relMain, @NonNull FlexibleSwitch switchChatRequest,
      @NonNull FlexibleSwitch switchHidden, @NonNull FlexibleSwitch switchPrivate,
      @NonNull TextView tvBdate, @NonNull TextView tvChatRequest, @NonNull TextView tvHidden,
      @NonNull TextView tvPrivate, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.edtName = edtName;
    this.edtUsername = edtUsername;
    this.header = header;
    this.imgAvatar = imgAvatar;
    this.linMoreDetail = linMoreDetail;
    this.rdMan = rdMan;
    this.rdWoman = rdWoman;
    this.relAvatar = relAvatar;
    this.relMain = relMain;
    this.switchChatRequest = switchChatRequest;
    this.switchHidden = switchHidden;
    this.switchPrivate = switchPrivate;
    this.tvBdate = tvBdate;
    this.tvChatRequest = tvChatRequest;
    this.tvHidden = tvHidden;
    this.tvPrivate = tvPrivate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is inflated detached and without layout parameters
    // derived from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent lets it create matching layout parameters for the root;
    // passing false keeps it from attaching, which the following check does instead.
    View root = inflater.inflate(R.layout.frg_profile, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is fully built here; bind only looks up views inside it and does not inflate
    // anything.
    return bind(root);
  }

  @NonNull
  public static FrgProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets every failed lookup jump to a single error path with one break.
    missingId: {
      // Assigning id first means that after a break it names the view that failed, not the last
      // one found.
      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edtName;
      AppCompatEditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.edtUsername;
      AppCompatEditText edtUsername = ViewBindings.findChildViewById(rootView, id);
      if (edtUsername == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      CircleImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.linMoreDetail;
      LinearLayout linMoreDetail = ViewBindings.findChildViewById(rootView, id);
      if (linMoreDetail == null) {
        break missingId;
      }

      id = R.id.rdMan;
      AppCompatRadioButton rdMan = ViewBindings.findChildViewById(rootView, id);
      if (rdMan == null) {
        break missingId;
      }

      id = R.id.rdWoman;
      AppCompatRadioButton rdWoman = ViewBindings.findChildViewById(rootView, id);
      if (rdWoman == null) {
        break missingId;
      }

      id = R.id.relAvatar;
      RelativeLayout relAvatar = ViewBindings.findChildViewById(rootView, id);
      if (relAvatar == null) {
        break missingId;
      }

      // Taken straight from the root by a cast, with no null check, so a root of another type
      // throws a ClassCastException here instead of the missing-view error.
      RelativeLayout relMain = (RelativeLayout) rootView;

      id = R.id.switchChatRequest;
      FlexibleSwitch switchChatRequest = ViewBindings.findChildViewById(rootView, id);
      if (switchChatRequest == null) {
        break missingId;
      }

      id = R.id.switchHidden;
      FlexibleSwitch switchHidden = ViewBindings.findChildViewById(rootView, id);
      if (switchHidden == null) {
        break missingId;
      }

      id = R.id.switchPrivate;
      FlexibleSwitch switchPrivate = ViewBindings.findChildViewById(rootView, id);
      if (switchPrivate == null) {
        break missingId;
      }

      id = R.id.tvBdate;
      TextView tvBdate = ViewBindings.findChildViewById(rootView, id);
      if (tvBdate == null) {
        break missingId;
      }

      id = R.id.tvChatRequest;
      TextView tvChatRequest = ViewBindings.findChildViewById(rootView, id);
      if (tvChatRequest == null) {
        break missingId;
      }

      id = R.id.tvHidden;
      TextView tvHidden = ViewBindings.findChildViewById(rootView, id);
      if (tvHidden == null) {
        break missingId;
      }

      id = R.id.tvPrivate;
      TextView tvPrivate = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivate == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached when all seventeen lookups succeeded; lookups run in order, so the first
      // missing view decides the error.
      return new FrgProfileBinding((RelativeLayout) rootView, btnSave, edtName, edtUsername, header,
          imgAvatar, linMoreDetail, rdMan, rdWoman, relAvatar, relMain, switchChatRequest,
          switchHidden, switchPrivate, tvBdate, tvChatRequest, tvHidden, tvPrivate, tvTitle);
    }
    // getResourceName turns the numeric ID into its full name, so if only switchHidden were
    // absent, the message would end with the name of the form package:id/switchHidden.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
