/*
 * Resets a password with a one-time code in a bottom sheet: the user types a new password and a
 * four-character code, and the code can also be filled from an incoming SMS through the app-wide
 * App.smsDelegate slot. Done checks both fields, then sends mobile, code and password through
 * retrofitServiceNoAuth.changePasswordWithOtp, run by ApiBase with a loading indicator. On success
 * the delegate is told, the sheet closes and a toast confirms. Mobile and delegate are set only by
 * newInstance, and a recreated instance lacking them closes itself in onCreate. The SMS hook is
 * installed in onCreateView and cleared in onDestroyView.
 */
package com.torvedor.android.view.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.torvedor.android.App
import com.torvedor.android.dao.api.ApiBase
import com.torvedor.android.dao.api.ApiDelegates
import com.torvedor.android.dao.model.request.RequestLoginWithPasswordOtp
import com.torvedor.android.databinding.DialogChangePassBinding
import com.torvedor.android.helper.AppResources
import com.torvedor.android.view.fragment.base.BottomSheetFragmentBase
import com.google.android.material.R

class DialogChangePassword : BottomSheetFragmentBase(false) {
    private lateinit var binding:DialogChangePassBinding
    private lateinit var  delegate:Interaction
    /**
     * Holds the number sent with the request; it stays empty unless newInstance sets it.
     */
    private var mobile=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (rotation, process restore), the dialog has lost its mobile and
        // delegate: it closes.
        if (!::delegate.isInitialized) dismiss()
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog!!.setOnShowListener { dialogInterface: DialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            // Expand the bottom sheet fully once the dialog is shown.
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(
                R.id.design_bottom_sheet
            )
            BottomSheetBehavior.from(
                bottomSheet!!
            ).state = BottomSheetBehavior.STATE_EXPANDED
        }
        val view = inflater.inflate(com.torvedor.android.R.layout.dialog_change_pass, container, false)
        dialog?.window?.setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        binding= DialogChangePassBinding.bind(view)
        binding.imgClose.setOnClickListener { dismiss() }

        // App.smsDelegate is one shared slot, so this listener replaces whatever was there; each
        // received code overwrites the code field.
        App.smsDelegate = null
        App.smsDelegate = object : App.OnSmsReceived{
            override fun onNewSms(code: String) {
                binding.otpView.setText(code)
            }
        }

        // Checks run in order: the old error is cleared, a password under 7 characters (for
        // example 6) gets a field error and stops, while 7 passes. The code must then be exactly 4
        // characters, else a toast; only when both pass is the request sent.
        binding.btnDone.setOnClickListener{
            binding.edtPassword.error=null
            if (binding.edtPassword.text.toString().length<7){
                binding.edtPassword.error=AppResources.getString(com.torvedor.android.R.string.stringPass)
                return@setOnClickListener
            }
            if (binding.otpView.text.toString().length!=4)
                showToast(AppResources.getString(com.torvedor.android.R.string.codeOtp), this)
            else{
                changePassword()
            }
        }

        return view
    }

    /**
     * One RequestLoginWithPasswordOtp carries mobile, code and password in that order, through the
     * service variant without auth.
     */
    private fun changePassword(){
        showLoading()
        val code=binding.otpView.text.toString()
        val password=binding.edtPassword.text.toString()
        val call=retrofitServiceNoAuth.changePasswordWithOtp(RequestLoginWithPasswordOtp(mobile,code,password))
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            // The delegate is told before the dialog closes; the toast is shown after dismiss is
            // called.
            override fun onSuccess(response: Any) {
                Gson().toJsonTree(response).asJsonObject.toString()
                delegate.onPasswordChanged()
                dismiss()
                showToast(AppResources.getString(com.torvedor.android.R.string.passChanged), this@DialogChangePassword)
            }

            override fun onFailed(error: String) {
                showToast(error, this@DialogChangePassword)
            }
            override fun onLogOut() {
            }
            // Loading is hidden here rather than in onSuccess or onFailed.
            override fun onResult(code: Int) {
                hideLoading()
            }
        })
    }

    /**
     * Same window setup as the bio dialog: full size, transparent, centred and closable by back or
     * an outside touch.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog!!.window!!.setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        dialog!!.setCancelable(true)
        dialog!!.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setGravity(Gravity.CENTER)
        dialog!!.window!!.setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        dialog!!.setCanceledOnTouchOutside(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A code that comes after the dialog closed has no field to go to.
        App.smsDelegate = null
    }

    companion object {
        /**
         * Mobile and delegate go on fields, not in the empty bundle, so a system-recreated
         * instance lacks them and the onCreate check closes it.
         */
        fun newInstance(mobile:String,delegate:Interaction): DialogChangePassword {
            val  f= DialogChangePassword()
            val args = Bundle()
            f.delegate=delegate
            f.arguments = args
            f.mobile=mobile
            return f
        }
    }
    interface Interaction{fun onPasswordChanged()}
}
