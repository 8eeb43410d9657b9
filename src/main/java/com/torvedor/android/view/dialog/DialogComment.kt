/*
 * Shows a post's comments in a bottom sheet and lets the user add one. newInstance stores the post
 * id, comment list and delegate in fields. onCreateView binds that list to AdapterComment, which
 * gives each comment report and copy actions through DialogMoreOption. It also sends typed text
 * through retrofitService.addComments. On success the returned comment is appended to the same
 * list, the delegate gets onNewComment, and checkCommentSize updates the empty-state view.
 */
package com.torvedor.android.view.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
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
import com.google.gson.Gson
import com.torvedor.android.App
import com.torvedor.android.R
import com.torvedor.android.dao.api.ApiBase
import com.torvedor.android.dao.api.ApiDelegates
import com.torvedor.android.dao.db.SharedPreferencesHelper
import com.torvedor.android.dao.model.ModelComment
import com.torvedor.android.dao.model.ResponseComposeComment
import com.torvedor.android.dao.model.request.RequestComment
import com.torvedor.android.databinding.DialogCommentBinding
import com.torvedor.android.helper.AppResources
import com.torvedor.android.view.adapter.AdapterComment
import com.torvedor.android.view.fragment.base.BottomSheetFragmentBase

class DialogComment : BottomSheetFragmentBase(false) {

    companion object {
        /**
         * Values are set straight on the fields while the Bundle stays empty, so none of them
         * survive a system rebuild of the fragment; onCreate deals with that by dismissing.
         */
        fun newInstance(
            postId: String,
            commentList: ArrayList<ModelComment>,
            delegate: Interaction
        ): DialogComment {
            val dialog = DialogComment()
            val args = Bundle()
            dialog.delegate = delegate
            dialog.arguments = args
            dialog.postId = postId
            dialog.commentList = commentList

            return dialog
        }
    }

    lateinit var binding: DialogCommentBinding
    lateinit var delegate: Interaction
    /**
     * The list passed to newInstance is kept as the same object, not copied, so a comment appended
     * in onSuccess also appears in the caller's list.
     */
    var commentList = ArrayList<ModelComment>()
    var postId = ""

    interface Interaction {
        fun onNewComment(comment: ModelComment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (rotation, process restore), the sheet has lost its post, list and
        // delegate: it closes.
        if (!::delegate.isInitialized) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // When the dialog shows, the Material bottom-sheet container is found and forced to
        // STATE_EXPANDED, so the sheet opens at full height rather than partly raised.
        dialog!!.setOnShowListener { d ->
            val bottomSheet = (d as BottomSheetDialog)
                .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        }
        val view = inflater.inflate(R.layout.dialog_comment, container, false)
        // ADJUST_RESIZE lets the window shrink when the keyboard opens, so the input field stays
        // visible above it.
        dialog?.window?.run {
            this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        binding = DialogCommentBinding.bind(view)
        binding.imgClose.setOnClickListener {
            this.dismiss()
        }

        val adptrComment = AdapterComment(
            commentList,
            object : AdapterComment.Interaction {
                override fun onMore(item: ModelComment, position: Int) {
                    // Report opens DialogReport with type "comment" and the comment id; its
                    // completion callback, onBlock and onClick do nothing.
                    DialogMoreOption.newInstance(null, true, object :
                        DialogMoreOption.Interaction {
                        override fun onReport() {
                            DialogReport.newInstance("comment",
                                item.id.toString(), object : DialogReport.Interaction {
                                    override fun onReportDone() {
                                    }
                                }).show(childFragmentManager, "dialogReport")
                        }

                        override fun onCopy() {
                            // Copy puts the comment's text on the clipboard, labelled with the app
                            // name, then confirms with a toast.
                            val clipboard: ClipboardManager =
                                requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            val clip =
                                ClipData.newPlainText(
                                    AppResources.getString(R.string.app_name),
                                    item.text
                                )
                            clipboard.setPrimaryClip(clip)

                            showToast(AppResources.getString(R.string.cliped), this@DialogComment)
                        }

                        override fun onBlock(isBlockedAlready: Boolean) {
                        }

                    }).show(childFragmentManager, "dialogMore")
                }

                override fun onClick(item: ModelComment, position: Int) {

                }

            }
        )
        binding.recyclerComment.adapter = adptrComment

        checkCommentSize()

        binding.btnComment.setOnClickListener {
            binding.edtComment.error = null
            // Only an empty field is rejected. Whitespace-only text such as "  " is not empty, so
            // it is sent to the server.
            if (binding.edtComment.text.toString().isNotEmpty()) {
                // add new comment via api, on success notify onNewComment()
                showLoading()

                val call = retrofitService.addComments(
                    postId,
                    RequestComment(binding.edtComment.text.toString())
                )
                // hideLoading runs only in onResult, not in onSuccess or onFailed, so the loading
                // indicator depends on ApiBase calling onResult.
                ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
                    override fun onSuccess(response: Any) {
                        // The response arrives typed as Any. It is turned into a JSON tree and
                        // parsed again as ResponseComposeComment to get its id, text and
                        // createdAt.
                        val json = Gson()
                            .toJsonTree(response).asJsonObject.toString()

                        val gson = Gson()
                        val responseComment =
                            gson.fromJson<ResponseComposeComment>(
                                json,
                                ResponseComposeComment::class.java
                            )
                        showToast(AppResources.getString(R.string.cmmented), this@DialogComment)

                        binding.edtComment.setText("")

                        // The author is the user stored in SharedPreferencesHelper; the !! throws
                        // if no current user is saved.
                        val newComment = ModelComment(
                            responseComment.id,
                            responseComment.text,
                            responseComment.createdAt,
                            SharedPreferencesHelper(App.context)
                                .currentUser!!.user
                        )

                        this@DialogComment.commentList.add(newComment)
                        // notifyDataSetChanged redraws every row rather than inserting just the
                        // new one at the end.
                        adptrComment.notifyDataSetChanged()
                        delegate.onNewComment(newComment)
                        // Runs again after adding, so the no-data placeholder hides once the first
                        // comment exists.
                        checkCommentSize()
                    }

                    override fun onFailed(error: String) {
                        showToast(error, this@DialogComment)
                    }

                    override fun onResult(code: Int) {
                        hideLoading()
                    }

                    override fun onLogOut() {
                    }

                })
            } else {
                binding.edtComment.error = AppResources.getString(R.string.typePlz)
            }

        }

        return view
    }

    /**
     * Shows relNoData when the list is empty and sets it to GONE otherwise. It runs once while the
     * view is built and again after each added comment.
     */
    private fun checkCommentSize() {
        if (commentList.isEmpty()) {
            binding.relNoData.visibility = View.VISIBLE
        } else {
            binding.relNoData.visibility = View.GONE

        }

    }

    /**
     * Configures the window after the view exists: full-size layout, transparent background,
     * centered gravity, and closing by back press or by a touch outside.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog!!.setCancelable(true)
        dialog!!.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        dialog!!.window!!.setGravity(Gravity.CENTER)

        // setSoftInputMode replaces the whole mode on each call, so this ADJUST_RESIZE value is
        // the one left in effect instead of the earlier SOFT_INPUT_STATE_VISIBLE.
        dialog!!.window!!
            .setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            )
        dialog!!.setCanceledOnTouchOutside(true)
    }

}
