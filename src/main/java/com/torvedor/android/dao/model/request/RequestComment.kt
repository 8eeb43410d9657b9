/*
 * Wraps one nullable comment text that defaults to an empty string.
 */
package com.torvedor.android.dao.model.request

data class RequestComment(
    val text: String? = ""
)
