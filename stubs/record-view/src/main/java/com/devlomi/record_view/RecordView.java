// A stand-in written for this project for RecordView (com.devlomi.record_view), holding only the
// members the app calls: setOnRecordListener, setRecordPermissionHandler, setLockEnabled and
// setRecordLockImageView. While its RecordButton is held it shows the elapsed time and a
// "slide to cancel" hint. Releasing finishes (onFinish, or onLessThanSecond under one second),
// sliding toward the start edge cancels (onCancel), sliding up locks when locking is enabled
// (onLock; the next press on the button finishes, a tap on "Cancel" cancels).
package com.devlomi.record_view;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

public class RecordView extends LinearLayout {
    private final TextView timer;
    private final TextView hint;
    private OnRecordListener listener;
    private RecordPermissionHandler permissionHandler;
    private boolean lockEnabled;
    private RecordLockView lockView;

    private boolean recording;
    private boolean locked;
    private long startTime;
    private float downX;
    private float downY;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
            timer.setText(String.format(Locale.US, "\u25CF %d:%02d", seconds / 60, seconds % 60));
            postDelayed(this, 200);
        }
    };

    public RecordView(Context context) {
        this(context, null);
    }

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(8);
        timer = new TextView(context);
        timer.setTextColor(Color.rgb(0xD3, 0x2F, 0x2F));
        timer.setPadding(pad, pad, pad, pad);
        hint = new TextView(context);
        hint.setGravity(Gravity.CENTER);
        hint.setPadding(pad, pad, pad, pad);
        hint.setOnClickListener(v -> {
            if (recording && locked) cancel();
        });
        addView(timer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(hint, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        showBar(false);
    }

    public void setOnRecordListener(OnRecordListener listener) {
        this.listener = listener;
    }

    public void setRecordPermissionHandler(RecordPermissionHandler handler) {
        this.permissionHandler = handler;
    }

    public void setLockEnabled(boolean enabled) {
        this.lockEnabled = enabled;
    }

    public void setRecordLockImageView(RecordLockView lockView) {
        this.lockView = lockView;
    }

    void onPress(float rawX, float rawY) {
        if (recording) {
            if (locked) finish();
            return;
        }
        if (permissionHandler != null && !permissionHandler.isPermissionGranted()) return;
        recording = true;
        locked = false;
        startTime = SystemClock.elapsedRealtime();
        downX = rawX;
        downY = rawY;
        hint.setText(isRtl() ? "Slide to cancel \u203A" : "\u2039 Slide to cancel");
        showBar(true);
        removeCallbacks(tick);
        tick.run();
        if (lockEnabled && lockView != null) {
            lockView.setLocked(false);
            lockView.setVisibility(View.VISIBLE);
        }
        // No sound plays and no animation runs at start, cancel or finish, unlike the library,
        // which can play record sounds and shows a bin animation on cancel.
        if (listener != null) listener.onStart();
    }

    void onMove(float rawX, float rawY) {
        if (!recording || locked) return;
        float towardStart = isRtl() ? rawX - downX : downX - rawX;
        // A fixed slide of 120 dp cancels, whereas the library cancels when its slide-to-cancel
        // text reaches the timer plus its cancel bounds.
        if (towardStart > dp(120)) {
            cancel();
        } else if (lockEnabled && downY - rawY > dp(80)) {
            locked = true;
            hint.setText("Cancel");
            if (lockView != null) lockView.setLocked(true);
            if (listener != null) listener.onLock();
        }
    }

    void onRelease() {
        if (recording && !locked) finish();
    }

    /** The gesture was taken away (ACTION_CANCEL): an unlocked recording is cancelled. */
    void onInterrupted() {
        if (recording && !locked) cancel();
    }

    private void finish() {
        long recordTime = SystemClock.elapsedRealtime() - startTime;
        stop();
        if (listener == null) return;
        if (recordTime < 1000) listener.onLessThanSecond();
        else listener.onFinish(recordTime, false);
    }

    private void cancel() {
        stop();
        if (listener != null) listener.onCancel();
    }

    private void stop() {
        recording = false;
        locked = false;
        removeCallbacks(tick);
        showBar(false);
        if (lockView != null) lockView.setVisibility(View.INVISIBLE);
    }

    private void showBar(boolean show) {
        timer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        hint.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    private boolean isRtl() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
