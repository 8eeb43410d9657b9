package com.torvedor.android.dao.model

/**
 * 로그인 할때의 응답
 */
data class ResponseLogin(
    val avatar: String?,
    val username: String,
    val name: String,
    val phone: String,
    val gender: String,
    val birthday: String,
    val accessToken: String
)
