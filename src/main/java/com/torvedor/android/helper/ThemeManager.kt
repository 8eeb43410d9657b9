package com.torvedor.android.helper

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import com.torvedor.android.dao.db.SharedPreferencesHelper

/**
 * Applies the dark-mode choice kept in the "KEY_DARK" preference (dark when never saved), or a given
 * mode, app-wide. Changing the mode recreates the started activities.
 */
class ThemeManager private constructor(context: Context) {

    private val preferences = SharedPreferencesHelper(context.applicationContext)

    fun applyThemeFromPreferences() {
        applyMode(preferences.sharedPreferencesLoad(SharedPreferencesHelper.KEY_B_DARK, true))
    }

    /** Applies the mode without saving it: the user's choice is saved where it is made. */
    fun setDarkMode(isDark: Boolean) {
        applyMode(isDark)
    }

    private fun applyMode(isDark: Boolean) {
        AppCompatDelegate.setDefaultNightMode(
            if (isDark) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        )
    }

    companion object {
        @Volatile
        private var instance: ThemeManager? = null

        fun getInstance(context: Context): ThemeManager =
            instance ?: synchronized(this) {
                instance ?: ThemeManager(context).also { instance = it }
            }
    }
}
