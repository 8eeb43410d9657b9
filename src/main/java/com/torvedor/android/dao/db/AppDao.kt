/*
 * Room DAO for the genre, city and sports tables, with bulk inserts, name-sorted reads, lookups by
 * id and full-table deletes. Room generates the implementation, and callers reach it through
 * RoomDB.appDao(). The LiveData reads suit observers, and the plain reads return a snapshot right
 * away.
 */
package com.torvedor.android.dao.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.torvedor.android.dao.model.ModelCity
import com.torvedor.android.dao.model.ModelGenre
import com.torvedor.android.dao.model.ModelSports

@Dao
public interface AppDao {
    /**
     * On a key conflict, REPLACE removes the old row and inserts the new one. This lets a fresh
     * server list be inserted again without constraint errors.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public fun insertBulkGenre(data: ArrayList<ModelGenre>)
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public fun insertBulkCity(data: ArrayList<ModelCity>)
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public fun insertBulkSport(data: ArrayList<ModelSports>)

    /**
     * Room re-runs these LiveData queries and emits again whenever the table changes, so observers
     * see inserts and deletes without polling.
     */
    @Query("SELECT * FROM modelgenre order by name asc")
    public fun getAllGenreLive(): LiveData<List<ModelGenre>>
    @Query("SELECT * FROM modelcity order by name asc")
    public fun getAllCityLive(): LiveData<List<ModelCity>>
    @Query("SELECT * FROM modelsports order by name asc")
    public fun getAllSportLive(): LiveData<List<ModelSports>>

    /**
     * These reads block the calling thread. They are allowed on the main thread only because
     * RoomDB enables allowMainThreadQueries.
     */
    @Query("SELECT * FROM modelgenre order by name asc")
    public fun getAllGenre(): List<ModelGenre>
    @Query("SELECT * FROM modelcity order by name asc")
    public fun getAllCity(): List<ModelCity>
    @Query("SELECT * FROM modelsports order by name asc")
    public fun getAllSport(): List<ModelSports>

    /**
     * Each lookup returns null when no row has the given id.
     */
    @Query("SELECT * FROM modelgenre where id =:id")
    public fun getGenre(id:Int): ModelGenre?
    @Query("SELECT * FROM modelcity where id =:id")
    public fun getCity(id:Int): ModelCity?
    @Query("SELECT * FROM modelsports where id =:id")
    public fun getSport(id:Int): ModelSports?

    @Query("DELETE FROM modelgenre")
    public fun deleteAllGenre()

    @Query("DELETE FROM modelcity")
    public fun deleteAllCity()

    @Query("DELETE FROM modelsports")
    public fun deleteAllSport()

}
