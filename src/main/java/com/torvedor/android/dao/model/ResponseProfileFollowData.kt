/*
 * Holds follower and following counts; only followers can be reassigned.
 */
package com.torvedor.android.dao.model

@Suppress("unused")
data class ResponseProfileFollowData(var followers: Int,
                                     val following: Int)
