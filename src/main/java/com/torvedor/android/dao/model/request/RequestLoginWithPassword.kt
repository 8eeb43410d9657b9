package com.torvedor.android.dao.model.request

/**
 * Username, password and fcm_id are all required; none may be null.
 */
data class RequestLoginWithPassword(
    val username: String,
    val password: String,
    val fcm_id: String
)
