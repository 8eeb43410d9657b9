package com.torvedor.android.dao.model

/**
 * 챗팅 관련
 */
data class ResponseChatUpload(
    val filename: String
)
