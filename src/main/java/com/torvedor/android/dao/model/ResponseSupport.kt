/*
 * Holds one support message, an optional file, a from_user flag and timestamp strings.
 */
package com.torvedor.android.dao.model

data class ResponseSupport(
        val message: String, val file: String?, val from_user: Boolean, val createdAt: String, val updatedAt: String)
