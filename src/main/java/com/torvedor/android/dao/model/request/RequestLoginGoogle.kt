package com.torvedor.android.dao.model.request

/**
 * Uses the camelCase name fcmId, while other requests here use fcm_id.
 */
data class RequestLoginGoogle(
    val idToken: String,
    val fcmId: String
)
