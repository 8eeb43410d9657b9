/*
 * Wraps a single required amount, kept as a String rather than a number.
 */
package com.torvedor.android.dao.model.request

data class RequestChargeWallet(
    val amount: String
)
