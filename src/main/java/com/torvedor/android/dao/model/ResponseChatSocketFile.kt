package com.torvedor.android.dao.model

/**
 * 챗팅서버용 응답
 */
data class ResponseChatSocketFile(
    var type: String?,
    var name: String?
)
