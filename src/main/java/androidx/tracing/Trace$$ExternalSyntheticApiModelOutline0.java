/*
 * Static helpers that each make one Android platform call, build one object or set one
 * BitmapFactory.Options field, so callers reach these APIs through a plain static method; nothing
 * is kept between calls.
 */
package androidx.tracing;

import android.adservices.topics.GetTopicsRequest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;

import dalvik.system.DelegateLastClassLoader;

import java.util.Comparator;
import java.util.PriorityQueue;

public final class Trace$$ExternalSyntheticApiModelOutline0 {
    public static void m(AppBarLayout appBarLayout, boolean z) {
        // Marks the app bar as a keyboard navigation cluster, so keyboard focus moves into and out
        // of it as a single group.
        appBarLayout.setKeyboardNavigationCluster(z);
    }

    public static void m(BottomAppBar bottomAppBar, int i) {
        bottomAppBar.setOutlineAmbientShadowColor(i);
    }

    public static GetTopicsRequest.Builder m() {
        return new GetTopicsRequest.Builder();
    }

    public static DelegateLastClassLoader m(String str, ClassLoader classLoader) {
        // The returned loader looks in its own dex path before asking the parent, the reverse of
        // the usual parent-first order.
        return new DelegateLastClassLoader(str, classLoader);
    }

    public static PriorityQueue m(Comparator comparator) {
        // The head of the queue is the least element by the comparator; a null comparator falls
        // back to natural ordering.
        return new PriorityQueue(comparator);
    }

    public static void m_2() {
    }

    public static void m$1() {
    }

    public static void m(BitmapFactory.Options options, Bitmap.Config config) {
        // outConfig normally reports the config a decode produced, so a later decode with these
        // options can overwrite this value.
        options.outConfig = config;
    }

    public static void m(BitmapFactory.Options options, ColorSpace colorSpace) {
        // Asks the decoder for this target color space, while outColorSpace below reports the
        // space actually used.
        options.inPreferredColorSpace = colorSpace;
    }

    public static void m$1(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.outColorSpace = colorSpace;
    }
}
