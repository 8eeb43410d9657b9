/*
 * Only detail is non-null; refresh, access, phone_number and currency_unit may each be null.
 */
package com.torvedor.android.dao.model

data class ResponseOtp(
    val detail: String,
    val refresh: String?,
    val access: String?,
    val phone_number: String?,
    val currency_unit: String?
)
