/*
 * Holds an avatar string with an id that can be reassigned after construction.
 */
package com.torvedor.android.dao.model

data class ResponseAvatarList(
    var id: Int,
    val avatar: String
)
