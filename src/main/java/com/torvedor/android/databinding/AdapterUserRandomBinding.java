/*
 * Binds the random-user card, rooted in a CardView, to two text fields, an image and a title
 * label. inflate creates the tree from R.layout.adapter_user_random and passes the root to bind.
 * bind finds ageTxt, imageView, sexTxt and titleText by ID in that order. It returns a holder only
 * if all four are found, and otherwise throws, naming the first missing one.
 */
package com.torvedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvedor.android.R;

public final class AdapterUserRandomBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView ageTxt;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView sexTxt;

  @NonNull
  public final TextView titleText;

  private AdapterUserRandomBinding(@NonNull CardView rootView, @NonNull TextView ageTxt,
      @NonNull ImageView imageView, @NonNull TextView sexTxt, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.ageTxt = ageTxt;
    this.imageView = imageView;
    this.sexTxt = sexTxt;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterUserRandomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterUserRandomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater build layout params for it; attaching
    // is manual, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_user_random, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterUserRandomBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      // Order matters only for the error: with both ageTxt and titleText absent, the exception
      // names ageTxt.
      id = R.id.ageTxt;
      TextView ageTxt = ViewBindings.findChildViewById(rootView, id);
      if (ageTxt == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.sexTxt;
      TextView sexTxt = ViewBindings.findChildViewById(rootView, id);
      if (sexTxt == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The CardView cast happens only after all four lookups succeed, so a wrong root type throws
      // ClassCastException, not the missing-ID message.
      return new AdapterUserRandomBinding((CardView) rootView, ageTxt, imageView, sexTxt, titleText);
    }
    // id names the failed lookup; getResourceName gives its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
