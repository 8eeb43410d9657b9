/*
 * Report dialog callback that ignores completion, since onReportDone has an empty body.
 */
package com.torvedor.android.view.activity

import com.torvedor.android.view.dialog.DialogReport

class ReportDoneListener : DialogReport.Interaction {
    override fun onReportDone() {
    }
}
