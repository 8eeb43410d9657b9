/*
 * Binds the frg_chat_select_profile layout, which has a scroll view, header and field containers,
 * per-row RelativeLayouts, icon ImageViews, TextViews and four FlexibleSwitch widgets. The inflate
 * overloads create the tree and pass it to bind, which resolves thirty-one child IDs in a fixed
 * order and throws on the first that is missing. The root must be a RelativeLayout, because it is
 * returned by getRoot and also exposed as relMain. Once constructed, every public field is
 * non-null and final, so callers can use the views without null checks.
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

public final class FrgChatSelectProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * btnNext is resolved first in bind, so when several views are missing the error names btnNext
   * ahead of the others.
   */
  @NonNull
  public final MaterialButton btnNext;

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

  /**
   * linFields and linHeader are separate containers, and each must be present under the root for
   * binding to succeed.
   */
  @NonNull
  public final LinearLayout linFields;

  @NonNull
  public final LinearLayout linHeader;

  /**
   * The rel fields are row containers, each with its own ID; there is no collection over them, so
   * code working on all rows must list each field.
   */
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
   * Unlike the other rel fields, this one is not found by ID: bind sets it to the root view
   * itself.
   */
  @NonNull
  public final RelativeLayout relMain;

  @NonNull
  public final RelativeLayout relMovie;

  @NonNull
  public final RelativeLayout relSport;

  @NonNull
  public final RelativeLayout relVegan;

  /**
   * The scroll view sits somewhere under the root. The lookup searches the whole subtree, so views
   * nested inside it are still found from the root.
   */
  @NonNull
  public final NestedScrollView scrollData;

  /**
   * There are only four switches, for the art, cook, ingra and vegan rows. The city, edu, cigar,
   * movie and sport rows have no switch field.
   */
  @NonNull
  public final FlexibleSwitch switchArt;

  @NonNull
  public final FlexibleSwitch switchCook;

  @NonNull
  public final FlexibleSwitch switchIngra;

  @NonNull
  public final FlexibleSwitch switchVegan;

  /**
   * The tv fields are looked up last in bind, in the order listed here.
   */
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
   * Private: only bind creates instances, and only after every lookup has returned a view.
   */
  private FrgChatSelectProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnNext, @NonNull ImageView imgFilm, @NonNull ImageView imgIconCity,
      @NonNull ImageView imgIconEdu, @NonNull ImageView imgSigarIcon, @NonNull ImageView imgSport,
      @NonNull LinearLayout linFields, @NonNull LinearLayout linHeader,
      @NonNull RelativeLayout relArt, @NonNull RelativeLayout relCigar,
      @NonNull RelativeLayout relCity, @NonNull RelativeLayout relCook,
      @NonNull RelativeLayout relEdu, @NonNull RelativeLayout relIngra,
      @NonNull RelativeLayout relMain, @NonNull RelativeLayout relMovie,
      @NonNull RelativeLayout relSport, @NonNull RelativeLayout relVegan,
      @NonNull NestedScrollView scrollData, @NonNull FlexibleSwitch switchArt,
      @NonNull FlexibleSwitch switchCook, @NonNull FlexibleSwitch switchIngra,
      @NonNull FlexibleSwitch switchVegan, @NonNull TextView tvArt, @NonNull TextView tvCity,
      @NonNull TextView tvCook, @NonNull TextView tvEdu, @NonNull TextView tvFilm,
      @NonNull TextView tvIngra, @NonNull TextView tvSigar, @NonNull TextView tvSport,
      @NonNull TextView tvVegan) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.imgFilm = imgFilm;
    this.imgIconCity = imgIconCity;
    this.imgIconEdu = imgIconEdu;
    this.imgSigarIcon = imgSigarIcon;
    this.imgSport = imgSport;
    this.linFields = linFields;
    this.linHeader = linHeader;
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

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgChatSelectProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgChatSelectProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given the parent for layout parameters but never attaches. Attaching is done
    // below so the root can still be bound, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.frg_chat_select_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgChatSelectProfileBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to the single error path after it. id is set
    // just before each lookup, so after a break it identifies the view that was not found.
    missingId: {
      id = R.id.btnNext;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // The image views are looked up one at a time. A layout that drops any of them makes bind
      // throw instead of leaving a field null.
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

      id = R.id.linFields;
      LinearLayout linFields = ViewBindings.findChildViewById(rootView, id);
      if (linFields == null) {
        break missingId;
      }

      id = R.id.linHeader;
      LinearLayout linHeader = ViewBindings.findChildViewById(rootView, id);
      if (linHeader == null) {
        break missingId;
      }

      // The row containers are resolved alphabetically, with relMain taking its place in that
      // order, so the reported missing view follows the same order.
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

      // The root is cast, not looked up, because findChildViewById searches only the root's
      // descendants. A root of another type throws ClassCastException here, before the rest of the
      // rows are checked.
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

      // The scroll view must exist even though the views inside it are looked up separately from
      // the root.
      id = R.id.scrollData;
      NestedScrollView scrollData = ViewBindings.findChildViewById(rootView, id);
      if (scrollData == null) {
        break missingId;
      }

      // The FlexibleSwitch references are typed by generic inference. If a view with this ID has a
      // different class, the assignment throws ClassCastException instead of reaching the
      // missing-view path.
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

      // These text lookups come last, so if several views are missing a TextView is only reported
      // when everything before it resolved.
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

      // The root is passed both as rootView and as relMain, so the two fields hold the same
      // object.
      return new FrgChatSelectProfileBinding((RelativeLayout) rootView, btnNext, imgFilm, imgIconCity,
          imgIconEdu, imgSigarIcon, imgSport, linFields, linHeader, relArt, relCigar, relCity,
          relCook, relEdu, relIngra, relMain, relMovie, relSport, relVegan, scrollData, switchArt,
          switchCook, switchIngra, switchVegan, tvArt, tvCity, tvCook, tvEdu, tvFilm, tvIngra,
          tvSigar, tvSport, tvVegan);
    }
    // For example, if only tvSport is absent, every earlier lookup succeeds, id keeps
    // R.id.tvSport, and the message ends with a name of the form package:id/tvSport.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
