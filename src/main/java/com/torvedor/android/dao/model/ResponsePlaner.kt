/*
 * Carries a url and a message, and either may be null.
 */
package com.torvedor.android.dao.model

data class ResponsePlaner(
        val url: String?,
        val message: String?
)
