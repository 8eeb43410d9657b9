/*
 * Toggles dark mode: applies the inverse of isDarkOld through themeManager, saves that same
 * inverted value under KEY_B_DARK, then clears isChangingTheme.
 */
package com.torvedor.android.view.activity

import com.torvedor.android.App
import com.torvedor.android.dao.db.SharedPreferencesHelper

suspend fun ActivityMain.applyDarkMode(isDarkOld:Boolean) {
    val darkMode : Boolean = !isDarkOld
    themeManager.setDarkMode(darkMode)
    SharedPreferencesHelper(App.context).sharedPreferencesSave(
        SharedPreferencesHelper.KEY_B_DARK,
        !isDarkOld
    )
    isChangingTheme = false

}
