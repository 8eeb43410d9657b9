/*
 * Gives typed access to the frg_user_data layout: a RelativeLayout root holding buttons, a toggle
 * group, a scroll view, switches, icons and labels, all exposed as final public fields. The
 * inflate overloads build the tree and hand it to bind. bind resolves 44 children by id in a fixed
 * order, aborts with the first absent id's resource name, and only then calls the private
 * constructor. Instances therefore always hold a complete set of non-null views, and relMain is
 * the root itself rather than a separately found child.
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
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.torvedor.android.R;

public final class FrgUserDataBinding implements ViewBinding {
  /**
   * This is the root returned by getRoot, and the public relMain field holds this same instance.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public view field here, it is final, set once in the constructor, and non-null
   * after a successful bind.
   */
  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final MaterialButton buttonFun;

  @NonNull
  public final MaterialButton buttonLong;

  @NonNull
  public final MaterialButton buttonTalk;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView imgFilm;

  @NonNull
  public final ImageView imgIconAgeFrom;

  @NonNull
  public final ImageView imgIconAgeTo;

  @NonNull
  public final ImageView imgIconCity;

  @NonNull
  public final ImageView imgIconEdu;

  @NonNull
  public final ImageView imgSexIcon;

  @NonNull
  public final ImageView imgSigarIcon;

  @NonNull
  public final ImageView imgSport;

  @NonNull
  public final LinearLayout linFields;

  @NonNull
  public final RelativeLayout relAgeFrom;

  @NonNull
  public final RelativeLayout relAgeTo;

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
   * This view is not looked up by id: bind sets it to the root view itself, so it is identical to
   * rootView.
   */
  @NonNull
  public final RelativeLayout relMain;

  @NonNull
  public final RelativeLayout relMovie;

  @NonNull
  public final RelativeLayout relSex;

  @NonNull
  public final RelativeLayout relSport;

  @NonNull
  public final RelativeLayout relVegan;

  @NonNull
  public final NestedScrollView scrollData;

  /**
   * The four FlexibleSwitch fields belong to a third-party widget class, but bind treats them like
   * any other View subclass, checking only presence and type.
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
  public final MaterialButtonToggleGroup toggleList;

  @NonNull
  public final TextView tvAgeFrom;

  @NonNull
  public final TextView tvAgeTo;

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
  public final TextView tvSex;

  @NonNull
  public final TextView tvSigar;

  @NonNull
  public final TextView tvSport;

  @NonNull
  public final TextView tvVegan;

  /**
   * The constructor is private, so instances come only from bind, which has already confirmed
   * every argument is non-null. It stores references and does no checking of its own.
   */
  private FrgUserDataBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton btnSave,
      @NonNull MaterialButton buttonFun, @NonNull MaterialButton buttonLong,
      @NonNull MaterialButton buttonTalk, @NonNull TextView header, @NonNull ImageView imgFilm,
      @NonNull ImageView imgIconAgeFrom, @NonNull ImageView imgIconAgeTo,
      @NonNull ImageView imgIconCity, @NonNull ImageView imgIconEdu, @NonNull ImageView imgSexIcon,
      @NonNull ImageView imgSigarIcon, @NonNull ImageView imgSport, @NonNull LinearLayout linFields,
      @NonNull RelativeLayout relAgeFrom, @NonNull RelativeLayout relAgeTo,
      @NonNull RelativeLayout relArt, @NonNull RelativeLayout relCigar,
      @NonNull RelativeLayout relCity, @NonNull RelativeLayout relCook,
      @NonNull RelativeLayout relEdu, @NonNull RelativeLayout relIngra,
      @NonNull RelativeLayout relMain, @NonNull RelativeLayout relMovie,
      @NonNull RelativeLayout relSex, @NonNull RelativeLayout relSport,
      @NonNull RelativeLayout relVegan, @NonNull NestedScrollView scrollData,
      @NonNull FlexibleSwitch switchArt, @NonNull FlexibleSwitch switchCook,
      @NonNull FlexibleSwitch switchIngra, @NonNull FlexibleSwitch switchVegan,
      @NonNull MaterialButtonToggleGroup toggleList, @NonNull TextView tvAgeFrom,
      @NonNull TextView tvAgeTo, @NonNull TextView tvArt, @NonNull TextView tvCity,
      @NonNull TextView tvCook, @NonNull TextView tvEdu, @NonNull TextView tvFilm,
      @NonNull TextView tvIngra, @NonNull TextView tvSex, @NonNull TextView tvSigar,
      @NonNull TextView tvSport, @NonNull TextView tvVegan) {
    // Assignments mirror the parameter list one to one. Adding a view means adding a field, a
    // parameter, a lookup in bind and an argument in the final constructor call, each in the
    // matching position.
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.buttonFun = buttonFun;
    this.buttonLong = buttonLong;
    this.buttonTalk = buttonTalk;
    this.header = header;
    this.imgFilm = imgFilm;
    this.imgIconAgeFrom = imgIconAgeFrom;
    this.imgIconAgeTo = imgIconAgeTo;
    this.imgIconCity = imgIconCity;
    this.imgIconEdu = imgIconEdu;
    this.imgSexIcon = imgSexIcon;
    this.imgSigarIcon = imgSigarIcon;
    this.imgSport = imgSport;
    this.linFields = linFields;
    this.relAgeFrom = relAgeFrom;
    this.relAgeTo = relAgeTo;
    this.relArt = relArt;
    this.relCigar = relCigar;
    this.relCity = relCity;
    this.relCook = relCook;
    this.relEdu = relEdu;
    this.relIngra = relIngra;
    this.relMain = relMain;
    this.relMovie = relMovie;
    this.relSex = relSex;
    this.relSport = relSport;
    this.relVegan = relVegan;
    this.scrollData = scrollData;
    this.switchArt = switchArt;
    this.switchCook = switchCook;
    this.switchIngra = switchIngra;
    this.switchVegan = switchVegan;
    this.toggleList = toggleList;
    this.tvAgeFrom = tvAgeFrom;
    this.tvAgeTo = tvAgeTo;
    this.tvArt = tvArt;
    this.tvCity = tvCity;
    this.tvCook = tvCook;
    this.tvEdu = tvEdu;
    this.tvFilm = tvFilm;
    this.tvIngra = tvIngra;
    this.tvSex = tvSex;
    this.tvSigar = tvSigar;
    this.tvSport = tvSport;
    this.tvVegan = tvVegan;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // This returns the top of the inflated tree. Every other field lies beneath it except relMain,
    // which is this same view.
    return rootView;
  }

  @NonNull
  public static FrgUserDataBinding inflate(@NonNull LayoutInflater inflater) {
    // This is shorthand for inflating with no parent and no attachment. The root's layout_
    // attributes then get no parent to build params from until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgUserDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing false lets the inflater create matching layout params without
    // attaching the view yet.
    View root = inflater.inflate(R.layout.frg_user_data, parent, false);
    if (attachToParent) {
      // addView keeps the layout params built from parent during inflation. parent must be
      // non-null here when attachToParent is true, or this line throws NullPointerException.
      parent.addView(root);
    }
    // bind runs after attachment, so a missing child throws even though the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static FrgUserDataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching, so on a null the break leaves id naming
    // exactly the absent view. Lookups follow field-name order: if both tvCity and tvVegan were
    // missing, only tvCity would be reported.
    missingId: {
      id = R.id.btnSave;
      // If a view with this id exists but is not a MaterialButton, the generic result is cast at
      // this assignment and throws ClassCastException instead of taking the missing-id path. The
      // same holds for every lookup below.
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.buttonFun;
      MaterialButton buttonFun = ViewBindings.findChildViewById(rootView, id);
      if (buttonFun == null) {
        break missingId;
      }

      id = R.id.buttonLong;
      MaterialButton buttonLong = ViewBindings.findChildViewById(rootView, id);
      if (buttonLong == null) {
        break missingId;
      }

      id = R.id.buttonTalk;
      MaterialButton buttonTalk = ViewBindings.findChildViewById(rootView, id);
      if (buttonTalk == null) {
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

      id = R.id.imgIconAgeFrom;
      ImageView imgIconAgeFrom = ViewBindings.findChildViewById(rootView, id);
      if (imgIconAgeFrom == null) {
        break missingId;
      }

      id = R.id.imgIconAgeTo;
      ImageView imgIconAgeTo = ViewBindings.findChildViewById(rootView, id);
      if (imgIconAgeTo == null) {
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

      id = R.id.imgSexIcon;
      ImageView imgSexIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgSexIcon == null) {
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

      id = R.id.relAgeFrom;
      RelativeLayout relAgeFrom = ViewBindings.findChildViewById(rootView, id);
      if (relAgeFrom == null) {
        break missingId;
      }

      id = R.id.relAgeTo;
      RelativeLayout relAgeTo = ViewBindings.findChildViewById(rootView, id);
      if (relAgeTo == null) {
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

      // relMain falls between relIngra and relMovie in name order but is the cast root, not a
      // search result, so id is left unchanged and no null check follows. A root that is not a
      // RelativeLayout surfaces here as ClassCastException, but only after the earlier lookups
      // have all succeeded.
      RelativeLayout relMain = (RelativeLayout) rootView;

      id = R.id.relMovie;
      RelativeLayout relMovie = ViewBindings.findChildViewById(rootView, id);
      if (relMovie == null) {
        break missingId;
      }

      id = R.id.relSex;
      RelativeLayout relSex = ViewBindings.findChildViewById(rootView, id);
      if (relSex == null) {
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

      id = R.id.toggleList;
      MaterialButtonToggleGroup toggleList = ViewBindings.findChildViewById(rootView, id);
      if (toggleList == null) {
        break missingId;
      }

      id = R.id.tvAgeFrom;
      TextView tvAgeFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvAgeFrom == null) {
        break missingId;
      }

      id = R.id.tvAgeTo;
      TextView tvAgeTo = ViewBindings.findChildViewById(rootView, id);
      if (tvAgeTo == null) {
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

      id = R.id.tvSex;
      TextView tvSex = ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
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

      // This is reached only when all 44 lookups returned non-null. The root appears twice among
      // the arguments, as rootView and as relMain.
      return new FrgUserDataBinding((RelativeLayout) rootView, btnSave, buttonFun, buttonLong,
          buttonTalk, header, imgFilm, imgIconAgeFrom, imgIconAgeTo, imgIconCity, imgIconEdu,
          imgSexIcon, imgSigarIcon, imgSport, linFields, relAgeFrom, relAgeTo, relArt, relCigar,
          relCity, relCook, relEdu, relIngra, relMain, relMovie, relSex, relSport, relVegan,
          scrollData, switchArt, switchCook, switchIngra, switchVegan, toggleList, tvAgeFrom,
          tvAgeTo, tvArt, tvCity, tvCook, tvEdu, tvFilm, tvIngra, tvSex, tvSigar, tvSport, tvVegan);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message. It
    // throws Resources.NotFoundException if the id has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
