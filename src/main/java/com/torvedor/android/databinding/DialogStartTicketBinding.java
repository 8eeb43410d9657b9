/*
 * Binds the dialog_start_ticket layout, gathering seven required child views, including btnDone
 * and the AppCompatEditText edtTitle, into final fields next to the RelativeLayout root. Both
 * inflate overloads inflate that layout and delegate to bind. bind looks each view up in a fixed
 * order and calls the private constructor only when all are present; otherwise it throws with the
 * first missing ID.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torvedor.android.R;

public final class DialogStartTicketBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MaterialButton btnDone;

    @NonNull
    public final AppCompatEditText edtTitle;

    @NonNull
    public final ImageView imgClose;

    @NonNull
    public final ImageView imgHandler;

    @NonNull
    public final LinearLayout linData;

    @NonNull
    public final RelativeLayout relTitle;

    @NonNull
    public final TextView tvHeader;

    /**
     * Assigns without checks; the non-null guarantee comes from bind, the only caller.
     */
    private DialogStartTicketBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton btnDone,
            @NonNull AppCompatEditText edtTitle, @NonNull ImageView imgClose, @NonNull ImageView imgHandler,
            @NonNull LinearLayout linData, @NonNull RelativeLayout relTitle, @NonNull TextView tvHeader) {
        this.rootView = rootView;
        this.btnDone = btnDone;
        this.edtTitle = edtTitle;
        this.imgClose = imgClose;
        this.imgHandler = imgHandler;
        this.linData = linData;
        this.relTitle = relTitle;
        this.tvHeader = tvHeader;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogStartTicketBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout_ attributes have no container to turn into layout
        // params, and the root stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogStartTicketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // When a parent is given, it only shapes the root's layout params, so the inflater hands
        // back the root itself. Attaching is left to the next step, and a true attachToParent with
        // a null parent throws on addView.
        View root = inflater.inflate(R.layout.dialog_start_ticket, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogStartTicketBinding bind(@NonNull View rootView) {
        int id;
        // Each null lookup breaks out of this labeled block with id left at the ID that failed,
        // which skips the constructor.
        missingId: {
            id = R.id.btnDone;
            MaterialButton btnDone = ViewBindings.findChildViewById(rootView, id);
            if (btnDone == null) {
                break missingId;
            }

            id = R.id.edtTitle;
            AppCompatEditText edtTitle = ViewBindings.findChildViewById(rootView, id);
            if (edtTitle == null) {
                break missingId;
            }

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

            id = R.id.linData;
            // linData must be a LinearLayout in this layout; the assignment casts the found view
            // and throws ClassCastException for any other class.
            LinearLayout linData = ViewBindings.findChildViewById(rootView, id);
            if (linData == null) {
                break missingId;
            }

            id = R.id.relTitle;
            RelativeLayout relTitle = ViewBindings.findChildViewById(rootView, id);
            if (relTitle == null) {
                break missingId;
            }

            id = R.id.tvHeader;
            TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvHeader == null) {
                break missingId;
            }

            return new DialogStartTicketBinding((RelativeLayout) rootView, btnDone, edtTitle, imgClose, imgHandler,
                    linData, relTitle, tvHeader);
        }
        // For example, if edtTitle exists but imgClose does not, id holds R.id.imgClose and the
        // exception message ends with imgClose's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
