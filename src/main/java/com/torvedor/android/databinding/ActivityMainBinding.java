/*
 * bind casts the root to DrawerLayout and looks up each required child by ID in a fixed order. It
 * binds the two included layouts through their own binding classes, then passes everything to the
 * private constructor. inflate only inflates activity_main, attaches the result if asked, and
 * hands it to bind. The first ID that finds no view ends the lookups and throws
 * NullPointerException with that resource's name.
 */
package com.torvedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvedor.android.R;

/**
 * Holds the views of activity_main. mainContent and menu are the bindings of the included
 * activity_main_content and custom_ui_main_menu layouts. Every field is set once, and none is null
 * once bind returns.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The same object as drawerLayout; getRoot returns it.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Each view field is typed as the class its lookup in bind assigns it to.
   */
  @NonNull
  public final FrameLayout frmNotif;

  @NonNull
  public final ImageView imgAiHandler;

  @NonNull
  public final ImageView imgAiRobot;

  @NonNull
  public final ImageView imgExplore;

  @NonNull
  public final ImageView imgMenu;

  @NonNull
  public final ImageView imgMenuCategory;

  @NonNull
  public final ImageView imgMenuChat;

  @NonNull
  public final ImageView imgMenuExplore;

  @NonNull
  public final ImageView imgMenuHome;

  @NonNull
  public final ImageView imgNewNotif;

  @NonNull
  public final LinearLayout linAi;

  @NonNull
  public final LinearLayout linAiExpanded;

  @NonNull
  public final LinearLayout linMenuCat;

  @NonNull
  public final LinearLayout linMenuChat;

  @NonNull
  public final LinearLayout linMenuHome;

  @NonNull
  public final LinearLayout linNavigation;

  @NonNull
  public final LinearLayout linUpdate;

  @NonNull
  public final LinearLayout lineMenuExplorer;

  /**
   * A binding, not a view: its getRoot is the included view, and its viewPagerMain is reached
   * through it.
   */
  @NonNull
  public final ActivityMainContentBinding mainContent;

  /**
   * The binding of the included custom_ui_main_menu, whose views are reached through it.
   */
  @NonNull
  public final CustomUiMainMenuBinding menu;

  @NonNull
  public final TextView tvUpdate;

  @NonNull
  public final TextView tvVersionApp;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is null.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout frmNotif, @NonNull ImageView imgAiHandler, @NonNull ImageView imgAiRobot,
      @NonNull ImageView imgExplore, @NonNull ImageView imgMenu, @NonNull ImageView imgMenuCategory,
      @NonNull ImageView imgMenuChat, @NonNull ImageView imgMenuExplore,
      @NonNull ImageView imgMenuHome, @NonNull ImageView imgNewNotif, @NonNull LinearLayout linAi,
      @NonNull LinearLayout linAiExpanded, @NonNull LinearLayout linMenuCat,
      @NonNull LinearLayout linMenuChat, @NonNull LinearLayout linMenuHome,
      @NonNull LinearLayout linNavigation, @NonNull LinearLayout linUpdate,
      @NonNull LinearLayout lineMenuExplorer, @NonNull ActivityMainContentBinding mainContent,
      @NonNull CustomUiMainMenuBinding menu, @NonNull TextView tvUpdate,
      @NonNull TextView tvVersionApp) {
    // rootView and drawerLayout receive the same DrawerLayout.
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.frmNotif = frmNotif;
    this.imgAiHandler = imgAiHandler;
    this.imgAiRobot = imgAiRobot;
    this.imgExplore = imgExplore;
    this.imgMenu = imgMenu;
    this.imgMenuCategory = imgMenuCategory;
    this.imgMenuChat = imgMenuChat;
    this.imgMenuExplore = imgMenuExplore;
    this.imgMenuHome = imgMenuHome;
    this.imgNewNotif = imgNewNotif;
    this.linAi = linAi;
    this.linAiExpanded = linAiExpanded;
    this.linMenuCat = linMenuCat;
    this.linMenuChat = linMenuChat;
    this.linMenuHome = linMenuHome;
    this.linNavigation = linNavigation;
    this.linUpdate = linUpdate;
    this.lineMenuExplorer = lineMenuExplorer;
    this.mainContent = mainContent;
    this.menu = menu;
    this.tvUpdate = tvUpdate;
    this.tvVersionApp = tvVersionApp;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching happens once, below. Passing
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks the tree the same way whether or not it was just attached.
    return bind(root);
  }

  /**
   * Works on any tree inflated from activity_main, not only one from inflate, as long as it holds
   * every listed ID.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out with id still naming that view, so the exception below reports
    // the first missing one.
    missingId: {
      // drawerLayout is the root itself, not a child. A root that is not a DrawerLayout fails here
      // with ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // Lookups run in field order, so if both frmNotif and imgMenu are missing, the message names
      // frmNotif.
      id = R.id.frmNotif;
      FrameLayout frmNotif = ViewBindings.findChildViewById(rootView, id);
      if (frmNotif == null) {
        break missingId;
      }

      id = R.id.imgAiHandler;
      // The result is cast to the declared local type. A view with this ID but another class fails
      // with ClassCastException, not with the missing-ID exception.
      ImageView imgAiHandler = ViewBindings.findChildViewById(rootView, id);
      if (imgAiHandler == null) {
        break missingId;
      }

      id = R.id.imgAiRobot;
      ImageView imgAiRobot = ViewBindings.findChildViewById(rootView, id);
      if (imgAiRobot == null) {
        break missingId;
      }

      id = R.id.imgExplore;
      ImageView imgExplore = ViewBindings.findChildViewById(rootView, id);
      if (imgExplore == null) {
        break missingId;
      }

      id = R.id.imgMenu;
      ImageView imgMenu = ViewBindings.findChildViewById(rootView, id);
      if (imgMenu == null) {
        break missingId;
      }

      id = R.id.imgMenuCategory;
      ImageView imgMenuCategory = ViewBindings.findChildViewById(rootView, id);
      if (imgMenuCategory == null) {
        break missingId;
      }

      id = R.id.imgMenuChat;
      ImageView imgMenuChat = ViewBindings.findChildViewById(rootView, id);
      if (imgMenuChat == null) {
        break missingId;
      }

      id = R.id.imgMenuExplore;
      ImageView imgMenuExplore = ViewBindings.findChildViewById(rootView, id);
      if (imgMenuExplore == null) {
        break missingId;
      }

      id = R.id.imgMenuHome;
      ImageView imgMenuHome = ViewBindings.findChildViewById(rootView, id);
      if (imgMenuHome == null) {
        break missingId;
      }

      id = R.id.imgNewNotif;
      ImageView imgNewNotif = ViewBindings.findChildViewById(rootView, id);
      if (imgNewNotif == null) {
        break missingId;
      }

      id = R.id.linAi;
      LinearLayout linAi = ViewBindings.findChildViewById(rootView, id);
      if (linAi == null) {
        break missingId;
      }

      id = R.id.linAiExpanded;
      LinearLayout linAiExpanded = ViewBindings.findChildViewById(rootView, id);
      if (linAiExpanded == null) {
        break missingId;
      }

      id = R.id.linMenuCat;
      LinearLayout linMenuCat = ViewBindings.findChildViewById(rootView, id);
      if (linMenuCat == null) {
        break missingId;
      }

      id = R.id.linMenuChat;
      LinearLayout linMenuChat = ViewBindings.findChildViewById(rootView, id);
      if (linMenuChat == null) {
        break missingId;
      }

      id = R.id.linMenuHome;
      LinearLayout linMenuHome = ViewBindings.findChildViewById(rootView, id);
      if (linMenuHome == null) {
        break missingId;
      }

      id = R.id.linNavigation;
      LinearLayout linNavigation = ViewBindings.findChildViewById(rootView, id);
      if (linNavigation == null) {
        break missingId;
      }

      id = R.id.linUpdate;
      LinearLayout linUpdate = ViewBindings.findChildViewById(rootView, id);
      if (linUpdate == null) {
        break missingId;
      }

      id = R.id.lineMenuExplorer;
      LinearLayout lineMenuExplorer = ViewBindings.findChildViewById(rootView, id);
      if (lineMenuExplorer == null) {
        break missingId;
      }

      id = R.id.mainContent;
      // An <include> is looked up as a plain View, and its own binding then checks the views
      // of the included layout.
      View mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }
      // The included binding's bind runs at once. A view missing inside activity_main_content
      // throws from there, naming the inner ID, before the later outer lookups run.
      ActivityMainContentBinding binding_mainContent = ActivityMainContentBinding.bind(mainContent);

      id = R.id.menu;
      View menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }
      // As with mainContent, a failure inside the menu layout throws before tvUpdate and
      // tvVersionApp are looked up.
      CustomUiMainMenuBinding binding_menu = CustomUiMainMenuBinding.bind(menu);

      id = R.id.tvUpdate;
      TextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = R.id.tvVersionApp;
      TextView tvVersionApp = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionApp == null) {
        break missingId;
      }

      // rootView is cast again here, so the root and drawerLayout arguments are one object.
      return new ActivityMainBinding((DrawerLayout) rootView, drawerLayout, frmNotif, imgAiHandler,
          imgAiRobot, imgExplore, imgMenu, imgMenuCategory, imgMenuChat, imgMenuExplore,
          imgMenuHome, imgNewNotif, linAi, linAiExpanded, linMenuCat, linMenuChat, linMenuHome,
          linNavigation, linUpdate, lineMenuExplorer, binding_mainContent, binding_menu, tvUpdate,
          tvVersionApp);
    }
    // getResourceName gives the full "package:type/entry" form, for example
    // com.torvedor.android:id/frmNotif.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID is reported; later ones are not checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
