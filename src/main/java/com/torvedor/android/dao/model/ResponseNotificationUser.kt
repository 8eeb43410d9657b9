/*
 * Carries a notification user's non-null username and an avatar that may be null.
 */
package com.torvedor.android.dao.model

data class ResponseNotificationUser(
    val username: String,
    val avatar: String?,
)
