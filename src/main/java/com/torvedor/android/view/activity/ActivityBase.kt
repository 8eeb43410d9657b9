/*
 * Shared parent for the app's activities: it creates the web service for API calls, listens for
 * verification SMS and forwards four-digit codes, and manages one loading dialog tied to an
 * optional Retrofit call. The SMS receiver is registered only after the SMS Retriever client
 * starts successfully, and it is unregistered in onDestroy. showLoading and hideLoading share the
 * isShowLoading and isCanCancelRequest flags, so a loading opened with a call lets hideLoading
 * cancel that call.
 */
package com.torvedor.android.view.activity

import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torvedor.android.App
import com.torvedor.android.dao.api.WebServiceFactory
import com.torvedor.android.helper.SMSBroadCastReceiver
import com.torvedor.android.view.dialog.DialogLoading
import android.os.Handler
import retrofit2.Call
import java.util.regex.Pattern

open class ActivityBase : AppCompatActivity() {

    private var loadingDF: DialogLoading? = null

    lateinit var retrofitService: WebServiceFactory

    var retry: Runnable? = null
    /**
     * Set only after registration succeeds, so onDestroy unregisters only a receiver that was
     * actually registered.
     */
    private var smsReceiver: SMSBroadCastReceiver? = null

    fun isNetworkConnected(isShowErrorDialog: Boolean = false): Boolean {
        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val ni = cm.activeNetworkInfo
        return ni != null && ni.isConnected
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retrofitService = WebServiceFactory.create(this, true)
        val task = SmsRetriever.getClient(this).startSmsRetriever()
        task.addOnSuccessListener {
            val smsBroadcastReceiver = SMSBroadCastReceiver()
            smsBroadcastReceiver.setOnCodeReceiveListener { code ->
                val pattern = Pattern.compile("(|^)\\d{4}")
                val matcher = pattern.matcher(code)
                if (matcher.find()) {
                    val value = matcher.group(0)!!
                    try {
                        // isReadSms is a one-second debounce: after one code is delivered, codes
                        // arriving within that second are dropped, and the delayed handler then
                        // clears the flag.
                        if (!App.isReadSms) {
                            if (App.smsDelegate != null) {
                                App.smsDelegate!!.onNewSms(value)
                            }
                            App.isReadSms = true
                            Handler().postDelayed({ App.isReadSms = false }, 1000)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

            }


            val intentFilter = IntentFilter()
            intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION)
            // Only broadcasts from a sender holding this permission reach the receiver.
            val senderPermission = "com.google.android.gms.auth.api.phone.permission.SEND"
            try {
                // API 33 and later take an explicit export flag; RECEIVER_EXPORTED allows delivery
                // from another app's process.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    registerReceiver(
                        smsBroadcastReceiver,
                        intentFilter,
                        senderPermission,
                        null,
                        RECEIVER_EXPORTED
                    )
                } else {
                    registerReceiver(smsBroadcastReceiver, intentFilter, senderPermission, null)
                }
                smsReceiver = smsBroadcastReceiver
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        smsReceiver?.let { unregisterReceiver(it) }
    }

    fun hideKeyboard() {
        val view = window.decorView.rootView
        App.hideKeyboard(this, view)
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

    /**
     * Reified T lets callers write gson.fromJson<List<Foo>>(json); the anonymous TypeToken
     * subclass keeps the generic arguments at runtime.
     */
    internal inline fun <reified T> Gson.fromJson(json: String): T =
        fromJson(json, object : TypeToken<T>() {}.type)

    /**
     * callApi is the request hideLoading may cancel; isShowLoading stops a second show before the
     * first completes.
     */
    private var callApi: Call<*>? = null
    private var isShowLoading = false
    private var isCanCancelRequest = true
    fun showLoading(currentApiCall: Call<*>) {
        callApi = currentApiCall
        createDialogs()
        // Checks both flags because show commits asynchronously, so isAdded can still be false
        // right after an earlier show.
        if (!loadingDF?.isAdded!! && !isShowLoading) {
            loadingDF?.show(supportFragmentManager, "loading")
            isCanCancelRequest = true
            isShowLoading = true
        }
    }

    fun showLoading() {
        // A loading opened without a call must not cancel a request left in callApi by an earlier
        // showLoading.
        isCanCancelRequest = false
        createDialogs()
        if (!loadingDF?.isAdded!! && !isShowLoading) {
            loadingDF?.show(supportFragmentManager, "loading")
            isShowLoading = true
        }
    }

    fun hideLoading() {

        try {
            loadingDF?.dismiss()
            // Cancels only a call that has started executing, and only when the loading was opened
            // with that call.
            if (callApi?.isExecuted == true && isCanCancelRequest) {
                callApi?.cancel()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        isShowLoading = false

    }

    fun changeLoadingText(message: String) {
        if (loadingDF != null) {
            if (loadingDF?.isVisible!!) {
                loadingDF?.setTextLoading(message)
            }
        }
        isShowLoading = false

    }

    fun showFragment(frg: DialogFragment, tag: String) {
        frg.show(supportFragmentManager, tag)
    }

    fun showFragment(frg: BottomSheetDialogFragment, tag: String) {
        frg.show(supportFragmentManager, tag)
    }


}
