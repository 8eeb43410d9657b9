/*
 * Gives fragments shared plumbing: three web service clients built in onCreate (authenticated,
 * authenticated chat, and without auth), one lazily created loading dialog, snackbar and toast
 * helpers, a connectivity check, back-stack popping and a profile refresh. The isShowLoading flag
 * guards the loading dialog, so repeated showLoading calls before hideLoading show it only once.
 * The dialog's cancel callback leads back to hideLoading. getProfiles reads retrofitService, a
 * lateinit field that throws if read before onCreate assigns it.
 */
package com.torvedor.android.view.fragment.base

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.torvedor.android.App
import com.torvedor.android.dao.api.ApiBase
import com.torvedor.android.dao.api.ApiDelegates
import com.torvedor.android.dao.api.WebServiceFactory
import com.torvedor.android.dao.db.SharedPreferencesHelper
import com.torvedor.android.dao.model.ResponseProfile
import com.torvedor.android.view.dialog.DialogLoading

open class FragmentBase : Fragment() {
    /**
     * Created at most once per fragment instance by createDialogs and reused by every later
     * showLoading.
     */
    private var loadingDF: DialogLoading? = null
    /**
     * Needed beside isAdded because DialogFragment.show commits its transaction later, so isAdded
     * can still be false right after a show.
     */
    private var isShowLoading = false

    lateinit var retrofitService: WebServiceFactory
    lateinit var retrofitServiceNoAuth: WebServiceFactory
    lateinit var retrofitServiceChat: WebServiceFactory

    var navController: NavController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createDialogs()
        // requireActivity is valid here because onCreate runs only after the fragment is attached;
        // the extra true argument is passed only for the chat client.
        retrofitService = WebServiceFactory.create(requireActivity(), true)
        retrofitServiceChat = WebServiceFactory.create(requireActivity(), true, true)
        retrofitServiceNoAuth = WebServiceFactory.create(requireActivity(), false)
    }

    open fun showLoading() {
        // Does nothing once the dialog exists, which is what keeps the !! below from meeting null.
        createDialogs()
        if (!loadingDF!!.isAdded && !isShowLoading) {
            loadingDF!!.show(childFragmentManager, "loading")
            isShowLoading = true
        }
    }

    open fun hideLoading() {
        try {
            // dismiss can throw, for instance after the host's state is saved; the error is only
            // logged and the flag still resets so a later showLoading can show again.
            loadingDF?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        isShowLoading = false
    }

    fun changeLoadingText(message: String) {
        loadingDF?.let {
            // The text changes only while the dialog is on screen; otherwise the message is
            // dropped.
            if (it.isVisible) {
                it.setTextLoading(message)
            }
        }
        isShowLoading = false
    }

    fun showSnackError(parentLayout: View, text: String) {
        val snack = Snackbar.make(parentLayout, text, Snackbar.LENGTH_LONG)
        val view = snack.view

        // The cast assumes the snackbar's parent is FrameLayout-based, or it throws
        // ClassCastException; the margins are raw pixels, not dp.
        val params = view.layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.TOP
        params.setMargins(15, 150, 15, 0)
        view.layoutParams = params

        val snackbarTextView = view.findViewById<View>(
                com.google.android.material.R.id.snackbar_text
        ) as TextView
        // Puts the close drawable at the left of the message text, with no top, right or bottom
        // drawable.
        snackbarTextView.setCompoundDrawablesWithIntrinsicBounds(
                com.torvedor.android.R.drawable.close, 0, 0, 0)
        snack.show()
    }

    fun showFragment(frg: BottomSheetDialogFragment, tag: String) {
        frg.show(childFragmentManager, tag)
    }

    fun showToast(txt: String, fragment: Fragment) {
        // Checks the fragment passed in, not necessarily this one, before calling requireActivity,
        // which throws if this fragment is detached.
        if (fragment.isAdded) {
            App.getApp(requireActivity()).toaster(
                    txt,
                    requireActivity()
            )
        }
    }

    private fun createDialogs() {
        if (loadingDF == null) {
            loadingDF = DialogLoading.newInstance(object : DialogLoading.Interaction {
                override fun onCancel() {
                    hideLoading()
                }
            })
        }
    }

    fun isNetworkConnected(isShowErrorDialog: Boolean = false): Boolean {
        val cm = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        // With no active network the safe call yields null, and null == true is false, so the
        // result is false.
        return activeNetwork?.isConnected == true
    }

    fun logOut() {
        App.getApp(requireActivity()).logout(requireActivity())
    }

    /**
     * True only if an entry lay below the current one and popping succeeded; false (at the start
     * destination) leaves back handling to the caller.
     */
    fun onBackPressed(): Boolean {
        if (navController != null && navController?.previousBackStackEntry != null) {
            return navController!!.popBackStack()
        }
        return false
    }

    fun getProfiles(runnable: Runnable) {
        // retrofitService must already have been set by onCreate.
        val call = retrofitService.getUserData()
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                // The response comes back untyped, so it is turned into a JSON tree and parsed
                // again to map it onto ResponseProfile.
                val json = Gson().toJsonTree(response).asJsonObject.toString()
                val user = Gson().fromJson(json, ResponseProfile::class.java)
                val helper = SharedPreferencesHelper(App.context)
                helper.saveUser(user)
                runnable.run()
            }

            override fun onFailed(error: String) {
                // The runnable runs on both success and failure, so callers go on either way; only
                // onLogOut skips it and logs the user out.
                runnable.run()
            }

            override fun onResult(code: Int) {

            }

            override fun onLogOut() {
                logOut()
            }

        })
    }

}
