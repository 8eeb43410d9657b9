/*
 * Holds one socket chat message with an optional file and string timestamps.
 */
package com.torvedor.android.dao.model

data class ResponseChatSocket(
    val id: String,
    val sender: String,
    val chatRoom: String,
    val content: String,
    val file: ResponseChatSocketFile?,
    val createdAt: String,
    val updatedAt: String
)
