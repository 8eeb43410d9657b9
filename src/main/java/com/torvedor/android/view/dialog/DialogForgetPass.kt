/*
 * Sends a one-time code for a password reset. The done button reads the typed number, turns its
 * digits into ASCII and, if anything is left, calls sendOtp. On success the caller gets the same
 * converted number through Interaction.onOtpCodeSent and the sheet closes; on failure the server's
 * message is shown and the sheet stays open to retry.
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
import com.torvedor.android.dao.api.ApiBase
import com.torvedor.android.dao.api.ApiDelegates
import com.torvedor.android.dao.model.request.RequestLogin
import com.torvedor.android.databinding.DialogForgetPassBinding
import com.torvedor.android.helper.AppResources
import com.torvedor.android.helper.Constant
import com.torvedor.android.view.fragment.base.BottomSheetFragmentBase

/**
 * First step of a password reset: sends a one-time code to the mobile number typed, then hands
 * that number to the caller, which opens the change-password step.
 */
class DialogForgetPass : BottomSheetFragmentBase(false) {
    private lateinit var binding: DialogForgetPassBinding
    private lateinit var delegate: Interaction

    companion object {
        /**
         * The delegate is set as a field on the new instance; the arguments bundle carries
         * nothing.
         */
        fun newInstance(delegate: Interaction) = DialogForgetPass().apply {
            val args = Bundle()
            this.delegate = delegate
            arguments = args
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.dialog_forget_pass, container, false)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        binding = DialogForgetPassBinding.bind(v)
        binding.imgClose.setOnClickListener { dismiss() }
        binding.btnDone.setOnClickListener {
            // Persian or Arabic digits typed on the keyboard are sent as ASCII digits.
            val mobile = Constant.convertToEnglishDigits(binding.edtPhone.text.toString().trim())
            // Only an empty number is refused here; its format is left to the server.
            if (mobile.isEmpty())
                showToast(AppResources.getString(R.string.plz_phone), this)
            else
                sendOtp(mobile)
        }
        return v
    }

    private fun sendOtp(mobile: String) {
        showLoading()
        // The request goes through the service without auth, with the mobile as the first field,
        // null as the second and "phone" as the third.
        val call = retrofitServiceNoAuth.sendOtp(RequestLogin(mobile, null, "phone"))
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(result: Any) {
                showToast(AppResources.getString(R.string.activation_code_sent), this@DialogForgetPass)
                // The caller is told before the sheet closes, and gets the number in ASCII digits,
                // as it was sent.
                delegate.onOtpCodeSent(mobile)
                dismiss()
            }

            override fun onFailed(message: String) {
                showToast(message, this@DialogForgetPass)
            }

            // Loading is hidden here for both the success and failure paths.
            override fun onResult(code: Int) {
                hideLoading()
            }

            // Nothing happens here; this flow has no session to end.
            override fun onLogOut() {
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The window fills the screen, centered, with a transparent background, and resizes when
        // the keyboard opens.
        dialog!!.setCancelable(true)
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setGravity(Gravity.CENTER)
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        dialog!!.setCanceledOnTouchOutside(true)
    }

    interface Interaction {
        fun onOtpCodeSent(mobile: String)
    }
}
