package com.torvedor.android.run

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Base64
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.json.JSONObject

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

/**
 * A stand-in, written for this project, for Google's sign-in (a sign-in service, not rebuilt), which
 * needs Play services that this host lacks. Registered as a Robolectric shadow (robolectric.properties),
 * it replaces only what the app calls on the served client: the sign-out completes at once, and the
 * sign-in intent opens Play services' account chooser, another app here. The start command answers
 * it: `google EMAIL` picks an account ([account]), `back` leaves the chooser ([left]).
 */
@Implements(GoogleSignInClient::class)
class ShadowGoogleSignInClient {
    @Implementation
    fun signOut(): Task<Void> = Tasks.forResult(null)

    @Implementation
    fun getSignInIntent(): Intent = Intent(ACTION).setPackage("com.google.android.gms")

    companion object {
        const val ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN"

        /**
         * The chooser's answer when the person picks the account of [email]: its id token carries the
         * e-mail and the account's id as claims (unsigned: nothing here can sign as Google).
         */
        fun account(email: String): Intent {
            val id = (email.lowercase().hashCode().toLong() and 0xffffffffL).toString()
            fun part(json: JSONObject) = Base64.encodeToString(json.toString().toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
            val token = part(JSONObject().put("alg", "none").put("typ", "JWT")) + "." +
                part(JSONObject().put("email", email).put("sub", id).put("iat", System.currentTimeMillis() / 1000)) + "."
            val account = GoogleSignInAccount.zaa(id, token, email, email.substringBefore('@'), null, null, null, Long.MAX_VALUE / 1000, id, emptySet<Scope>())
            return Intent().putExtra("googleSignInAccount", account)
        }

        /** The chooser's answer when the person leaves it without an account, as a cancel. */
        fun left(): Intent = Intent().putExtra("googleSignInStatus", Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED))
    }
}
