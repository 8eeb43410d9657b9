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
import com.torvedor.android.databinding.DialogConfirmTwoOptionBinding
import com.torvedor.android.view.fragment.base.BottomSheetFragmentBase

/**
 * A question with two answers. The first button (yes) accepts and the second (no) cancels; the
 * close icon only dismisses and tells the caller nothing.
 */
class DialogConfirmTwoOption : BottomSheetFragmentBase(false) {
    private lateinit var binding: DialogConfirmTwoOptionBinding
    private lateinit var delegate: Interaction

    private var title = ""
    private var desc = ""
    private var yes = ""
    private var no = ""

    companion object {
        /**
         * Texts and delegate are kept in fields; the arguments bundle stays empty.
         */
        fun newInstance(
            title: String,
            desc: String,
            yes: String,
            no: String,
            delegate: Interaction
        ) = DialogConfirmTwoOption().apply {
            val args = Bundle()
            this.delegate = delegate
            arguments = args
            this.title = title
            this.desc = desc
            this.yes = yes
            this.no = no
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.dialog_confirm_two_option, container, false)
        binding = DialogConfirmTwoOptionBinding.bind(v)
        binding.tvHeader.text = title
        binding.tvTitle.text = desc
        binding.btnAccept.text = yes
        binding.btnCancel.text = no

        binding.imgClose.setOnClickListener { dismiss() }
        binding.btnAccept.setOnClickListener {
            delegate.onAccept()
            delegate.onRightAction()
            dismiss()
        }
        binding.btnCancel.setOnClickListener {
            delegate.onCancel()
            delegate.onLeftAction()
            dismiss()
        }
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog!!.setCancelable(true)
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setGravity(Gravity.CENTER)
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        dialog!!.setCanceledOnTouchOutside(true)
    }

    /**
     * The first (yes) button calls onAccept and then onRightAction, the second (no) button onCancel
     * and then onLeftAction. Callers override the pair they use, so every method has an empty body.
     */
    interface Interaction {
        fun onAccept() {}
        fun onCancel() {}
        fun onRightAction() {}
        fun onLeftAction() {}
    }
}
