/*
 * Binds the views of the frg_profile_edition layout to typed fields, so callers reach each widget
 * without doing their own lookups. Either inflate overload loads the layout and hands its root to
 * bind. bind looks up every required child by id in a fixed order, stops at the first one it
 * cannot find and throws. Otherwise it passes every view it found to the private constructor. The
 * resulting object holds only final references, so its fields never change after construction.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.codersroute.flexiblewidgets.FlexibleSwitch;
import com.google.android.material.button.MaterialButton;
import com.torvedor.android.R;

/**
 * Instances come only from bind, because the constructor is private. Every public field is
 * therefore non-null, since bind returns only after each lookup has succeeded.
 */
public final class FrgProfileEditionBinding implements ViewBinding {
  /**
   * bind casts the view it receives to RelativeLayout, so a root of another type makes bind throw
   * ClassCastException once it reaches that cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView imgFilm;

  @NonNull
  public final ImageView imgIconCity;

  @NonNull
  public final ImageView imgIconEdu;

  @NonNull
  public final ImageView imgSigarIcon;

  @NonNull
  public final ImageView imgSport;

  @NonNull
  public final LinearLayout linDelete;

  @NonNull
  public final LinearLayout linFields;

  @NonNull
  public final RelativeLayout relArt;

  @NonNull
  public final RelativeLayout relCigar;

  @NonNull
  public final RelativeLayout relCity;

  @NonNull
  public final RelativeLayout relCook;

  @NonNull
  public final RelativeLayout relEdu;

  @NonNull
  public final RelativeLayout relIngra;

  /**
   * Same object as rootView: bind takes it from the root itself rather than from a child lookup,
   * so it has no id check of its own.
   */
  @NonNull
  public final RelativeLayout relMain;

  @NonNull
  public final RelativeLayout relMovie;

  @NonNull
  public final RelativeLayout relSport;

  @NonNull
  public final RelativeLayout relVegan;

  @NonNull
  public final NestedScrollView scrollData;

  /**
   * The four switches come from the com.codersroute.flexiblewidgets library; this class only
   * stores the references and sets no state on them.
   */
  @NonNull
  public final FlexibleSwitch switchArt;

  @NonNull
  public final FlexibleSwitch switchCook;

  @NonNull
  public final FlexibleSwitch switchIngra;

  @NonNull
  public final FlexibleSwitch switchVegan;

  @NonNull
  public final TextView tvArt;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvCook;

  @NonNull
  public final TextView tvEdu;

  @NonNull
  public final TextView tvFilm;

  @NonNull
  public final TextView tvIngra;

  @NonNull
  public final TextView tvSigar;

  @NonNull
  public final TextView tvSport;

  @NonNull
  public final TextView tvVegan;

