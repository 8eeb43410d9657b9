/*
 * Shows a loading spinner whose text can be changed at any time. setTextLoading stores the text
 * and writes it to the view if one exists, and onCreateView writes any stored text once the view
 * is made. Back cancels the dialog, and onCancel passes that on to the delegate.
 */
package com.torvedor.android.view.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.torvedor.android.databinding.DialogLoadingBinding

/**
 * The spinner shown while a call runs. Back cancels it, and the caller hears of that through
 * onCancel; a touch outside does not.
 */
class DialogLoading : DialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so no code holds a view that no longer
     * exists.
     */
    private var binding: DialogLoadingBinding? = null
    private var delegate: Interaction? = null

    /**
     * Kept so a text set before the view exists still shows once it is created.
     */
    private var loadingText: String? = null

    companion object {
        fun newInstance(delegate: Interaction) = DialogLoading().apply {
            val args = Bundle()
            this.delegate = delegate
            arguments = args
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, to drop the title bar.
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogLoadingBinding.inflate(inflater, container, false)
        this.binding = binding
        loadingText?.let { binding.tvLoadingTxt.text = it }
        return binding.root
    }

    fun setTextLoading(text: String) {
        loadingText = text
        // With no view yet, only loadingText is stored and onCreateView applies it later.
        binding?.tvLoadingTxt?.text = text
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog!!.setCancelable(true)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Only back cancels; a touch outside the dialog is ignored.
        dialog!!.setCanceledOnTouchOutside(false)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // The delegate is optional; with none, cancelling only closes the dialog.
        delegate?.onCancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    interface Interaction {
        fun onCancel()
    }
}
