/*
 * Posts a high-priority notification whose tap opens an activity. notifyNotif registers the
 * channel on Android O and later, adds task flags to the caller's intent, and wraps it in a
 * PendingIntent keyed by the notification id. It posts only when notifications are enabled.
 */
package com.torvedor.android.helper

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.torvedor.android.R

object NotificationHelper {
    /**
     * Every notification from this helper shares this one channel.
     */
    private const val CHANNEL_ID = "torvedor_notifications"

    /**
     * Shows a notification whose tap starts intent. A later call with the same id replaces it, and
     * the intent's extras with it. Without the notification permission nothing is shown.
     */
    @SuppressLint("MissingPermission")
    fun notifyNotif(id: Int, context: Context, title: String, body: String, intent: Intent) {
        val manager = NotificationManagerCompat.from(context)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every call. Creating a channel that already exists only updates its name,
            // and the user's importance setting stays.
            manager.createNotificationChannel(
                NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_HIGH)
                    .setName(context.getString(R.string.app_name))
                    .build()
            )
        }
        // addFlags changes the caller's own Intent object.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // id doubles as the request code, so ids 1 and 2 with equal intents get separate
        // PendingIntents, each with its own extras.
        val pendingIntent = PendingIntent.getActivity(
            context, id, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_stat_notify)
            .setContentTitle(title)
            .setContentText(body)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        // The notification is built even when it is not posted.
        if (manager.areNotificationsEnabled()) manager.notify(id, notification)
    }
}
