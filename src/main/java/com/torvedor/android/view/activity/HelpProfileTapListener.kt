/*
 * Listener for the main menu profile intro target that records KEY_B_INTRO_MAIN_MENU_PROFILE as
 * true when the target is tapped.
 */
package com.torvedor.android.view.activity

import com.getkeepsafe.taptargetview.TapTargetView
import com.torvedor.android.App
import com.torvedor.android.dao.db.SharedPreferencesHelper

class HelpProfileTapListener : TapTargetView.Listener() {
    override fun onTargetClick(view: TapTargetView) {
        SharedPreferencesHelper(App.context)
            .sharedPreferencesSave(
                SharedPreferencesHelper.KEY_B_INTRO_MAIN_MENU_PROFILE,
                true
            )
        // The flag is saved before the base listener's default tap handling, which dismisses the
        // target view.
        super.onTargetClick(view)
    }
}
