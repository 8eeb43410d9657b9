/*
 * Holds the non-null text content of a chat's first message.
 */
package com.torvedor.android.dao.model

data class ResponseNotificationUserChatFirstMsg(
    val content: String
)
