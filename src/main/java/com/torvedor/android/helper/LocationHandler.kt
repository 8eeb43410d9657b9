package com.torvedor.android.helper

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.CancellationSignal
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat

/**
 * Reads the device position from LocationManager: the provider's last known fix, or else one new
 * fix. Each callback gets null when permission is missing, the provider is off, or no fix comes.
 */
class LocationHandler(private val activity: Activity) {

    private val locationManager =
        activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    fun checkLocationPermissions(): Boolean {
        return ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The fused provider from Android 12, the network provider before it.
     */
    fun getFusedLocation(callback: (Location?) -> Unit) {
        val provider =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) LocationManager.FUSED_PROVIDER
            else LocationManager.NETWORK_PROVIDER
        getLocation(provider, callback)
    }

    fun getGPSLocation(callback: (Location?) -> Unit) {
        getLocation(LocationManager.GPS_PROVIDER, callback)
    }

    /**
     * The answer always comes later on the main thread, never during the call, like the callers'
     * views expect (they send a fix only once they are on screen).
     */
    @SuppressLint("MissingPermission")
    private fun getLocation(provider: String, callback: (Location?) -> Unit) {
        val main = ContextCompat.getMainExecutor(activity)
        if (!checkLocationPermissions() || !locationManager.isProviderEnabled(provider)) {
            main.execute { callback(null) }
            return
        }
        val lastKnown = locationManager.getLastKnownLocation(provider)
        if (lastKnown != null) {
            main.execute { callback(lastKnown) }
            return
        }
        LocationManagerCompat.getCurrentLocation(
            locationManager,
            provider,
            null as CancellationSignal?,
            main
        ) { location -> callback(location) }
    }
}
