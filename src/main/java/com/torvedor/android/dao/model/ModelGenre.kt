/*
 * Room entity for a genre name, where id is the primary key and must be unique per row.
 */
package com.torvedor.android.dao.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class ModelGenre(@PrimaryKey val id : Long, var name : String)
