/*
 * Carries a report's category, description and reported target, all as plain strings.
 */
package com.torvedor.android.dao.model.request

data class RequestReport(val type: String, val description: String, val reported: String){
    /**
     * Category constants for type; the constructor does not check that type matches one.
     */
    companion object {
        const val TYPE_USER = "user"
        const val TYPE_PROGRAM = "program"
        const val TYPE_POST = "post"
        const val TYPE_COMMENT = "comment"
        const val TYPE_MESSAGE = "message"
        const val TYPE_OTHER = "other"
    }
}
