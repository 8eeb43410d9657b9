package com.torvedor.android.view.activity

import android.content.Intent
import com.torvedor.android.view.dialog.DialogConfirmTwoOption
import kotlin.jvm.internal.Ref

class ChatMoveConfirmListener(
    private val isCanActive: Ref.BooleanRef,
    private val activity: ActivityMain
) : DialogConfirmTwoOption.Interaction {
    override fun onAccept() {
        // Accepting does nothing unless activation is allowed; the ref is read at click time, so
        // later changes count.
        if (isCanActive.element) {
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
        activity.addTicket()
    }
}
