/*
 * Handles the reply to starting a support ticket. On success it turns the raw result into
 * ResponseSupportList, stores it as JSON under "ticket" in a Bundle, shows the soonAnsw toast,
 * hides navigation and navigates to the support detail screen. A failure shows its message as a
 * toast, a logout signal logs the user out, and onResult hides the loading view.
 */
package com.torvedor.android.view.activity

import android.os.Bundle
import androidx.navigation.findNavController
import com.google.gson.Gson
import com.torvedor.android.App
import com.torvedor.android.R
import com.torvedor.android.dao.api.ApiDelegates
import com.torvedor.android.dao.model.ResponseSupportList
import com.torvedor.android.helper.AppResources

class TicketStartResponseListener(private val activity: ActivityMain) :
    ApiDelegates.OnWebServicesResponse {
    override fun onSuccess(result: Any) {
        // Going through toJsonTree and back gives the untyped result its typed model, and a result
        // that is not a JSON object makes asJsonObject throw.
        val json =
            Gson().toJsonTree(result).asJsonObject.toString()

        val res =
            Gson().fromJson(json, ResponseSupportList::class.java)

        val bundle = Bundle()
        bundle.putString(
            "ticket",
            Gson().toJson(res)
        )
        App.getApp(activity.application).toaster(
            AppResources.getString(R.string.soonAnsw),
            activity
        )
        App.navigationDelegate?.hideNav()
        // The new ticket opens in the home graph with its JSON under "ticket", as from the list.
        activity.findNavController(R.id.nav_host_fragment_frg_home).navigate(R.id.action_home_support_detail, bundle)
    }

    override fun onFailed(message: String) {
        App.getApp(activity.application).toaster(
            message,
            activity
        )
    }

    override fun onLogOut() {
        App.getApp(activity.application).logout(activity)
    }

    override fun onResult(code: Int) {
        activity.hideLoading()
    }
}
