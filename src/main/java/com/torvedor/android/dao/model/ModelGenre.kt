package com.torvedor.android.dao.model

/**
 * Same id with different names makes unequal instances; equality includes name.
 */
data class ModelGenre(val id : Long, var name : String)
