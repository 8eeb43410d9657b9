/*
 * Shows a bottom sheet on lost connectivity, offering to retry or to open the system Wi-Fi
 * settings. It sets App.isNetworkOpen to true when its view is created and back to false when it
 * is dismissed, so that shared flag reflects whether this sheet is showing. Retry dismisses the
 * sheet and then calls the optional delegate. The settings row dismisses the sheet and starts the
 * settings screen.
 */
package com.torvedor.android.view.dialog

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torvedor.android.App
import com.torvedor.android.databinding.DialogNetworkBinding

class DialogNetwork(): BottomSheetDialogFragment() {
    private lateinit var binding: DialogNetworkBinding
    /**
     * Nullable, so an instance rebuilt by the system without newInstance just closes on retry and
     * calls nothing.
     */
    private var delegate: Interaction? = null
    lateinit var networkRetry: TextView
    lateinit var networkDeviceSetting: TextView

    companion object {
        fun newInstance(
            delegate: Interaction
        ) = DialogNetwork().apply {
            val args = Bundle().apply {
            }
            this.delegate = delegate
            arguments = args
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogNetworkBinding.inflate(inflater, container, false)
        networkRetry = binding.networkRetry
        networkDeviceSetting = binding.networkDeviceSetting
        // Cleared again in onDismiss, so the flag covers the span from view creation to dismissal.
        App.isNetworkOpen = true

       networkRetry.setOnClickListener {
           dismiss()
           delegate?.onRetry()
       }
       networkDeviceSetting.setOnClickListener {
           dismiss()
           // ACTION_WIFI_SETTINGS opens the system Wi-Fi screen; the sheet is already closed, so
           // it is gone when the user returns.
           startActivity(
               Intent(Settings.ACTION_WIFI_SETTINGS)
           )
       }
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        App.isNetworkOpen = false

    }
    /**
     * The window wraps its content, centred on a transparent background; the back button still
     * cancels it, but touches outside do not.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog!!.setCancelable(true)
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setGravity(Gravity.CENTER)
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        dialog!!.setCanceledOnTouchOutside(false)
    }
    /**
     * Only the retry row triggers onRetry; closing by back or through the settings row does not.
     */
    interface Interaction {
        fun onRetry()

    }
}
