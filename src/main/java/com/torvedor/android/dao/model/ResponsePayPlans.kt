/*
 * Holds one plan's id, name, message count and price as text, plus a mutable selection flag.
 */
package com.torvedor.android.dao.model

data class ResponsePayPlans(val id: Int,
                            val name: String,
                            val message_count: String,
                            val price: String,
                            var isSelect: Boolean = false)
