/*
 * Carries the single url returned for a wallet charge request.
 */
package com.torvedor.android.dao.model

data class ResponseChargeWallet(
    val url: String
)
