/*
 * Maps the message field of an error body to a property through Gson.
 */
package com.torvedor.android.dao.model

import com.google.gson.annotations.SerializedName

data class ResponsePublicError(@SerializedName("message") val message: String)
