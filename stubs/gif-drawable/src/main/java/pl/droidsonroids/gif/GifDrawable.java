// A stand-in written for this project for android-gif-drawable (pl.droidsonroids.gif), holding
// only the members the app calls: GifDrawable(Resources, id) and setLoopCount. The GIF resource is
// decoded with android.graphics.Movie and played from the first draw, loopCount times (0: without
// end), then rests on its last frame; where Movie cannot decode it, the first frame is shown
// through BitmapFactory.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

@SuppressWarnings("deprecation")
public class GifDrawable extends Drawable implements Runnable {
    private static final long FRAME_DELAY_MS = 16;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Movie movie;
    private final Bitmap firstFrame;
    private final int width;
    private final int height;
    private int loopCount;
    private long startTime = -1;

    public GifDrawable(Resources res, int id) throws Resources.NotFoundException, IOException {
        byte[] bytes;
        try (InputStream in = res.openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            bytes = out.toByteArray();
        }
        Movie decoded;
        try {
            decoded = Movie.decodeByteArray(bytes, 0, bytes.length);
        } catch (RuntimeException | LinkageError e) {
            // A runtime without Movie's native decoder: the first frame below is shown.
            decoded = null;
        }
        if (decoded != null && decoded.width() > 0 && decoded.height() > 0) {
            movie = decoded;
            firstFrame = null;
        } else {
            movie = null;
            firstFrame = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (firstFrame == null) throw new IOException("not a GIF: resource " + id);
        }
        // Sized like other drawables: by the density of the folder the resource comes from.
        TypedValue value = new TypedValue();
        res.getValue(id, value, true);
        int density = value.density == TypedValue.DENSITY_DEFAULT ? DisplayMetrics.DENSITY_DEFAULT
                : value.density;
        float scale = value.density == TypedValue.DENSITY_NONE ? 1f
                : res.getDisplayMetrics().densityDpi / (float) density;
        width = Math.round((movie != null ? movie.width() : firstFrame.getWidth()) * scale);
        height = Math.round((movie != null ? movie.height() : firstFrame.getHeight()) * scale);
    }

    /** How many times the animation plays; 0 plays it without end. */
    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public int getLoopCount() {
        return loopCount;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty()) return;
        if (movie == null) {
            canvas.drawBitmap(firstFrame, null, bounds, paint);
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (startTime < 0) startTime = now;
        int duration = movie.duration();
        long elapsed = now - startTime;
        boolean running = duration > 0 && (loopCount == 0 || elapsed < (long) duration * loopCount);
        int time = duration <= 0 ? 0 : running ? (int) (elapsed % duration) : duration - 1;
        movie.setTime(time);
        int save = canvas.save();
        canvas.translate(bounds.left, bounds.top);
        canvas.scale(bounds.width() / (float) movie.width(), bounds.height() / (float) movie.height());
        movie.draw(canvas, 0, 0, paint);
        canvas.restoreToCount(save);
        if (running) scheduleSelf(this, now + FRAME_DELAY_MS);
    }

    @Override
    public void run() {
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
