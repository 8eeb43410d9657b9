/*
 * Collects the media and texts for a new post and hands them to the caller, which does the
 * sending. The medias list is shared with the AdapterPostUpload that shows it, so each change to
 * the list is followed by a notify call on that adapter. Images come from the image picker and
 * videos from the system content chooser, and both return through onActivityResult, where the
 * request code decides the file type. The done button passes a copy of the list and the trimmed
 * texts to Interaction.onSavePost and closes the sheet.
 */
package com.torvedor.android.view.dialog

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.github.dhaval2404.imagepicker.ImagePicker
import com.torvedor.android.R
import com.torvedor.android.dao.model.request.FILE_TYPE
import com.torvedor.android.dao.model.request.RequestMultipartFile
import com.torvedor.android.databinding.DialogComposePostBinding
import com.torvedor.android.helper.AppResources
import com.torvedor.android.view.adapter.AdapterPostUpload
import com.torvedor.android.view.fragment.base.BottomSheetFragmentBase

/**
 * Gathers a new post: picked images and videos, a title and a caption. The caller sends it.
 */
class DialogComposePost : BottomSheetFragmentBase(false) {
    private lateinit var binding: DialogComposePostBinding
    private lateinit var delegate: Interaction
    private lateinit var adapter: AdapterPostUpload
    /**
     * The same instance is given to the adapter, so additions and removals here are what the list
     * shows once it is notified.
     */
    private val medias = ArrayList<RequestMultipartFile>()

    companion object {
        // The two request codes are how onActivityResult tells an image from a video.
        private const val REQUEST_IMAGE = 1234
        private const val REQUEST_VIDEO = 1235

        fun newInstance(delegate: Interaction) = DialogComposePost().apply {
            val args = Bundle()
            this.delegate = delegate
            arguments = args
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.dialog_compose_post, container, false)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        binding = DialogComposePostBinding.bind(v)
        binding.imgClose.setOnClickListener { dismiss() }

        adapter = AdapterPostUpload(medias, object : AdapterPostUpload.Interaction {
            // A tap on an item does nothing; only delete is handled.
            override fun onClick(item: RequestMultipartFile, position: Int) {
            }

            override fun onDelete(item: RequestMultipartFile, position: Int) {
                // remove drops the first element equal to item, and the whole list is redrawn
                // afterwards.
                medias.remove(item)
                adapter.notifyDataSetChanged()
            }
        })
        binding.recyclerPosts.adapter = adapter

        binding.btnImage.setOnClickListener {
            // Images are compressed but not cropped.
            ImagePicker.with(this).compress(1024).start(REQUEST_IMAGE)
        }
        binding.btnVideo.setOnClickListener {
            // The system chooser is limited to video files that can be opened as a stream.
            val intent = Intent(Intent.ACTION_GET_CONTENT).setType("video/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
            try {
                startActivityForResult(intent, REQUEST_VIDEO)
            } catch (e: ActivityNotFoundException) {
                showToast(e.message ?: e.toString(), this)
            }
        }
        binding.btnDone.setOnClickListener {
            val title = binding.edtTitle.text.toString().trim()
            val caption = binding.edtCaption.text.toString().trim()
            // Only the media are checked; an empty title or caption is passed on as an empty
            // string.
            when {
                // The server takes no post without media.
                medias.isEmpty() -> showToast(AppResources.getString(R.string.noFile), this)
                else -> {
                    // A copy is passed, so the caller's list does not change with this dialog's
                    // list, and the sheet closes straight after.
                    delegate.onSavePost(ArrayList(medias), title, caption)
                    dismiss()
                }
            }
        }
        return v
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                // A result without a Uri adds nothing.
                val uri = data?.data ?: return
                val type = when (requestCode) {
                    REQUEST_IMAGE -> FILE_TYPE.TYPE_IMAGE
                    REQUEST_VIDEO -> FILE_TYPE.TYPE_VIDEO
                    else -> return
                }
                // The file name is the Uri's last path segment, or the whole Uri string when it
                // has none.
                medias.add(RequestMultipartFile(uri.lastPathSegment ?: uri.toString(), uri, type))
                // New media always go at the end, so the inserted index is size - 1, for example 2
                // when the list grows from two items to three.
                adapter.notifyItemInserted(medias.size - 1)
            }

            ImagePicker.RESULT_ERROR -> {
                showToast(ImagePicker.getError(data), this)
            }
        }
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

    interface Interaction {
        fun onSavePost(currentMedias: ArrayList<RequestMultipartFile>, title: String, detail: String)
    }
}
