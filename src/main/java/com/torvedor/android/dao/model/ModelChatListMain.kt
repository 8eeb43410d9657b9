/*
 * Chat list row joining an id, request state, optional block flag, last message and user.
 */
package com.torvedor.android.dao.model

data class ModelChatListMain(
    var id: String,
    var requested: String,
    var blocked: Boolean?,
    var lastMessage: ModelChatListRequester?,
    var user: ModelChatListUser
)
