package com.torvedor.android.dao.model

/**
 * Changing var name while in a hash set breaks lookup.
 */
data class ModelSports(val id : Long , var name : String)
