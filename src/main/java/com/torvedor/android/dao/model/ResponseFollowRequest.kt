/*
 * Pairs a required username with an avatar that may be null; both are reassignable.
 */
package com.torvedor.android.dao.model

data class ResponseFollowRequest(
    var username: String,
    var avatar: String?
)
