/*
 * Lets the user pick male or female in a bottom sheet built on BottomSheetFragmentBase.
 * newInstance keeps the caller's Interaction in a field, and the arguments Bundle stays empty. A
 * tap on either row reports the choice through onSelectSex, then calls onUpdate, then closes the
 * sheet. The close icon, back and a touch outside close it without calling the delegate.
 */
package com.torvedor.android.view.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torvedor.android.R
import com.torvedor.android.databinding.DialogSexSelectionBinding
import com.torvedor.android.view.fragment.base.BottomSheetFragmentBase

/**
 * A choice between male and female. The choice goes to onSelectSex, then onUpdate, and the sheet
 * closes.
 */
class DialogSexSelection : BottomSheetFragmentBase(false) {
    private lateinit var binding: DialogSexSelectionBinding
    /**
     * Set only by newInstance, so this field is the only place the delegate is kept.
     */
    private lateinit var delegate: Interaction

    companion object {
        fun newInstance(delegate: Interaction) = DialogSexSelection().apply {
            val args = Bundle()
            this.delegate = delegate
            arguments = args
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.dialog_sex_selection, container, false)
        binding = DialogSexSelectionBinding.bind(v)
        binding.imgClose.setOnClickListener { dismiss() }
        binding.relMan.setOnClickListener { select(true) }
        binding.relWoman.setOnClickListener { select(false) }
        return v
    }

    /**
     * onSelectSex runs before onUpdate, so a caller that refreshes in onUpdate already has the
     * choice. isMale is true for the man row and false for the woman row.
     */
    private fun select(isMale: Boolean) {
        delegate.onSelectSex(isMale)
        delegate.onUpdate()
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The window fills the screen with a transparent background and centre gravity, so only
        // the layout's own content shows. Back and outside touches may cancel it.
        dialog!!.setCancelable(true)
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setGravity(Gravity.CENTER)
        dialog!!.setCanceledOnTouchOutside(true)
    }

    interface Interaction {
        fun onSelectSex(isMale: Boolean)
        fun onUpdate() {}
    }
}
