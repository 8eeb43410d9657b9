/*
 * Room type converters that store a list of strings as one JSON text column through Gson, and
 * parse that JSON back into a list.
 */
package com.torvedor.android.dao.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

public object MyAppConverter {
    @TypeConverter
    @JvmStatic
    public fun fromList(list: ArrayList<String?>?): String? {
        return Gson().toJson(list)
    }

    @TypeConverter
    @JvmStatic
    public fun fromString(value: String): ArrayList<String> {
        // Generic type arguments are erased at runtime, so the TypeToken tells Gson that each
        // element is a String.
        val bucketListType: Type = object : TypeToken<ArrayList<String?>?>() {}.type
        return Gson().fromJson(value, bucketListType)
    }
}
