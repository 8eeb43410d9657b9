/*
 * Answers a two-option confirm dialog. Accepting closes the drawers and opens
 * ActivityChatActivation only when isCanActive holds, and cancelling calls addTicket on the
 * activity.
 */
package com.torvedor.android.view.activity

import android.content.Intent
import com.torvedor.android.view.dialog.DialogConfirmTwoOption

class ChatMoveConfirmListener(
    private val isCanActive: Boolean,
    private val activity: ActivityMain
) : DialogConfirmTwoOption.Interaction {
    override fun onAccept() {
        // Accepting does nothing unless activation is allowed.
        if (isCanActive) {
            activity.binding.drawerLayout.closeDrawers()
            activity.startActivity(
                Intent(
                    activity,
                    ActivityChatActivation::class.java
                )
            )
        }
    }

    override fun onCancel() {
        // Cancel runs addTicket whatever isCanActive holds.
        activity.addTicket()
    }
}
