package com.torvedor.android.dao.model.request

/**
 * Phone and email are both nullable, and type can be reassigned after construction.
 */
data class RequestLogin(
    val phone: String?,
    val email: String?,
    var type: String
)
