/*
 * Shows a bottom sheet of actions for an item or user: close, report, an optional copy row and an
 * optional block/unblock row. Every action row calls one method on the Interaction delegate and
 * then dismisses the sheet. newInstance sets the options and delegate straight on the instance, so
 * the arguments bundle carries nothing. When a user id is given, onCreateView loads that user's
 * profile and stores its blocked flag in isBlocked. changeTxt then relabels the block row, and
 * tapping it passes that flag to onBlock.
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
import com.google.gson.Gson
import com.torvedor.android.R
import com.torvedor.android.dao.api.ApiBase
import com.torvedor.android.dao.api.ApiDelegates
import com.torvedor.android.dao.model.ResponseProfile
import com.torvedor.android.databinding.DialogMoreBinding
import com.torvedor.android.helper.AppResources
import com.torvedor.android.view.fragment.base.BottomSheetFragmentBase

class DialogMoreOption(): BottomSheetFragmentBase(false) {
    private lateinit var binding: DialogMoreBinding
    private lateinit var delegate: Interaction

    /**
     * Starts false, so the block row reads as "block" until the profile request answers; a tap
     * made before then reports false.
     */
    private var isBlocked = false
    /**
     * A non-null value both shows the block row and starts the profile lookup, using its
     * toString() as the id.
     */
    private var userForBlock  : String?= null
    private var isShowCopy = false
    companion object {
        fun newInstance(
            userForBlock: String? = null,
            isShowCopy: Boolean = false,
            delegate: Interaction
        ) = DialogMoreOption().apply {
            // The bundle stays empty: all options live in fields, which a system-rebuilt instance
            // has lost.
            val args = Bundle().apply {
            }
            this.delegate = delegate
            arguments = args
            this.isShowCopy = isShowCopy
            this.userForBlock = userForBlock
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (rotation, process restore), the sheet has lost its options and
        // delegate: it closes.
        if (!::delegate.isInitialized) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.dialog_more, container, false)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        binding = DialogMoreBinding.bind(v)
        binding.imgClose.setOnClickListener {
            dismiss()
        }

        binding.tvReport.setOnClickListener {
            delegate.onReport()
            dismiss()
        }
        if (isShowCopy) {
            binding.tvCopy.visibility = View.VISIBLE
        } else {
            binding.tvCopy.visibility = View.GONE
        }
        if (userForBlock != null) {
            binding.tvBlock.visibility = View.VISIBLE
        } else {
            binding.tvBlock.visibility = View.GONE
        }
        binding.tvCopy.setOnClickListener {
            delegate.onCopy()
            dismiss()
        }
        binding.tvBlock.setOnClickListener {
            delegate.onBlock(isBlocked)
            dismiss()
        }
        // First labelling uses the default false; it must come after binding is assigned, since
        // changeTxt writes to binding.
        changeTxt()
        if (userForBlock != null) {
            showLoading()
            // Load the other user's profile to find out whether they are already blocked
            ApiBase().execute(
                retrofitService.getAnotherUserData(userForBlock.toString()),
                object : ApiDelegates.OnWebServicesResponse {
                    override fun onSuccess(result: Any) {
                        // The API layer hands back Any; turning it into a JSON tree and parsing
                        // that text again yields a ResponseProfile whatever concrete type arrived.
                        // A null blocked value counts as not blocked.
                        val jsonString = Gson().toJsonTree(result).asJsonObject.toString()
                        val responseProfile =
                            Gson().fromJson(jsonString, ResponseProfile::class.java)
                        isBlocked = responseProfile.user.blocked ?: false
                        changeTxt()
                    }

                    override fun onFailed(message: String) {
                        // A failed lookup leaves the row offering "block", the same as a user
                        // known not to be blocked.
                        isBlocked = false
                        changeTxt()
                    }

                    override fun onResult(code: Int) {
                        // The loader shown before the request is hidden here, not in onSuccess or
                        // onFailed.
                        hideLoading()
                    }

                    override fun onLogOut() {
                    }
                })
        }
        return v
    }



    /**
     * Maps the flag to the block row's label: true gives the unblock string, false the setBlock
     * string. It runs once during view creation and again from each request callback.
     */
    private fun changeTxt() {
        if(isBlocked){
            binding.tvBlock.text = AppResources.getString(R.string.unblock)
        }else{
            binding.tvBlock.text = AppResources.getString(R.string.setBlock)

        }
    }

    /**
     * The window fills the screen with a transparent background, so only the layout's own drawing
     * shows; back and touches outside both close the sheet.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog!!.setCancelable(true)
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setGravity(Gravity.CENTER)
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        dialog!!.setCanceledOnTouchOutside(true)


    }
    /**
     * Each method is called once per tap, just before the sheet closes; onBlock gets the current
     * block state so the caller can choose between blocking and unblocking.
     */
    interface Interaction {
        fun onBlock(isBlockedAlready : Boolean)
        fun onCopy()
        fun onReport()
    }
}
