/*
 * Shows a bottom sheet where the user picks one ResponseSpinner from a list, then passes it to a
 * caller-supplied Interaction when Done is tapped. newInstance sets the callback, title,
 * searchable flag and items straight into fields, and leaves the arguments Bundle empty.
 * onCreateView builds a list of item ids and wires up either a searchable SpinnerDialog or a plain
 * Android Spinner. Both paths store the chosen item in currentItem, which the Done button reads.
 * onViewCreated then makes the window full size, transparent, centred and dismissable by tapping
 * outside.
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
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.torvedor.android.App
import com.torvedor.android.dao.model.ResponseSpinner
import com.torvedor.android.databinding.DialogChangeSpinnerBinding
import com.torvedor.android.helper.AppResources
import com.torvedor.android.view.fragment.base.BottomSheetFragmentBase
import com.google.android.material.R
import `in`.galaxyofandroid.spinerdialog.SpinnerDialog

class DialogChangeSpinner : BottomSheetFragmentBase(false) {


    /**
     * Assigned only in newInstance, so the fragment must be created there before Done can deliver
     * a selection.
     */
    private lateinit var delegate: Interaction
    private lateinit var binding: DialogChangeSpinnerBinding
    /**
     * Stays null until a selection arrives from either picker, and while it is null Done shows a
     * toast instead of closing.
     */
    private var currentItem: ResponseSpinner? = null
    private var isSearchable: Boolean = false
    private var spinnerData = ArrayList<ResponseSpinner>()
    private var header: String = ""

    companion object {
        fun newInstance(
            isSearchable: Boolean = false,
            title: String = "",
            items: List<ResponseSpinner>,
            delegate: Interaction
        ): DialogChangeSpinner {
            val fragment = DialogChangeSpinner()
            val args = Bundle()
            fragment.delegate = delegate
            fragment.arguments = args
            fragment.header = title
            fragment.isSearchable = isSearchable
            // A copy is taken, so positions reported by the pickers keep indexing the same items
            // even if the caller later changes its own list.
            fragment.spinnerData = ArrayList(items)
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog!!.setCancelable(true)
        dialog!!.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setGravity(Gravity.CENTER)
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        dialog!!.setCanceledOnTouchOutside(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Open the bottom sheet fully expanded
        dialog!!.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog

            // R here is the Material library's R from the imports, which is why the app's own
            // resources are written with the full package name.
            val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            val behavior = BottomSheetBehavior.from(bottomSheet as View)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        val view =
            inflater.inflate(com.torvedor.android.R.layout.dialog_change_spinner, container, false)

        dialog?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        binding = DialogChangeSpinnerBinding.bind(view)
        binding.tvHeader.text = header
        binding.imgClose.setOnClickListener {
            dismiss()
        }

        binding.btnDone.setOnClickListener {
            if (currentItem != null) {
                delegate.onSelectItem(currentItem!!)
                dismiss()
            } else {
                // Nothing is passed to the delegate, and the sheet stays open so the user can
                // still choose.
                showToast(AppResources.getString(com.torvedor.android.R.string.noOptions), this)
            }
        }

        // ids has the same order as spinnerData, so a picker position maps straight back to an
        // item. For example, with items A, B and C, choosing the second entry gives position 1 and
        // spinnerData[1] is B.
        val ids = ArrayList<String>()
        for (item in spinnerData) {
            ids.add(item.id)
        }

        // In this mode the plain Spinner stays hidden. Tapping linSpinner opens the search list,
        // and the chosen text is shown in tvOptionSelection.
        if (isSearchable) {
            binding.tvOptionSelection.visibility = View.VISIBLE
            val dialog = SpinnerDialog(
                requireActivity(),
                ids,
                AppResources.getString(com.torvedor.android.R.string.plsSelect),
                AppResources.getString(com.torvedor.android.R.string.closed)
            )
            dialog.setCancellable(false)
            dialog.setShowKeyboard(false)
            dialog.bindOnSpinerListener { item, position ->
                binding.tvOptionSelection.text = item
                // Relies on position matching the order of ids, which mirrors spinnerData.
                currentItem = spinnerData[position]
            }

            binding.linSpinner.setOnClickListener {
                dialog.showSpinerDialog()
            }
        } else {
            // The adapter is built from the application context held in App, not from this
            // fragment's activity.
            val adapter = ArrayAdapter<String>(
                App.context,
                com.torvedor.android.R.layout.spinner_textview_no_padding,
                ids
            )

            adapter.setDropDownViewResource(com.torvedor.android.R.layout.spinner_textview)

            val spinner = binding.spinner
            spinner.visibility = View.VISIBLE
            binding.tvOptionSelection.visibility = View.GONE
            spinner.adapter = adapter

            // An Android Spinner reports its first item as selected once the adapter is set. With
            // a non-empty list, Done therefore works here without any touch, while an empty list
            // leaves currentItem null.
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    currentItem = spinnerData[position]
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }

        return view
    }

    /**
     * onSelectItem is called with a non-null item just before the sheet is dismissed.
     */
    interface Interaction {
        fun onSelectItem(item: ResponseSpinner)
    }
}
