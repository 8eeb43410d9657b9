/*
 * Holds one entry's value and id as strings, with an optional extra.
 */
package com.torvedor.android.dao.model

@Suppress("unused")
data class ResponseSpinner(val value: String, val id: String, val extra: String?)
