/*
 * Carries a username with its old and new password, all three required and non-null.
 */
package com.torvedor.android.dao.model.request

data class RequestChangePassword(
    val username: String,
    val old_password: String,
    val new_password: String
)