  /**
   * Only bind calls this, after each argument has passed its null check. The parameters follow the
   * field order, so adding a view means adding it to the field list, to this signature and to the
   * call at the end of bind, in matching positions.
   */
  private FrgProfileEditionBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton btnSave,
      @NonNull TextView header, @NonNull ImageView imgFilm, @NonNull ImageView imgIconCity,
      @NonNull ImageView imgIconEdu, @NonNull ImageView imgSigarIcon, @NonNull ImageView imgSport,
      @NonNull LinearLayout linDelete, @NonNull LinearLayout linFields,
      @NonNull RelativeLayout relArt, @NonNull RelativeLayout relCigar, @NonNull RelativeLayout relCity,
      @NonNull RelativeLayout relCook, @NonNull RelativeLayout relEdu, @NonNull RelativeLayout relIngra,
      @NonNull RelativeLayout relMain, @NonNull RelativeLayout relMovie, @NonNull RelativeLayout relSport,
      @NonNull RelativeLayout relVegan, @NonNull NestedScrollView scrollData,
      @NonNull FlexibleSwitch switchArt, @NonNull FlexibleSwitch switchCook,
      @NonNull FlexibleSwitch switchIngra, @NonNull FlexibleSwitch switchVegan, @NonNull TextView tvArt,
      @NonNull TextView tvCity, @NonNull TextView tvCook, @NonNull TextView tvEdu,
      @NonNull TextView tvFilm, @NonNull TextView tvIngra, @NonNull TextView tvSigar,
      @NonNull TextView tvSport, @NonNull TextView tvVegan) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.header = header;
    this.imgFilm = imgFilm;
    this.imgIconCity = imgIconCity;
    this.imgIconEdu = imgIconEdu;
    this.imgSigarIcon = imgSigarIcon;
    this.imgSport = imgSport;
    this.linDelete = linDelete;
    this.linFields = linFields;
    this.relArt = relArt;
    this.relCigar = relCigar;
    this.relCity = relCity;
    this.relCook = relCook;
    this.relEdu = relEdu;
    this.relIngra = relIngra;
    this.relMain = relMain;
    this.relMovie = relMovie;
    this.relSport = relSport;
    this.relVegan = relVegan;
    this.scrollData = scrollData;
    this.switchArt = switchArt;
    this.switchCook = switchCook;
    this.switchIngra = switchIngra;
    this.switchVegan = switchVegan;
    this.tvArt = tvArt;
    this.tvCity = tvCity;
    this.tvCook = tvCook;
    this.tvEdu = tvEdu;
    this.tvFilm = tvFilm;
    this.tvIngra = tvIngra;
    this.tvSigar = tvSigar;
    this.tvSport = tvSport;
    this.tvVegan = tvVegan;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, giving callers the root without a cast;
   * it is the same view as relMain.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the returned root is not attached to any hierarchy and the caller
   * must add it somewhere.
   */
  @NonNull
  public static FrgProfileEditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to LayoutInflater with attachToRoot false, so parent only supplies layout
   * params. The view joins parent solely through the explicit addView below, and only when
   * attachToParent is true.
   */
  @NonNull
  public static FrgProfileEditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frg_profile_edition, parent, false);
    // With attachToParent true the parent must be non-null; a null parent makes this addView call
    // throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing, the exception is thrown while the root
    // is already a child of parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds this layout's ids, not only one produced by inflate. The
   * views are checked in the order below, and nothing is cached between calls.
   */
  @NonNull
  public static FrgProfileEditionBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Each step assigns id before its lookup, so a break reports exactly the view being sought.
    // With header and tvVegan both absent, the exception names header because header is checked
    // first.
    missingId: {
      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      // Every check below follows this pattern: a null result jumps past the return straight to
      // the throw, and the locals found so far are dropped.
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imgFilm;
      ImageView imgFilm = ViewBindings.findChildViewById(rootView, id);
      if (imgFilm == null) {
        break missingId;
      }

      id = R.id.imgIconCity;
      ImageView imgIconCity = ViewBindings.findChildViewById(rootView, id);
      if (imgIconCity == null) {
        break missingId;
      }

      id = R.id.imgIconEdu;
      ImageView imgIconEdu = ViewBindings.findChildViewById(rootView, id);
      if (imgIconEdu == null) {
        break missingId;
      }

      id = R.id.imgSigarIcon;
      ImageView imgSigarIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgSigarIcon == null) {
        break missingId;
      }

      id = R.id.imgSport;
      ImageView imgSport = ViewBindings.findChildViewById(rootView, id);
      if (imgSport == null) {
        break missingId;
      }

      id = R.id.linDelete;
      LinearLayout linDelete = ViewBindings.findChildViewById(rootView, id);
      if (linDelete == null) {
        break missingId;
      }

      id = R.id.linFields;
      LinearLayout linFields = ViewBindings.findChildViewById(rootView, id);
      if (linFields == null) {
        break missingId;
      }

      id = R.id.relArt;
      RelativeLayout relArt = ViewBindings.findChildViewById(rootView, id);
      if (relArt == null) {
        break missingId;
      }

      id = R.id.relCigar;
      RelativeLayout relCigar = ViewBindings.findChildViewById(rootView, id);
      if (relCigar == null) {
        break missingId;
      }

      id = R.id.relCity;
      RelativeLayout relCity = ViewBindings.findChildViewById(rootView, id);
      if (relCity == null) {
        break missingId;
      }

      id = R.id.relCook;
      RelativeLayout relCook = ViewBindings.findChildViewById(rootView, id);
      if (relCook == null) {
        break missingId;
      }

      id = R.id.relEdu;
      RelativeLayout relEdu = ViewBindings.findChildViewById(rootView, id);
      if (relEdu == null) {
        break missingId;
      }

      id = R.id.relIngra;
      RelativeLayout relIngra = ViewBindings.findChildViewById(rootView, id);
      if (relIngra == null) {
        break missingId;
      }

      // The root itself serves as relMain, so this cast is not a lookup and cannot break out of
      // the block. If the root is not a RelativeLayout, it throws ClassCastException instead of
      // the missing-id exception.
      RelativeLayout relMain = (RelativeLayout) rootView;

      id = R.id.relMovie;
      RelativeLayout relMovie = ViewBindings.findChildViewById(rootView, id);
      if (relMovie == null) {
        break missingId;
      }

      id = R.id.relSport;
      RelativeLayout relSport = ViewBindings.findChildViewById(rootView, id);
      if (relSport == null) {
        break missingId;
      }

      id = R.id.relVegan;
      RelativeLayout relVegan = ViewBindings.findChildViewById(rootView, id);
      if (relVegan == null) {
        break missingId;
      }

      id = R.id.scrollData;
      NestedScrollView scrollData = ViewBindings.findChildViewById(rootView, id);
      if (scrollData == null) {
        break missingId;
      }

      id = R.id.switchArt;
      FlexibleSwitch switchArt = ViewBindings.findChildViewById(rootView, id);
      if (switchArt == null) {
        break missingId;
      }

      id = R.id.switchCook;
      FlexibleSwitch switchCook = ViewBindings.findChildViewById(rootView, id);
      if (switchCook == null) {
        break missingId;
      }

      id = R.id.switchIngra;
      FlexibleSwitch switchIngra = ViewBindings.findChildViewById(rootView, id);
      if (switchIngra == null) {
        break missingId;
      }

      id = R.id.switchVegan;
      FlexibleSwitch switchVegan = ViewBindings.findChildViewById(rootView, id);
      if (switchVegan == null) {
        break missingId;
      }

      id = R.id.tvArt;
      TextView tvArt = ViewBindings.findChildViewById(rootView, id);
      if (tvArt == null) {
        break missingId;
      }

      id = R.id.tvCity;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvCook;
      TextView tvCook = ViewBindings.findChildViewById(rootView, id);
      if (tvCook == null) {
        break missingId;
      }

      id = R.id.tvEdu;
      TextView tvEdu = ViewBindings.findChildViewById(rootView, id);
      if (tvEdu == null) {
        break missingId;
      }

      id = R.id.tvFilm;
      TextView tvFilm = ViewBindings.findChildViewById(rootView, id);
      if (tvFilm == null) {
        break missingId;
      }

      id = R.id.tvIngra;
      TextView tvIngra = ViewBindings.findChildViewById(rootView, id);
      if (tvIngra == null) {
        break missingId;
      }

      id = R.id.tvSigar;
      TextView tvSigar = ViewBindings.findChildViewById(rootView, id);
      if (tvSigar == null) {
        break missingId;
      }

      id = R.id.tvSport;
      TextView tvSport = ViewBindings.findChildViewById(rootView, id);
      if (tvSport == null) {
        break missingId;
      }

      id = R.id.tvVegan;
      TextView tvVegan = ViewBindings.findChildViewById(rootView, id);
      if (tvVegan == null) {
        break missingId;
      }

      // The earlier cast already proved rootView's type, so this cast cannot fail; relMain and the
      // first argument are the same object.
      return new FrgProfileEditionBinding((RelativeLayout) rootView, btnSave, header, imgFilm,
          imgIconCity, imgIconEdu, imgSigarIcon, imgSport, linDelete, linFields, relArt, relCigar,
          relCity, relCook, relEdu, relIngra, relMain, relMovie, relSport, relVegan, scrollData,
          switchArt, switchCook, switchIngra, switchVegan, tvArt, tvCity, tvCook, tvEdu, tvFilm,
          tvIngra, tvSigar, tvSport, tvVegan);
    }
    // getResourceName turns the numeric id into package:type/entry form, so the message names the
    // view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it propagates out of inflate as well as bind, and no partly
    // filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
