package com.torvedor.android.dao.model.request

/**
 * Phone, code and new_password are all required non-null strings.
 */
data class RequestLoginWithPasswordOtp(
    val phone: String,
    val code: String,
    val new_password: String
)
