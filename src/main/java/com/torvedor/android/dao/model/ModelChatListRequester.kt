/*
 * Holds one chat list entry as five strings, with createdAt and updatedAt kept unparsed.
 */
package com.torvedor.android.dao.model

data class ModelChatListRequester(
    var _id : String,
    var sender : String,
    var content : String,
    var createdAt : String,
    var updatedAt : String
)
