/*
 * Bundles an integer id, text, and a createdAt value kept as a plain string.
 */
package com.torvedor.android.dao.model

data class ResponseComposeComment(
    val id: Int,
    val text: String,
    val createdAt: String
)
