/*
 * Pairs a chat's user, which is always present, with an optional first message.
 */
package com.torvedor.android.dao.model

data class ResponseNotificationChat(
    val user: ResponseNotificationUser,
    val firstMessage: ResponseNotificationUserChatFirstMsg?
)
