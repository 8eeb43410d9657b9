/*
 * Carries a support record's fields and optional message list, and turns the raw status into
 * display text from App.context string resources.
 */
package com.torvedor.android.dao.model

import com.torvedor.android.App
import com.torvedor.android.R

data class ResponseSupportList(
    val id: Int,
    val user_id: Int,
    val title: String,
    val status: String,
    val createdAt: String,
    val updatedAt: String,
    val ticket_messages: ArrayList<ResponseSupport>?,

) {
    val statusText: String get() {
        // Matching is exact and case-sensitive, so any other value, e.g. "open", yields the uknown
        // string with "open" appended.
        return when (status) {
            "pending" -> App.context.getString(R.string.waitAnsw)
            "answered" -> App.context.getString(R.string.answerd)
            "closed" -> App.context.getString(R.string.closedd)
            else -> App.context.getString(R.string.uknown) + status
        }
    }

}
