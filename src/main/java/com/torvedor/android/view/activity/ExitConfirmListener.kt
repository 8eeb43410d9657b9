/*
 * Confirms leaving: accepting logs out through the App found from the activity's application, and
 * cancelling does nothing.
 */
package com.torvedor.android.view.activity

import com.torvedor.android.App
import com.torvedor.android.view.dialog.DialogConfirmTwoOption

class ExitConfirmListener(
    private val activity: ActivityMain
) : DialogConfirmTwoOption.Interaction {
    override fun onAccept() {
        App.getApp(activity.application).logout(
            activity
        )
    }

    override fun onCancel() {
    }
}
