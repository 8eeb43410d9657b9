/*
 * Filters for SMS_RETRIEVED_ACTION and reads the Status parcelable from the extras. On a success
 * code, it passes EXTRA_SMS_MESSAGE to the listener from setOnCodeReceiveListener.
 */
package com.torvedor.android.helper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.os.BundleCompat
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Receives the SMS Retriever broadcast and hands the whole message text to the listener. A
 * timed-out or failed retrieval hands nothing.
 */
class SMSBroadCastReceiver : BroadcastReceiver() {

    /**
     * Null until a listener is set, and any broadcast that arrives before then is dropped.
     */
    private var onCodeReceive: ((String) -> Unit)? = null

    /**
     * Replaces any earlier listener, since only one is kept.
     */
    fun setOnCodeReceiveListener(listener: (String) -> Unit) {
        onCodeReceive = listener
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
        val extras = intent.extras ?: return
        // A missing status reads as null, which fails the SUCCESS check below.
        val status = BundleCompat.getParcelable(extras, SmsRetriever.EXTRA_STATUS, Status::class.java)
        if (status?.statusCode == CommonStatusCodes.SUCCESS) {
            val message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE) ?: return
            onCodeReceive?.invoke(message)
        }
    }
}
