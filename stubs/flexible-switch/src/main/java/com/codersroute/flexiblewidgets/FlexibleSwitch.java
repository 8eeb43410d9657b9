// A stand-in written for this project for FlexibleWidgets (com.codersroute.flexiblewidgets),
// holding only the members the app calls: a switch (isChecked / setChecked) whose
// addOnStatusChangedListener listeners hear every change of state, by the user or by code.
package com.codersroute.flexiblewidgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import java.util.ArrayList;
import java.util.List;

public class FlexibleSwitch extends SwitchCompat {
    public interface OnStatusChangedListener {
        void onStatusChanged(boolean isChecked);
    }

    // Created on first use: setChecked already runs inside the super constructor.
    private List<OnStatusChangedListener> listeners;

    public FlexibleSwitch(Context context) {
        super(context);
    }

    public FlexibleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnStatusChangedListener(OnStatusChangedListener listener) {
        if (listeners == null) listeners = new ArrayList<>();
        listeners.add(listener);
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && listeners != null) {
            for (OnStatusChangedListener listener : new ArrayList<>(listeners)) listener.onStatusChanged(checked);
        }
    }
}
