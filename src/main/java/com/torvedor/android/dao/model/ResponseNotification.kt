/*
 * Describes one notification update; only type and createdAt are non-null, so every other field
 * needs a null check before use.
 */
package com.torvedor.android.dao.model

/**
 * Only user and requester are var, so they can be reassigned after construction.
 */
data class ResponseNotification(
    val type: String,
    val post: ResponseNotificationPost?,
    var user: ResponseNotificationUser?,
    var requester: ResponseNotificationUser?,
    val follower: ResponseNotificationUser?,
    val blocker: ResponseNotificationUser?,
    val blocked: ResponseNotificationUser?,
    val chat: ResponseNotificationChat?,
    val text: String?,
    val createdAt: String
)
