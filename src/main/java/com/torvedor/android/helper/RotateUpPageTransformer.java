/*
 * A ViewPager2 page transformer that tilts each page about its bottom centre, in proportion to how
 * far the page sits from the centred position.
 */
package com.torvedor.android.helper;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

public class RotateUpPageTransformer implements ViewPager2.PageTransformer {
    private static final float ROTATION = -15F;

    @Override
    public void transformPage(@NonNull View page, float position) {
        // The effective factor is -15 × -1.25 = 18.75 degrees per page. At position 1 a page turns
        // 18.75°, at -1 it turns -18.75°, and at 0 it stays upright.
        float rotation = ROTATION * position * -1.25f;

        // Rotate around the bottom centre of the page
        final float width = page.getWidth();
        final float height = page.getHeight();
        page.setPivotX(width * 0.5f);
        // Setting the pivot at the full height puts it on the bottom edge, so pages swing like a
        // fan.
        page.setPivotY(height);
        page.setRotation(rotation);
    }
}
