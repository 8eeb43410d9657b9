/*
 * Pairs a purchase token with a product id, both required and non-null.
 */
package com.torvedor.android.dao.model.request

data class RequestChargeWalletBzr(
    val purchase_token: String,
    val product_id: String
)
