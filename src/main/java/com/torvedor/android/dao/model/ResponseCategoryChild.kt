/*
 * Forms a category tree node: items nests children of the same type, and icExpand defaults to
 * false.
 */
package com.torvedor.android.dao.model

import java.util.ArrayList

data class ResponseCategoryChild(
    val title: String,
    val link: String?,
    val image: String?,
    val items: ArrayList<ResponseCategoryChild>?,
    var icExpand: Boolean = false
)
