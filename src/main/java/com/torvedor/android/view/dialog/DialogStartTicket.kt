/*
 * Asks for a title for a new ticket in a bottom sheet and hands it back to the caller. newInstance
 * stores the caller's Interaction in a field. The Done button trims the typed text. If text is
 * left, it goes to onStartedTicket and the sheet closes; if not, a fill-in toast appears and the
 * sheet stays open. The close icon, back or a touch outside close it without telling the delegate.
 */
package com.torvedor.android.view.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.torvedor.android.R
import com.torvedor.android.databinding.DialogStartTicketBinding
import com.torvedor.android.helper.AppResources
import com.torvedor.android.view.fragment.base.BottomSheetFragmentBase

/**
 * Asks for a new ticket's title. The caller creates the ticket (ticket/create) with it.
 */
class DialogStartTicket : BottomSheetFragmentBase(false) {
    private lateinit var binding: DialogStartTicketBinding
    private lateinit var delegate: Interaction

    companion object {
        fun newInstance(delegate: Interaction) = DialogStartTicket().apply {
            val args = Bundle()
            this.delegate = delegate
            arguments = args
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.dialog_start_ticket, container, false)
        // Set here and again in onViewCreated, so the window resizes for the keyboard instead of
        // being covered by it.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        binding = DialogStartTicketBinding.bind(v)
        binding.imgClose.setOnClickListener { dismiss() }
        binding.btnDone.setOnClickListener {
            // The text is trimmed, so a title of only spaces, such as "   ", becomes empty and is
            // refused.
            val title = binding.edtTitle.text.toString().trim()
            if (title.isEmpty()) {
                showToast(AppResources.getString(R.string.fillPlz), this)
            } else {
                // The delegate is called before dismiss, while the fragment is still attached.
                delegate.onStartedTicket(title)
                dismiss()
            }
        }
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The window is full screen, transparent and centred, and it can be cancelled by back or
        // an outside touch.
        dialog!!.setCancelable(true)
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setGravity(Gravity.CENTER)
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        dialog!!.setCanceledOnTouchOutside(true)
    }

    interface Interaction {
        fun onStartedTicket(title: String)
    }
}
