// A stand-in written for this project for RecordView (com.devlomi.record_view), holding only the
// members the app calls: the press-and-hold button that drives its RecordView (setRecordView).
package com.devlomi.record_view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class RecordButton extends AppCompatImageView {
    private RecordView recordView;

    public RecordButton(Context context) {
        this(context, null);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getDrawable() == null) {
            // No image from the layout: a plain red dot shows where to press.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.rgb(0xD3, 0x2F, 0x2F));
            dot.setSize(48, 48);
            setImageDrawable(dot);
        }
        setClickable(true);
    }

    public void setRecordView(RecordView recordView) {
        this.recordView = recordView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recordView == null || !isEnabled()) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                // Only the pressed state changes here, whereas the library's button also plays a
                // grow animation while held.
                setPressed(true);
                recordView.onPress(event.getRawX(), event.getRawY());
                break;
            case MotionEvent.ACTION_MOVE:
                recordView.onMove(event.getRawX(), event.getRawY());
                break;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                recordView.onRelease();
                break;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                recordView.onInterrupted();
                break;
        }
        return true;
    }
}
