/*
 * Binds the dialog_user_list_follow layout with the same eight view IDs and types that
 * DialogUserListBinding uses. The two classes expose identically named and typed fields but are
 * distinct types. Both inflate overloads inflate this layout and defer to bind. bind collects the
 * views in a fixed order and creates an instance only when every one is present; otherwise the
 * first missing ID ends in a NullPointerException.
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

public final class DialogUserListFollowBinding implements ViewBinding {
    /**
     * Returned as RelativeLayout by getRoot; bind casts the root to this class, so any other root
     * class fails there.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imgClose;

    @NonNull
    public final ImageView imgHandler;

    @NonNull
    public final LottieAnimationView imgNoData;

    @NonNull
    public final RelativeLayout linData;

    /**
     * A RecyclerView is required under this ID; bind throws if it is missing or if the cast on
     * assignment fails.
     */
    @NonNull
    public final RecyclerView recyclerComment;

    @NonNull
    public final RelativeLayout relNoData;

    @NonNull
    public final RelativeLayout relTitle;

    @NonNull
    public final TextView tvHeader;

    /**
     * Reached only from bind after every lookup, so each argument is non-null.
     */
    private DialogUserListFollowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgClose,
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
    public static DialogUserListFollowBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root gets no layout params from a container and
        // is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUserListFollowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // False goes to the inflater so it returns the inflated root instead of the parent. When
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.dialog_user_list_follow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUserListFollowBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out of this labeled block with id holding the ID that failed, which
        // skips the constructor call below.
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

            // Reached only after all eight lookups succeed; the root cast still fails if rootView
            // is not a RelativeLayout.
            return new DialogUserListFollowBinding((RelativeLayout) rootView, imgClose, imgHandler, imgNoData, linData,
                    recyclerComment, relNoData, relTitle, tvHeader);
        }
        // For example, if relTitle is missing while the six views before it exist, id holds
        // R.id.relTitle and the message ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
