/*
 * Wraps one required, non-null username string.
 */
package com.torvedor.android.dao.model.request

data class RequestFollow(
    val username: String
)
