package com.torvedor.android.dao.model

/**
 * Equality uses name as well as id; mutating name changes hashCode.
 */
data class ModelCity(val id : Long, var name : String)
