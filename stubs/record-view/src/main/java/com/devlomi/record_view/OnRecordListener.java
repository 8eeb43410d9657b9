// A stand-in written for this project for RecordView (com.devlomi.record_view), holding only the
// members the app calls: the callbacks RecordView sends while the record button is held.
package com.devlomi.record_view;

public interface OnRecordListener {
    void onStart();

    void onCancel();

    /** recordTime in ms; limitReached is always false, as no time limit is set. */
    void onFinish(long recordTime, boolean limitReached);

    void onLessThanSecond();

    void onLock();
}
