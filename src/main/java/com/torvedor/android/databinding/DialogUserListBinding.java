/*
 * Binds the dialog_user_list layout: eight required views under the RelativeLayout root are looked
 * up and stored in final fields. They include a RecyclerView, a LottieAnimationView and the
 * relNoData container. Both inflate overloads inflate this layout and return bind's result. bind
 * reaches the private constructor only after all eight lookups succeed; otherwise it throws with
 * the first missing ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.torvedor.android.R;

public final class DialogUserListBinding implements ViewBinding {
    /**
     * Exposed through getRoot as RelativeLayout; bind requires the root to be that class.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imgClose;

    @NonNull
    public final ImageView imgHandler;

    @NonNull
    public final LottieAnimationView imgNoData;

    /**
     * Typed RelativeLayout here, so the view with ID linData in this layout must be a
     * RelativeLayout for bind to succeed.
     */
    @NonNull
    public final RelativeLayout linData;

    @NonNull
    public final RecyclerView recyclerComment;

    @NonNull
    public final RelativeLayout relNoData;

    @NonNull
    public final RelativeLayout relTitle;

    @NonNull
    public final TextView tvHeader;

    /**
     * Stores the references unchecked; bind, the sole caller, guarantees they are non-null.
     */
    private DialogUserListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgClose,
            @NonNull ImageView imgHandler, @NonNull LottieAnimationView imgNoData, @NonNull RelativeLayout linData,
            @NonNull RecyclerView recyclerComment, @NonNull RelativeLayout relNoData, @NonNull RelativeLayout relTitle,
            @NonNull TextView tvHeader) {
        this.rootView = rootView;
        this.imgClose = imgClose;
        this.imgHandler = imgHandler;
        this.imgNoData = imgNoData;
        this.linData = linData;
        this.recyclerComment = recyclerComment;
        this.relNoData = relNoData;
        this.relTitle = relTitle;
        this.tvHeader = tvHeader;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUserListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUserListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the inflated root for bind rather than
        // the parent. Any attaching happens on the next lines, which then need a non-null parent.
        View root = inflater.inflate(R.layout.dialog_user_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUserListBinding bind(@NonNull View rootView) {
        int id;
        // Any lookup that returns null breaks out of this labeled block with id still set to that
        // ID, so the constructor call is skipped.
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

            id = R.id.imgNoData;
            // The result is cast to LottieAnimationView on assignment, so a view of any other
            // class under imgNoData throws ClassCastException here rather than reaching the null
            // check.
            LottieAnimationView imgNoData = ViewBindings.findChildViewById(rootView, id);
            if (imgNoData == null) {
                break missingId;
            }

            id = R.id.linData;
            RelativeLayout linData = ViewBindings.findChildViewById(rootView, id);
            if (linData == null) {
                break missingId;
            }

            id = R.id.recyclerComment;
            RecyclerView recyclerComment = ViewBindings.findChildViewById(rootView, id);
            if (recyclerComment == null) {
                break missingId;
            }

            id = R.id.relNoData;
            RelativeLayout relNoData = ViewBindings.findChildViewById(rootView, id);
            if (relNoData == null) {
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

            return new DialogUserListBinding((RelativeLayout) rootView, imgClose, imgHandler, imgNoData, linData,
                    recyclerComment, relNoData, relTitle, tvHeader);
        }
        // For example, if recyclerComment is missing but the four views before it exist, id holds
        // R.id.recyclerComment and the message gives its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
