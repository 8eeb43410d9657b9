package com.torvedor.android.run

import android.app.Activity
import android.content.Context
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * A stand-in, written for this project, for the SMS Retriever service of Play services, which no
 * registry serves and this host lacks: the served client (play-services-auth-api-phone) would ask
 * that service to listen and fail. Registered as a Robolectric shadow (robolectric.properties), it
 * replaces only SmsRetriever.getClient, so the app gets a client whose start answers at once; the
 * broadcast that follows an SMS is the host's (Device.sms).
 */
@Implements(SmsRetriever::class)
class ShadowSmsRetriever {
    companion object {
        @JvmStatic
        @Implementation
        fun getClient(context: Context): SmsRetrieverClient = StandInSmsRetrieverClient(context)

        @JvmStatic
        @Implementation
        fun getClient(activity: Activity): SmsRetrieverClient = StandInSmsRetrieverClient(activity)
    }
}

class StandInSmsRetrieverClient(context: Context) : SmsRetrieverClient(context) {
    override fun startSmsRetriever(): Task<Void> = Tasks.forResult(null)

    override fun startSmsUserConsent(senderPhoneNumber: String?): Task<Void> = Tasks.forResult(null)
}

/**
 * Whether Play services answer on this host, which has none: SERVICE_MISSING, unless a test sets
 * [answer] (ConnectionResult.SUCCESS) before the app starts.
 */
@Implements(GoogleApiAvailability::class)
class ShadowGoogleApiAvailability {
    companion object {
        @JvmStatic
        var answer = ConnectionResult.SERVICE_MISSING
    }

    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = answer
}
