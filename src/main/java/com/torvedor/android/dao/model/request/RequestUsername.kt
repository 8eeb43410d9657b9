/*
 * Wraps one username string in an immutable data class.
 */
package com.torvedor.android.dao.model.request

data class RequestUsername (val username: String)
