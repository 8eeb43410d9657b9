/*
 * Wraps one search query string in an immutable data class.
 */
package com.torvedor.android.dao.model.request

data class RequestSearch (val query: String)
