/*
 * Room entity for a city name, where id is the primary key and must be unique per row.
 */
package com.torvedor.android.dao.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class ModelCity(@PrimaryKey val id : Long, var name : String)
