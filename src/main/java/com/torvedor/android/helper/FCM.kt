/*
 * Handles Firebase Cloud Messaging callbacks. New tokens are saved to shared preferences. Each
 * incoming message sets the stored new-notification flag and calls the navigation delegate. It may
 * also post a system notification that opens ActivityMain at the page named in the data payload.
 */
package com.torvedor.android.helper

import android.content.Intent
import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.torvedor.android.App
import com.torvedor.android.dao.db.SharedPreferencesHelper
import com.torvedor.android.view.activity.ActivityMain

class FCM : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        SharedPreferencesHelper(applicationContext).sharedPreferencesSave(SharedPreferencesHelper.KEY_AUTH_FCM, token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val from = remoteMessage.from!!
        Log.e("test", "from:$from")
        App.navigationDelegate?.onNewNotif()
        SharedPreferencesHelper(applicationContext).sharedPreferencesSave(SharedPreferencesHelper.KEY_B_NEW_NOTIF, true)
        var page = "main"
        if (remoteMessage.data.isNotEmpty()) {
            // A data payload without a "page" key still falls back to "main"; for example,
            // {"id":"5"} gives the page "main".
            page = remoteMessage.data["page"] ?: "main"
            Log.e("test", "Message data payload: " + remoteMessage.data)
        }
        val notifyIntent = Intent(applicationContext, ActivityMain::class.java).putExtra("page", page)
        // The visible notification needs a notification payload and is skipped while the chat
        // screen is showing. The flag and the delegate call above still happen in that case.
        if (remoteMessage.notification != null && !App.isOnChatScreen) {
            val title = remoteMessage.notification!!.title ?: ""
            val body = remoteMessage.notification!!.body ?: ""
            NotificationHelper.notifyNotif(1, applicationContext, title, body, notifyIntent)
        }
        if (remoteMessage.notification != null) Log.e("test", "Message Notification Body: " + remoteMessage.notification!!.title)
    }
}
