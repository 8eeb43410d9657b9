/*
 * Holds typed references to the views of the frg_wallet layout so callers can reach them without
 * repeated lookups. Either inflate method builds the layout, attaches it to a parent only when
 * asked, and hands the root to bind. bind looks up each required child by id, stops at the first
 * one that is absent, and otherwise passes all views to the private constructor. getRoot and
 * relMain both return the same top RelativeLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torvedor.android.R;

public final class FrgWalletBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind stores the same object in relMain.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnMinus;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final MaterialButton btnPay;

  @NonNull
  public final MaterialButton btnPlus;

  @NonNull
  public final MaterialButton btnPrev;

  @NonNull
  public final LinearLayout lin3;

  /**
   * Although the name starts with lin, bind looks this view up and casts it as a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout linFields;

  @NonNull
  public final LinearLayout linOne;

  @NonNull
  public final LinearLayout linPriceFinal;

  @NonNull
  public final LinearLayout linTax;

  @NonNull
  public final LinearLayout linWalletBzr;

  @NonNull
  public final LinearLayout linWalletPrice;

  @NonNull
  public final RecyclerView recyclerPlans;

  /**
   * Not looked up by id: bind casts the root itself, so this field and getRoot() refer to the same
   * view.
   */
  @NonNull
  public final RelativeLayout relMain;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvBalancePay;

  @NonNull
  public final TextView tvBalancePayBzr;

  @NonNull
  public final TextView tvBazzarFix;

  @NonNull
  public final TextView tvMessageLeft;

  /**
   * Despite the tv prefix, this is typed as a MaterialButton, so the view with this id must be a
   * MaterialButton or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final MaterialButton tvMoreBalance;

  @NonNull
  public final TextView tvPriceFinal;

  @NonNull
  public final TextView tvTax;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every view argument
   * is non-null.
   */
  private FrgWalletBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton btnMinus,
      @NonNull MaterialButton btnNext, @NonNull MaterialButton btnPay,
      @NonNull MaterialButton btnPlus, @NonNull MaterialButton btnPrev, @NonNull LinearLayout lin3,
      @NonNull RelativeLayout linFields, @NonNull LinearLayout linOne,
      @NonNull LinearLayout linPriceFinal, @NonNull LinearLayout linTax,
      @NonNull LinearLayout linWalletBzr, @NonNull LinearLayout linWalletPrice,
      @NonNull RecyclerView recyclerPlans, @NonNull RelativeLayout relMain,
      @NonNull TextView tvBalance, @NonNull TextView tvBalancePay,
      @NonNull TextView tvBalancePayBzr, @NonNull TextView tvBazzarFix,
      @NonNull TextView tvMessageLeft, @NonNull MaterialButton tvMoreBalance,
      @NonNull TextView tvPriceFinal, @NonNull TextView tvTax, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnMinus = btnMinus;
    this.btnNext = btnNext;
    this.btnPay = btnPay;
    this.btnPlus = btnPlus;
    this.btnPrev = btnPrev;
    this.lin3 = lin3;
    this.linFields = linFields;
    this.linOne = linOne;
    this.linPriceFinal = linPriceFinal;
    this.linTax = linTax;
    this.linWalletBzr = linWalletBzr;
    this.linWalletPrice = linWalletPrice;
    this.recyclerPlans = recyclerPlans;
    this.relMain = relMain;
    this.tvBalance = tvBalance;
    this.tvBalancePay = tvBalancePay;
    this.tvBalancePayBzr = tvBalancePayBzr;
    this.tvBazzarFix = tvBazzarFix;
    this.tvMessageLeft = tvMessageLeft;
    this.tvMoreBalance = tvMoreBalance;
    this.tvPriceFinal = tvPriceFinal;
    this.tvTax = tvTax;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the result is detached and the caller must add it to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root rather than the parent;
    // the parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.frg_wallet, parent, false);
    if (attachToParent) {
      // parent is marked nullable but is dereferenced here, so attachToParent = true needs a
      // non-null parent.
      parent.addView(root);
    }
    // Attachment happens before bind, so a missing view throws after the root is already in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FrgWalletBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block while id still holds the failing id;
    // only the full success path returns from inside it.
    missingId: {
      // Checks run in this order, so when several views are missing only the first one in this
      // sequence is reported.
      id = R.id.btnMinus;
      MaterialButton btnMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.btnNext;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPay;
      MaterialButton btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.btnPlus;
      MaterialButton btnPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus == null) {
        break missingId;
      }

      id = R.id.btnPrev;
      MaterialButton btnPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.lin3;
      LinearLayout lin3 = ViewBindings.findChildViewById(rootView, id);
      if (lin3 == null) {
        break missingId;
      }

      id = R.id.linFields;
      RelativeLayout linFields = ViewBindings.findChildViewById(rootView, id);
      if (linFields == null) {
        break missingId;
      }

      id = R.id.linOne;
      LinearLayout linOne = ViewBindings.findChildViewById(rootView, id);
      if (linOne == null) {
        break missingId;
      }

      id = R.id.linPriceFinal;
      LinearLayout linPriceFinal = ViewBindings.findChildViewById(rootView, id);
      if (linPriceFinal == null) {
        break missingId;
      }

      id = R.id.linTax;
      LinearLayout linTax = ViewBindings.findChildViewById(rootView, id);
      if (linTax == null) {
        break missingId;
      }

      id = R.id.linWalletBzr;
      LinearLayout linWalletBzr = ViewBindings.findChildViewById(rootView, id);
      if (linWalletBzr == null) {
        break missingId;
      }

      id = R.id.linWalletPrice;
      LinearLayout linWalletPrice = ViewBindings.findChildViewById(rootView, id);
      if (linWalletPrice == null) {
        break missingId;
      }

      id = R.id.recyclerPlans;
      RecyclerView recyclerPlans = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPlans == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants and would never match the root
      // itself, so the root is cast instead; a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout relMain = (RelativeLayout) rootView;

      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvBalancePay;
      TextView tvBalancePay = ViewBindings.findChildViewById(rootView, id);
      if (tvBalancePay == null) {
        break missingId;
      }

      id = R.id.tvBalancePayBzr;
      TextView tvBalancePayBzr = ViewBindings.findChildViewById(rootView, id);
      if (tvBalancePayBzr == null) {
        break missingId;
      }

      id = R.id.tvBazzarFix;
      TextView tvBazzarFix = ViewBindings.findChildViewById(rootView, id);
      if (tvBazzarFix == null) {
        break missingId;
      }

      id = R.id.tvMessageLeft;
      TextView tvMessageLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageLeft == null) {
        break missingId;
      }

      id = R.id.tvMoreBalance;
      MaterialButton tvMoreBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreBalance == null) {
        break missingId;
      }

      id = R.id.tvPriceFinal;
      TextView tvPriceFinal = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceFinal == null) {
        break missingId;
      }

      id = R.id.tvTax;
      TextView tvTax = ViewBindings.findChildViewById(rootView, id);
      if (tvTax == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // relMain and the first argument are the same object, so rootView and relMain alias one
      // view.
      return new FrgWalletBinding((RelativeLayout) rootView, btnMinus, btnNext, btnPay, btnPlus,
          btnPrev, lin3, linFields, linOne, linPriceFinal, linTax, linWalletBzr, linWalletPrice,
          recyclerPlans, relMain, tvBalance, tvBalancePay, tvBalancePayBzr, tvBazzarFix,
          tvMessageLeft, tvMoreBalance, tvPriceFinal, tvTax, tvTitle);
    }
    // getResourceName gives the full package:type/entry form, so a missing tvTax is reported with
    // a name ending in id/tvTax rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the resource name rather than
    // as a checked error, so callers get no compile-time prompt to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
