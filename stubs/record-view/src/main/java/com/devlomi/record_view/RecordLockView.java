// A stand-in written for this project for RecordView (com.devlomi.record_view), holding only what
// the app uses: the lock hint above the record button, shown by RecordView while recording with
// locking enabled ("slide up to lock"), and marked once the recording is locked.
package com.devlomi.record_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class RecordLockView extends AppCompatTextView {
    public RecordLockView(Context context) {
        this(context, null);
    }

    public RecordLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setLocked(false);
        setVisibility(View.INVISIBLE);
    }

    void setLocked(boolean locked) {
        setText(locked ? "Locked" : "\u25B2\nLock");
    }
}
