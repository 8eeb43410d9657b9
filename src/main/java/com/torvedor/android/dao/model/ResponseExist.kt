/*
 * Wraps a single non-nullable Boolean, exists, with no other fields.
 */
package com.torvedor.android.dao.model

data class ResponseExist(
    val exists: Boolean
)
