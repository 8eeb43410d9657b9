/*
 * Shows a bottom sheet where the signed-in user edits their bio, pre-filled from the user cached
 * through SharedPreferencesHelper. Tapping Done sends the cached name and the typed bio through
 * retrofitService.updateBio, run by ApiBase with a loading indicator. On success the delegate gets
 * the new text, the cached user is rewritten with it, a toast appears and the sheet closes. On
 * failure the error is shown as a toast. The delegate must be set through newInstance before the
 * server answers, since onSuccess reads it.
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
import com.torvedor.android.App
import com.torvedor.android.dao.api.ApiBase
import com.torvedor.android.dao.api.ApiDelegates
import com.torvedor.android.dao.db.SharedPreferencesHelper
import com.torvedor.android.databinding.DialogChangeBioBinding
import com.torvedor.android.helper.AppResources
import com.torvedor.android.helper.Constant
import com.torvedor.android.view.fragment.base.BottomSheetFragmentBase
import com.google.android.material.R

class DialogChangeBio : BottomSheetFragmentBase(false) {
    private lateinit var binding:DialogChangeBioBinding
    /**
     * Set only in newInstance; as a lateinit it throws on first read in onSuccess if the dialog
     * was built any other way.
     */
    private lateinit var  delegate: Interaction
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Registered during view creation so it runs when the dialog appears; it finds the
        // Material sheet container by its library id and opens it fully.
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
        val view = inflater.inflate(com.torvedor.android.R.layout.dialog_change_bio, container, false)
        dialog?.window?.setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        binding= DialogChangeBioBinding.bind(view)
        binding.imgClose.setOnClickListener { dismiss() }

        // Requires a cached user; the !! throws if none is stored.
        val currentUser= SharedPreferencesHelper(App.context).currentUser!!

        // Only a non-null, non-empty bio is copied in, so the field otherwise keeps what the
        // layout gives it.
        if (currentUser.user.bio!=null&& currentUser.user.bio!!.isNotEmpty())
            binding.edtStatus.setText(currentUser.user.bio.toString())

        binding.btnDone.setOnClickListener{
            updateBio()
        }

        return view
    }

    private fun updateBio() {
        val currentUser= SharedPreferencesHelper(App.context).currentUser
        showLoading()
        // The cached name is sent unchanged beside the new bio; Kotlin's toString turns a null
        // name into the text "null".
        val name = Constant.getMultiTypeText("name", currentUser!!.user.name.toString()+"")
        val bio = Constant.getMultiTypeText("bio", binding.edtStatus.text.toString()+"")
        val call=retrofitService.updateBio(name,bio)
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            // The text is read from the field at response time, and the cached user is loaded
            // again before its bio is overwritten and saved, so later reads of the cache see the
            // new bio.
            override fun onSuccess(response: Any) {
                delegate.onChange(binding.edtStatus.text.toString())
                val currentUser= SharedPreferencesHelper(App.context).currentUser!!
                currentUser.user.bio=binding.edtStatus.text.toString()
                SharedPreferencesHelper(App.context).saveUser(currentUser)
                showToast(AppResources.getString(com.torvedor.android.R.string.updatedBio), this@DialogChangeBio)
                dismiss()
            }
            override fun onFailed(error: String) {
                showToast(error, this@DialogChangeBio)
            }
            override fun onLogOut() {
            }
            // Loading is hidden here, not in onSuccess or onFailed.
            override fun onResult(code: Int) {
                hideLoading()
            }
        })
    }

    /**
     * Makes the dialog window full size, transparent and centred, closable by back or by a touch
     * outside.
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

    companion object {
        /**
         * The delegate goes onto the instance field and the arguments bundle stays empty, so
         * nothing is kept if the system recreates the fragment.
         */
        fun newInstance(delegate: Interaction): DialogChangeBio {
            val  f= DialogChangeBio()
            val args = Bundle()
            f.delegate=delegate
            f.arguments = args
            return f
        }
    }
    /**
     * Receives the new bio text after the server has accepted it, just before the cached user is
     * updated.
     */
    interface Interaction{
        fun onChange(bio:String)
    }
}
