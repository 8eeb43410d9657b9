package com.torvedor.android.dao.model.request

/**
 * Username defaults to null, so a page number alone builds a request.
 */
data class RequestPaginationAnotherUser(
    val page: Int,
    val username: String? = null
)
