/*
 * Pairs a numeric id with an avatar string, both read-only.
 */
package com.torvedor.android.dao.model

data class ResponseAvatar(
    val id: Int,
    val avatar: String
)
