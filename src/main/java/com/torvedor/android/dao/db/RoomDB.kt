/*
 * Room database over the genre, city and sports entities, stored in the file "torvedor.data" at
 * schema version 4. getDatabase hands out one shared instance per process, built lazily with
 * double-checked locking.
 */
package com.torvedor.android.dao.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.torvedor.android.dao.model.ModelCity
import com.torvedor.android.dao.model.ModelGenre
import com.torvedor.android.dao.model.ModelSports
import java.lang.reflect.InvocationTargetException

@Database(
    entities = [ModelGenre::class, ModelCity::class,
        ModelSports::class],
    version = 4,
    exportSchema = true
)
public abstract class RoomDB : RoomDatabase() {
    public abstract fun appDao(): AppDao

    companion object {
        @Volatile
        private var instance: RoomDB? = null

        @Throws(NoSuchMethodException::class, InvocationTargetException::class)
        fun getDatabase(context: Context): RoomDB {
            if (instance == null) {
                synchronized(RoomDB::class.java) {
                    // This second check, inside the lock, stops two threads that both passed the
                    // first check from building two databases.
                    if (instance == null) {
                        // Using the applicationContext avoids holding on to an Activity. If the
                        // version changes without a migration, destructive migration drops and
                        // recreates the tables, and every stored row is lost.
                        instance = Room.databaseBuilder(
                            context.applicationContext,
                            RoomDB::class.java,
                            "torvedor.data"
                        )
                            .fallbackToDestructiveMigration()
                            .allowMainThreadQueries().build()
                    }
                }
            }
            // The !! holds because every path above leaves instance set, and nothing here sets it
            // back to null.
            return instance!!
        }
    }
}
