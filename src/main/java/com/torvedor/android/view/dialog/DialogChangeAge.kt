/*
 * Lets the user edit an age in a bottom sheet and returns the text to a delegate. newInstance sets
 * the starting age and the delegate directly on the new instance. onCreateView puts the age into
 * the text field and, on Done, hands the field's text to the delegate and closes. Nothing is
 * written into the arguments bundle, so the age exists only on the object built here.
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
import com.torvedor.android.databinding.DialogChangeAgeBinding
import com.torvedor.android.view.fragment.base.BottomSheetFragmentBase
import com.google.android.material.R

class DialogChangeAge : BottomSheetFragmentBase(false)  {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Expand the bottom sheet fully once it is shown
        dialog!!.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            val parentLayout =
                bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            val behaviour = BottomSheetBehavior.from(parentLayout)
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
        }

        val rootView: View = inflater.inflate(com.torvedor.android.R.layout.dialog_change_age, container, false)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        binding = DialogChangeAgeBinding.bind(rootView)

        binding.imgClose.setOnClickListener { dismiss() }

        binding.edtAge.setText(age)
        binding.btnDone.setOnClickListener {
            // The text goes to the delegate exactly as typed, even when empty or not a number;
            // closing with the X or by touching outside sends nothing.
            delegate.onChangeAge(binding.edtAge.text.toString())
            dismiss()
        }



        return rootView
    }

    companion object {

        fun newInstance(age: String, delegate: Interaction): DialogChangeAge {
            val f = DialogChangeAge()
            val b = Bundle()
            f.delegate = delegate

            // The bundle is attached but left empty; the age goes only into the field set next.
            f.arguments = b
            f.age = age
            return f
        }
    }

    /**
     * Set by newInstance before the fragment is shown and read once, when onCreateView fills the
     * text field.
     */
    private var age: String = ""

    private lateinit var delegate: Interaction
    private lateinit var binding: DialogChangeAgeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (rotation, process restore), the sheet has lost its age and
        // delegate: it closes.
        if (!::delegate.isInitialized) dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog!!.setCancelable(true)
        // The window fills the screen and has a transparent background, so only the sheet's own
        // layout shows.
        dialog!!.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setGravity(Gravity.CENTER)
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog!!.setCanceledOnTouchOutside(true)

    }

    interface Interaction {
        fun onChangeAge(age: String)
    }
}
