/*
 * Relays an update-check reply to ActivityMain.OnUpdateCheck. Success converts the result through
 * Gson JSON into ResponseUpdate and passes its version to onResult, failure goes to onError, and
 * the service's onResult calls onDoneCall.
 */
package com.torvedor.android.view.activity

import com.google.gson.Gson
import com.torvedor.android.dao.api.ApiDelegates
import com.torvedor.android.dao.model.ResponseUpdate

class UpdateCheckResponseListener(private val delegates: ActivityMain.OnUpdateCheck) :
    ApiDelegates.OnWebServicesResponse {
    override fun onSuccess(result: Any) {
        val json =
            Gson().toJsonTree(result).asJsonObject.toString()

        val res =
            Gson().fromJson(
                json,
                ResponseUpdate::class.java
            )
        delegates.onResult(res.version)
    }

    override fun onFailed(message: String) {
        delegates.onError(message)
    }

    /**
     * A logout signal is ignored here.
     */
    override fun onLogOut() {

    }

    override fun onResult(code: Int) {
        delegates.onDoneCall()
    }
}
