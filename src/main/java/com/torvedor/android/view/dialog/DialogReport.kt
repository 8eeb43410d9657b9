/*
 * Sends a user's report to the server. newInstance stores the report type, the reported item's id
 * and the delegate as fields. The send button takes the trimmed text and refuses it when empty;
 * otherwise sendReport posts it with the type and id. On success the delegate hears onReportDone
 * and the sheet closes; on failure the message is shown and the sheet stays open.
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
import com.torvedor.android.R
import com.torvedor.android.dao.api.ApiBase
import com.torvedor.android.dao.api.ApiDelegates
import com.torvedor.android.dao.model.request.RequestReport
import com.torvedor.android.databinding.DialogReportBinding
import com.torvedor.android.helper.AppResources
import com.torvedor.android.view.fragment.base.BottomSheetFragmentBase

/**
 * Sends a report of the given type (RequestReport.TYPE_...) about the item with the given id, with
 * the text the user writes as its description.
 */
class DialogReport : BottomSheetFragmentBase(false) {
    private lateinit var binding: DialogReportBinding
    private lateinit var delegate: Interaction
    /**
     * Both fields start empty and are only filled by newInstance.
     */
    private var type = ""
    /**
     * The id of the reported item, sent with the report.
     */
    private var reported = ""

    companion object {
        fun newInstance(type: String, id: String, delegate: Interaction) = DialogReport().apply {
            val args = Bundle()
            this.delegate = delegate
            arguments = args
            this.type = type
            this.reported = id
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.dialog_report, container, false)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        binding = DialogReportBinding.bind(v)
        binding.imgClose.setOnClickListener { dismiss() }
        // The text is trimmed first, so one made of spaces only counts as empty.
        binding.btnComment.setOnClickListener {
            val description = binding.edtComment.text.toString().trim()
            if (description.isEmpty())
                showToast(AppResources.getString(R.string.enterTxt), this)
            else
                sendReport(description)
        }
        return v
    }

    private fun sendReport(description: String) {
        showLoading()
        // RequestReport gets the type, the description and the reported id, in that order.
        val call = retrofitService.report(RequestReport(type, description, reported))
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(result: Any) {
                showToast(AppResources.getString(R.string.reportDoned), this@DialogReport)
                // The caller is told before the sheet closes; on failure neither happens, so the
                // user can send again.
                delegate.onReportDone()
                dismiss()
            }

            override fun onFailed(message: String) {
                showToast(message, this@DialogReport)
            }

            override fun onResult(code: Int) {
                // Loading is hidden here, whether the report succeeded or failed.
                hideLoading()
            }

            override fun onLogOut() {
                // An ended session is handed to the base sheet's logOut.
                logOut()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The window fills the screen, centered, with a transparent background, and resizes when
        // the keyboard opens.
        dialog!!.setCancelable(true)
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setGravity(Gravity.CENTER)
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        dialog!!.setCanceledOnTouchOutside(true)
    }

    /**
     * Told after the server has taken the report. Callers with nothing to do leave it out.
     */
    interface Interaction {
        fun onReportDone() {}
    }
}
