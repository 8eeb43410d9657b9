package com.torvedor.android.helper

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.appcompat.app.AlertDialog
import androidx.core.location.LocationManagerCompat
import com.torvedor.android.R

/**
 * Checks that location is on. When it is off, a dialog asks the user to turn it on: accepting
 * opens the system location settings through launcher ([Resolution]), declining reports a failure.
 */
class LocationSettingsHandler(
    private val activity: Activity,
    private val launcher: ActivityResultLauncher<IntentSenderRequest>
) {

    fun checkAndRequestLocationSettings(onSuccess: () -> Unit, onFailure: () -> Unit) {
        val locationManager =
            activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (LocationManagerCompat.isLocationEnabled(locationManager)) {
            onSuccess()
            return
        }
        AlertDialog.Builder(activity)
            .setTitle(R.string.no_gps_enable_title)
            .setMessage(R.string.no_gps_enable_message)
            .setPositiveButton(R.string.gps_enable) { _, _ -> openLocationSettings() }
            .setNegativeButton(R.string.gps_exit) { _, _ -> onFailure() }
            .show()
    }

    private fun openLocationSettings() {
        val pendingIntent = PendingIntent.getActivity(
            activity, 0,
            Intent(activity, Resolution::class.java),
            PendingIntent.FLAG_IMMUTABLE
        )
        launcher.launch(IntentSenderRequest.Builder(pendingIntent).build())
    }

    /**
     * The settings resolution: opens the system location settings, which always answer
     * RESULT_CANCELED, and answers launcher RESULT_OK when location is on at return.
     */
    class Resolution : Activity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (savedInstanceState == null) startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0)
        }

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            setResult(if (LocationManagerCompat.isLocationEnabled(locationManager)) RESULT_OK else RESULT_CANCELED)
            finish()
        }
    }
}
