/*
 * Holds typed references to the views of the dialog_permission_gps layout so callers reach them
 * without repeated lookups. Both inflate overloads inflate that layout and pass its root to bind.
 * bind looks up ten required child views by ID before it calls the private constructor. A missing
 * view ends in an exception rather than a partly filled object, and getRoot returns the same
 * RelativeLayout that bind received.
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

import com.google.android.material.button.MaterialButton;
import com.torvedor.android.R;

public final class DialogPermissionGpsBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, whose return type narrows the interface's
     * View to RelativeLayout, so callers need no cast.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * This and the other public view fields are final and non-null because bind builds an instance
     * only after every lookup has succeeded.
     */
    @NonNull
    public final MaterialButton btnHelp;

    @NonNull
    public final MaterialButton btnSetting;

    @NonNull
    public final ImageView imgClose;

    @NonNull
    public final ImageView imgStatusGps;

    @NonNull
    public final ImageView imgStatusNotification;

    @NonNull
    public final LinearLayout linGps;

    @NonNull
    public final LinearLayout linNotification;

    @NonNull
    public final TextView tvHeader;

    @NonNull
    public final TextView tvStatusGps;

    @NonNull
    public final TextView tvStatusNotification;

    private DialogPermissionGpsBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton btnHelp,
            @NonNull MaterialButton btnSetting, @NonNull ImageView imgClose, @NonNull ImageView imgStatusGps,
            @NonNull ImageView imgStatusNotification, @NonNull LinearLayout linGps,
            @NonNull LinearLayout linNotification, @NonNull TextView tvHeader, @NonNull TextView tvStatusGps,
            @NonNull TextView tvStatusNotification) {
        this.rootView = rootView;
        this.btnHelp = btnHelp;
        this.btnSetting = btnSetting;
        this.imgClose = imgClose;
        this.imgStatusGps = imgStatusGps;
        this.imgStatusNotification = imgStatusNotification;
        this.linGps = linGps;
        this.linNotification = linNotification;
        this.tvHeader = tvHeader;
        this.tvStatusGps = tvStatusGps;
        this.tvStatusNotification = tvStatusNotification;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater has nothing to build layout params from, so the root's layout_
     * attributes are dropped and the root stays detached.
     */
    @NonNull
    public static DialogPermissionGpsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPermissionGpsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // False is always passed to the inflater, because an inflate that attaches returns the
        // parent instead of the inflated root, which bind needs. The parent here only supplies
        // layout params for the root.
        View root = inflater.inflate(R.layout.dialog_permission_gps, parent, false);
        // A true attachToParent needs a non-null parent, as addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPermissionGpsBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still set to the ID that was
        // not found, which skips the constructor. Because lookups run in a fixed order, only the
        // first missing view is named.
        missingId: {
            id = R.id.btnHelp;
            MaterialButton btnHelp = ViewBindings.findChildViewById(rootView, id);
            if (btnHelp == null) {
                break missingId;
            }

            id = R.id.btnSetting;
            MaterialButton btnSetting = ViewBindings.findChildViewById(rootView, id);
            if (btnSetting == null) {
                break missingId;
            }

            id = R.id.imgClose;
            ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
            if (imgClose == null) {
                break missingId;
            }

            id = R.id.imgStatusGps;
            ImageView imgStatusGps = ViewBindings.findChildViewById(rootView, id);
            if (imgStatusGps == null) {
                break missingId;
            }

            id = R.id.imgStatusNotification;
            ImageView imgStatusNotification = ViewBindings.findChildViewById(rootView, id);
            if (imgStatusNotification == null) {
                break missingId;
            }

            id = R.id.linGps;
            LinearLayout linGps = ViewBindings.findChildViewById(rootView, id);
            if (linGps == null) {
                break missingId;
            }

            id = R.id.linNotification;
            LinearLayout linNotification = ViewBindings.findChildViewById(rootView, id);
            if (linNotification == null) {
                break missingId;
            }

            id = R.id.tvHeader;
            TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvHeader == null) {
                break missingId;
            }

            id = R.id.tvStatusGps;
            TextView tvStatusGps = ViewBindings.findChildViewById(rootView, id);
            if (tvStatusGps == null) {
                break missingId;
            }

            id = R.id.tvStatusNotification;
            TextView tvStatusNotification = ViewBindings.findChildViewById(rootView, id);
            if (tvStatusNotification == null) {
                break missingId;
            }

            // The root itself must be a RelativeLayout, or this cast throws ClassCastException
            // even though every child was found.
            return new DialogPermissionGpsBinding((RelativeLayout) rootView, btnHelp, btnSetting, imgClose,
                    imgStatusGps, imgStatusNotification, linGps, linNotification, tvHeader, tvStatusGps,
                    tvStatusNotification);
        }
        // Turns the failing ID into its full resource name for the message. For example, if
        // tvHeader is absent, id still holds R.id.tvHeader and the message ends with a name of the
        // form package:id/tvHeader.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
