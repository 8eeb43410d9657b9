/*
 * Wraps a list of notification updates together with a separately supplied total count.
 */
package com.torvedor.android.dao.model

data class ResponseNotificationMain(
    val updates: ArrayList<ResponseNotification>,
    val total: Int,
)
