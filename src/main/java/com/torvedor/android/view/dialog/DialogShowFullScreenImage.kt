package com.torvedor.android.view.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.torvedor.android.R
import com.torvedor.android.databinding.DialogShowFullScreenImageBinding

/**
 * Shows one image over the whole screen, zoomable. Back closes it, and onClose follows.
 */
class DialogShowFullScreenImage : DialogFragment() {
    private lateinit var binding: DialogShowFullScreenImageBinding
    private var delegate: Interaction? = null
    private var url: GlideUrl? = null

    companion object {
        /**
         * The url carries its own headers (the access token), so it is kept as a field.
         */
        fun newInstance(url: GlideUrl, delegate: Interaction) = DialogShowFullScreenImage().apply {
            val args = Bundle()
            this.delegate = delegate
            this.url = url
            arguments = args
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogShowFullScreenImageBinding.inflate(inflater, container, false)
        Glide.with(this).load(url)
            .placeholder(R.drawable.loading_app)
            .error(R.drawable.no_image)
            .into(binding.photoView)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog!!.setCancelable(true)
        // The window drops the dialog frame and its insets and fills the screen in black.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        delegate?.onClose()
    }

    interface Interaction {
        fun onClose()
    }
}
