/*
 * Wraps a single non-null token string.
 */
package com.torvedor.android.dao.model

data class ResponseOtpRefresh(
    val token: String
)
