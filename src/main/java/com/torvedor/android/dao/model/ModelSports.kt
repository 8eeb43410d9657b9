/*
 * Room entity for a sport name, where id is the primary key and must be unique per row.
 */
package com.torvedor.android.dao.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class ModelSports(@PrimaryKey val id : Long, var name : String)
