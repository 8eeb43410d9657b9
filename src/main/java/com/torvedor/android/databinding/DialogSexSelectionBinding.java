/*
 * Binds the dialog_sex_selection layout into one object holding eight required child views plus
 * the RelativeLayout root. Callers either inflate the layout through one of the inflate overloads
 * or pass an existing tree to bind. Both routes end in bind, which checks every view before it
 * calls the private constructor, so a returned instance never has an unset field.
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

import com.torvedor.android.R;

public final class DialogSexSelectionBinding implements ViewBinding {
    /**
     * Returned by getRoot with the narrower RelativeLayout type, so callers need no cast.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imgClose;

    @NonNull
    public final ImageView imgHandler;

    @NonNull
    public final ImageView imgTickToman;

    @NonNull
    public final LinearLayout linData;

    @NonNull
    public final RelativeLayout relMan;

    @NonNull
    public final RelativeLayout relTitle;

    @NonNull
    public final RelativeLayout relWoman;

    @NonNull
    public final TextView tvHeader;

    /**
     * Only bind calls this, after it has found every view, so each argument is non-null on
     * arrival.
     */
    private DialogSexSelectionBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgClose,
            @NonNull ImageView imgHandler, @NonNull ImageView imgTickToman, @NonNull LinearLayout linData,
            @NonNull RelativeLayout relMan, @NonNull RelativeLayout relTitle, @NonNull RelativeLayout relWoman,
            @NonNull TextView tvHeader) {
        this.rootView = rootView;
        this.imgClose = imgClose;
        this.imgHandler = imgHandler;
        this.imgTickToman = imgTickToman;
        this.linData = linData;
        this.relMan = relMan;
        this.relTitle = relTitle;
        this.relWoman = relWoman;
        this.tvHeader = tvHeader;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSexSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false). With no parent, the root's layout_
        // attributes get no layout params and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSexSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false so the inflater returns the inflated root. When
        // attachToParent is true the root is then added to parent, which must be non-null.
        View root = inflater.inflate(R.layout.dialog_sex_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSexSelectionBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block and leaves id at the missing view's ID, which
        // the code after the block uses for the error.
        missingId: {
            id = R.id.imgClose;
            ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
            if (imgClose == null) {
                break missingId;
            }

            id = R.id.imgHandler;
            ImageView imgHandler = ViewBindings.findChildViewById(rootView, id);
            if (imgHandler == null) {
                break missingId;
            }

            id = R.id.imgTickToman;
            ImageView imgTickToman = ViewBindings.findChildViewById(rootView, id);
            if (imgTickToman == null) {
                break missingId;
            }

            id = R.id.linData;
            LinearLayout linData = ViewBindings.findChildViewById(rootView, id);
            if (linData == null) {
                break missingId;
            }

            id = R.id.relMan;
            // relMan, relTitle and relWoman must each be RelativeLayout views, as the cast on
            // assignment throws ClassCastException otherwise.
            RelativeLayout relMan = ViewBindings.findChildViewById(rootView, id);
            if (relMan == null) {
                break missingId;
            }

            id = R.id.relTitle;
            RelativeLayout relTitle = ViewBindings.findChildViewById(rootView, id);
            if (relTitle == null) {
                break missingId;
            }

            id = R.id.relWoman;
            RelativeLayout relWoman = ViewBindings.findChildViewById(rootView, id);
            if (relWoman == null) {
                break missingId;
            }

            id = R.id.tvHeader;
            TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvHeader == null) {
                break missingId;
            }

            return new DialogSexSelectionBinding((RelativeLayout) rootView, imgClose, imgHandler, imgTickToman,
                    linData, relMan, relTitle, relWoman, tvHeader);
        }
        // For example, if imgTickToman is absent while imgClose and imgHandler exist, id holds
        // R.id.imgTickToman and the NullPointerException message gives its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
