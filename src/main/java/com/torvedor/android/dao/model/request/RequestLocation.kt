/*
 * Pairs two Double values, lat and lon, in one immutable data class.
 */
package com.torvedor.android.dao.model.request

data class RequestLocation(
    val lat: Double,
    val lon: Double
)
