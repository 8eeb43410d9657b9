/*
 * Wraps the top-level list of category tree nodes in one response.
 */
package com.torvedor.android.dao.model

import java.util.ArrayList

data class ResponseCategoryServer(
    val categories: ArrayList<ResponseCategoryChild>
)
