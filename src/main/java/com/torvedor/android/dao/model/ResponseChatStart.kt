package com.torvedor.android.dao.model

/**
 * 챗팅 시작할때의 응답
 */
data class ResponseChatStart(
    val message: String,
    val chatRoom: String?
)
