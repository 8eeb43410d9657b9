/*
 * Binds the dialog_report layout: inflate builds the view tree and bind collects six required
 * views from it into final fields of one instance, among them btnComment and the AppCompatEditText
 * edtComment. bind is the only caller of the private constructor, so an instance exists only when
 * all six views were found.
 */
package com.torvedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torvedor.android.R;

public final class DialogReportBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MaterialButton btnComment;

    @NonNull
    public final AppCompatEditText edtComment;

    @NonNull
    public final ImageView imgClose;

    @NonNull
    public final ImageView imgHandler;

    @NonNull
    public final RelativeLayout relTitle;

    @NonNull
    public final TextView tvHeader;

    private DialogReportBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton btnComment,
            @NonNull AppCompatEditText edtComment, @NonNull ImageView imgClose, @NonNull ImageView imgHandler,
            @NonNull RelativeLayout relTitle, @NonNull TextView tvHeader) {
        this.rootView = rootView;
        this.btnComment = btnComment;
        this.edtComment = edtComment;
        this.imgClose = imgClose;
        this.imgHandler = imgHandler;
        this.relTitle = relTitle;
        this.tvHeader = tvHeader;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes parent to the inflater only for layout params. Attaching is done by hand, because an
     * inflate call that attaches returns the parent instead of the inflated root, and bind needs
     * the root.
     */
    @NonNull
    public static DialogReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_report, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogReportBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnComment;
            MaterialButton btnComment = ViewBindings.findChildViewById(rootView, id);
            if (btnComment == null) {
                break missingId;
            }

            id = R.id.edtComment;
            // The lookup result is cast to AppCompatEditText on assignment, so a view of another
            // class under edtComment throws ClassCastException instead of reaching the break.
            AppCompatEditText edtComment = ViewBindings.findChildViewById(rootView, id);
            if (edtComment == null) {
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

            // Reached only when all six lookups succeeded; the root must itself be a
            // RelativeLayout for this cast to pass.
            return new DialogReportBinding((RelativeLayout) rootView, btnComment, edtComment, imgClose, imgHandler,
                    relTitle, tvHeader);
        }
        // id holds whichever ID failed first. For example, if relTitle is missing, every view
        // before it was found and the message gives relTitle's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
