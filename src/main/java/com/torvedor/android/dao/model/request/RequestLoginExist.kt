package com.torvedor.android.dao.model.request

/**
 * Pairs a login value with a code; both are required non-null strings.
 */
data class RequestLoginExist(
    val login: String,
    val code: String
)
