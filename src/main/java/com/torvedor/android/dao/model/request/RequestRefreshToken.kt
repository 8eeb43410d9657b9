package com.torvedor.android.dao.model.request

/**
 * The fcm_id property is a var, so it can be reassigned after construction.
 */
data class RequestRefreshToken(
    var fcm_id: String
)
