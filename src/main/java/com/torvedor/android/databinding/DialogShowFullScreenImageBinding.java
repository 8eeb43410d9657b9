/*
 * Binds the dialog_show_full_screen_image layout, whose RelativeLayout root must contain a single
 * required PhotoView. inflate always leads into bind, which either returns a complete instance or
 * throws.
 */
package com.torvedor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.torvedor.android.R;

public final class DialogShowFullScreenImageBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final PhotoView photoView;

    private DialogShowFullScreenImageBinding(@NonNull RelativeLayout rootView, @NonNull PhotoView photoView) {
        this.rootView = rootView;
        this.photoView = photoView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogShowFullScreenImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogShowFullScreenImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so the inflated root, not the parent, comes back for bind. A true
        // attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_show_full_screen_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogShowFullScreenImageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The layout ID is photo_view while the field is photoView; the lookup matches the
            // resource ID, not the field name.
            id = R.id.photo_view;
            PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
            if (photoView == null) {
                break missingId;
            }

            return new DialogShowFullScreenImageBinding((RelativeLayout) rootView, photoView);
        }
        // Reached only when photo_view is absent, so the message always names that one ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
