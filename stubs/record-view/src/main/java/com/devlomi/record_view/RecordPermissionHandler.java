// A stand-in written for this project for RecordView (com.devlomi.record_view), holding only the
// members the app calls: asked on each press; false leaves the press without a recording.
package com.devlomi.record_view;

public interface RecordPermissionHandler {
    boolean isPermissionGranted();
}
