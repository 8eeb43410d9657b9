/*
 * Holds a nullable username that defaults to empty and an Int message that defaults to 1.
 */
package com.torvedor.android.dao.model.request

data class RequestChatStart(
    val username: String? = "",
    val message: Int? = 1
)
