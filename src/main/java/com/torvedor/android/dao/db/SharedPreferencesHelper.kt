/*
 * Typed reads and writes over one private SharedPreferences file named after the app package. The
 * signed-in ResponseProfile is kept in it as Gson JSON under "user". Each method opens that same
 * file, so all instances share state, and the companion helpers build a fresh instance from
 * App.context. Writes use apply, which updates memory at once and writes to disk in the
 * background.
 */
package com.torvedor.android.dao.db

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.torvedor.android.App
import com.torvedor.android.dao.model.ResponseProfile

public class SharedPreferencesHelper(private val context: Context) {
    /**
     * The getter is chosen by the runtime type of defValue: an Int uses getInt, a Boolean uses
     * getBoolean, and anything else is cast to String. A key stored under a different type makes
     * SharedPreferences throw ClassCastException.
     */
    private fun sharedPreferencesLoadObject(key: String, defValue: Any): Any {
        val sharedPreferences: SharedPreferences =
            context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        return if (defValue is Int) {
            sharedPreferences.getInt(key, defValue)
        } else if (defValue is Boolean) {
            sharedPreferences.getBoolean(key, defValue)
        } else {
            sharedPreferences.getString(key, defValue as String)!!
        }
    }

    /**
     * clear removes every key in the file, including the token and the saved user, not only the
     * keys listed below.
     */
    public fun deleteAll() {
        val sharedPreferences: SharedPreferences =
            context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        sharedPreferences.edit().clear().apply()

    }

    /**
     * Each overload fixes the return type, so callers need no casts. For example,
     * sharedPreferencesLoad(KEY_B_SPLASH, false) takes the Boolean branch and returns false until
     * a value is saved.
     */
    public fun sharedPreferencesLoad(key: String, defValue: String): String {
        return sharedPreferencesLoadObject(key, defValue) as String
    }

    public fun sharedPreferencesLoad(key: String, defValue: Int): Int {
        return sharedPreferencesLoadObject(key, defValue) as Int
    }

    public fun sharedPreferencesLoad(key: String, defValue: Boolean): Boolean {
        return sharedPreferencesLoadObject(key, defValue) as Boolean
    }

    /**
     * A value that is not a String, Int or Boolean adds nothing to the edit, so the key keeps its
     * old value.
     */
    public fun sharedPreferencesSave(key: String, value: Any) {
        val sharedPreferences: SharedPreferences =
            context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        if (value is String) {
            editor.putString(key, value)

        } else if (value is Int) {
            editor.putInt(key, value)
        } else if (value is Boolean)
            // Without braces, this else-if covers only putBoolean, and apply below runs for every
            // branch.
            editor.putBoolean(key, value)
        editor.apply()
    }
    public val currentUser: ResponseProfile? get() {
        val json: String = sharedPreferencesLoad(KEY_USER, "")
        // An empty string is the default for a missing key, so it means no user has been saved.
        if (json.isEmpty()) {
            return null
        }
        return Gson().fromJson(
            json,
            ResponseProfile::class.java
        )
    }

    /**
     * The new JSON overwrites any user saved before, and currentUser then parses a new object on
     * each read.
     */
    public fun saveUser(userData: ResponseProfile) {
        val json: String = Gson().toJson(userData)
        sharedPreferencesSave(KEY_USER, json)
    }

    companion object {
        const val KEY_S_ACCESS_TOKEN = "access_token"
        const val KEY_S_BASE_UPDATE = "base_data_last_update_time"
        const val KEY_USER = "user"
        const val KEY_AUTH_FCM = "KEY_AUTH_FCM"
        const val KEY_B_DARK = "KEY_DARK"
        const val KEY_B_SPLASH = "splash"
        const val KEY_B_INTRO_MAIN_MENU_CATEGORY = "key_show_intro_main_menu_category"
        const val KEY_B_INTRO_MAIN_MENU_PROFILE = "key_show_intro_main_menu_profile"
        const val KEY_B_NEW_NOTIF = "KEY_NEW_NOTIF"

        /**
         * These helpers need App.context to be set already, otherwise reading it throws.
         */
        public val token: String get() {
            // The token is an empty string when none has been saved.
            return SharedPreferencesHelper(App.context)
                .sharedPreferencesLoad(KEY_S_ACCESS_TOKEN, "")
        }
        public fun isSplashOpen():Boolean{
            return SharedPreferencesHelper(App.context)
                .sharedPreferencesLoad(KEY_B_SPLASH, false)
        }
        public fun setSplashStatus(isOpen:Boolean){
             SharedPreferencesHelper(App.context)
                .sharedPreferencesSave(KEY_B_SPLASH, isOpen)
        }
    }
}
