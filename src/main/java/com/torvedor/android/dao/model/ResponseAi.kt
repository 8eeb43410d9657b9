/*
 * Carries one typed piece of AI response content with a Long timestamp.
 */
package com.torvedor.android.dao.model

data class ResponseAi(
    val type: String,
    val content: String,
    val timestamp: Long
)
