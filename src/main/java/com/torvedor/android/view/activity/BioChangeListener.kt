/*
 * Handles a finished bio edit by showing it in the menu status line, after the statusYou string.
 */
package com.torvedor.android.view.activity

import com.torvedor.android.R
import com.torvedor.android.helper.AppResources
import com.torvedor.android.view.dialog.DialogChangeBio

class BioChangeListener(private val activity: ActivityMain) : DialogChangeBio.Interaction {
    override fun onChange(bio: String) {
        // An empty bio keeps the old status text, but selection is still set below.
        if (bio.isNotEmpty())
            activity.binding.menu.tvStatus.text =
                AppResources.getString(R.string.statusYou) + bio

        activity.binding.menu.tvStatus.isSelected = true
    }
}
