package com.torvedor.android.dao.model

/**
 * 챗팅서버용 응답
 */
data class ResponseChatSocketApi(
    val sender: String,
    val id: String,
    val content: String?,
    val file: ResponseChatSocketFile?,
    val createdAt: String,
    val updatedAt: String
)
