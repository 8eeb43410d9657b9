package com.torvedor.android.dao.model.request

/**
 * Title, message and file are required strings; file is text, not a Uri.
 */
data class RequestNewTicket(
    val title: String,
    val message: String,
    val file: String
)
