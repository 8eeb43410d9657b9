/*
 * Wraps a single version string as a plain immutable data holder.
 */
package com.torvedor.android.dao.model

data class ResponseUpdate(
    val version: String
)
