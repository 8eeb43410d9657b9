/*
 * Holds a chat list user's username and avatar, both as plain strings.
 */
package com.torvedor.android.dao.model

data class ModelChatListUser(
    var username : String,
    var avatar : String
)
