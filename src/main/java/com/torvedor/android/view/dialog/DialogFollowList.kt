/*
 * Shows follow requests in a bottom sheet and passes each row action, by username, to the caller's
 * Interaction, then closes the sheet. newInstance sets the delegate and the list that onCreateView
 * reads. If the fragment is built any other way, the lateinit delegate stays unset and tapping a
 * row throws. onCreateView binds the list and empty-state view, and onViewCreated then sizes and
 * styles the dialog window.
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
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.torvedor.android.dao.model.ResponseFollowRequest
import com.torvedor.android.databinding.DialogUserListFollowBinding
import com.torvedor.android.view.adapter.AdapterUserListFollowRequest
import com.torvedor.android.view.fragment.base.BottomSheetFragmentBase
import com.google.android.material.R

class DialogFollowList : BottomSheetFragmentBase(false) {

    private lateinit var binding: DialogUserListFollowBinding
    /**
     * Read only while the view is built, once by the adapter and once by the empty check, so later
     * changes to this list do not refresh the sheet by themselves.
     */
    var userList = ArrayList<ResponseFollowRequest>()
    private lateinit var delegate: Interaction

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Once the dialog is shown, this fully expands the Material sheet container so the list
        // does not open in the collapsed peek height.
        dialog!!.setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog
            val bottomSheet = d.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            BottomSheetBehavior.from(bottomSheet!!).state = BottomSheetBehavior.STATE_EXPANDED
        }
        // The layout id is written out in full because the imported R points at Material's
        // resources.
        val v = inflater.inflate(com.torvedor.android.R.layout.dialog_user_list_follow, container, false)
        dialog?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )

        binding = DialogUserListFollowBinding.bind(v)

        binding.imgClose.setOnClickListener {
            dismiss() }

        // The three row callbacks each forward only the username and then dismiss, so any single
        // action closes the sheet.
        val adapter = AdapterUserListFollowRequest(userList,object :AdapterUserListFollowRequest.Interaction{
            override fun onClick(item: ResponseFollowRequest, position: Int) {
                delegate.onShowUserDetail(item.username)
                dismiss()
            }

            override fun onCancel(item: ResponseFollowRequest, position: Int) {
                delegate.onDeny(item.username)
                dismiss()
            }

            override fun onAccept(item: ResponseFollowRequest, position: Int) {
                delegate.onAccept(item.username)
                dismiss()
            }
        })
        binding.recyclerComment.adapter = adapter

        // An empty list shows relNoData and hides it otherwise: zero requests shows the no-data
        // view, and one or more hides it.
        checkUserListSize()
        return v
    }


    companion object {
        fun newInstance(userList: ArrayList<ResponseFollowRequest>,delegate: Interaction): DialogFollowList {
            val bundle = Bundle()
            val fragment = DialogFollowList()
            fragment.delegate = delegate
            fragment.arguments = bundle
            fragment.userList = userList
            return fragment
        }
    }

    private fun checkUserListSize() {
        if (userList.isEmpty()) binding.relNoData.visibility = View.VISIBLE
        else binding.relNoData.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each setSoftInputMode call replaces the previous mode, so the call further down sets the
        // value that stays.
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog!!.setCancelable(true)
        // Fills the screen, and the transparent background lets the sheet's own layout set its
        // visible shape.
        dialog!!.window!!.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
        )
        //set transparent background
        dialog!!.window!!
                .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setGravity(Gravity.CENTER)

        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        //allow touch outside fragment to cancel fragment
        dialog!!.setCanceledOnTouchOutside(true)
    }

    /**
     * Every callback receives the username of the tapped request row.
     */
    interface Interaction{
        fun onAccept(username:String)
        fun onDeny(username: String)
        fun onShowUserDetail(username: String)
    }
}
