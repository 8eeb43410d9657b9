/*
 * Holds a chat request's requester username, avatar and status, all as strings.
 */
package com.torvedor.android.dao.model

data class ModelChatRequestRequester(var username : String, var avatar : String , var status : String)
