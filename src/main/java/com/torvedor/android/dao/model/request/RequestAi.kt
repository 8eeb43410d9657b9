/*
 * Holds one optional message string that defaults to empty rather than null.
 */
package com.torvedor.android.dao.model.request

data class RequestAi(
    val message: String? = ""
)
