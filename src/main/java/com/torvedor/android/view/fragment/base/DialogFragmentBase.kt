/*
 * Plain dialog-fragment counterpart of the bottom-sheet base, with the same loading dialog, toast,
 * logout and connectivity helpers but only two web service factories and no full-screen sizing.
 * The factories and the loading dialog are set up in onCreate, so the helpers work only after
 * creation while attached to an activity.
 */
package com.torvedor.android.view.fragment.base

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torvedor.android.App
import com.torvedor.android.dao.api.WebServiceFactory
import com.torvedor.android.view.dialog.DialogLoading

/**
 * A simple [Fragment] subclass.
 */
open class DialogFragmentBase : DialogFragment() {

    /**
     * Built at most once by createDialogs and shown in childFragmentManager under the tag
     * "loading".
     */
    private lateinit var loadingDF: DialogLoading

    /**
     * Set on show and cleared by hideLoading or changeLoadingText.
     */
    private var isShowLoading = false

    lateinit var retrofitService: WebServiceFactory
    lateinit var retrofitServiceChat: WebServiceFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createDialogs()
        retrofitService = WebServiceFactory.create(requireActivity(), true)
        // Same arguments as retrofitService plus a third flag set to true.
        retrofitServiceChat = WebServiceFactory.create(requireActivity(), true, true)
    }


    private fun createDialogs() {
        // Guarding on isInitialized lets onCreate and showLoading both call this safely.
        if (!this::loadingDF.isInitialized) {
            this.loadingDF = DialogLoading.newInstance(object : DialogLoading.Interaction {
                override fun onCancel() {
                    hideLoading()
                }
            })
        }
    }

    fun showLoading() {
        createDialogs()
        // With two showLoading calls in a row, the first sets the flag and the second sees it and
        // does nothing.
        if (!this.loadingDF.isAdded && !isShowLoading) {
            loadingDF.show(childFragmentManager, "loading")
            isShowLoading = true
        }
    }

    fun showToast(txt: String, fragment: Fragment) {
        // Only the passed fragment's attachment is checked.
        if (fragment.isAdded) {
            App.getApp(requireActivity()).toaster(txt, requireActivity())
        }
    }

    fun logOut() {
        val app = App.getApp(requireActivity())
        app.logout(requireActivity())
    }

    fun isNetworkConnected(isShowErrorDialog: Boolean = false): Boolean {
        val cm = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        // This is false when there is no active network or when it is not connected.
        return activeNetwork != null && activeNetwork.isConnected
    }


    fun hideLoading() {
        // Failures from dismiss are printed, and the flag is reset either way.
        try {
            if (this::loadingDF.isInitialized) {
                loadingDF.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        isShowLoading = false
    }

    fun changeLoadingText(message: String) {
        if(this::loadingDF.isInitialized){
            if (loadingDF.isVisible)
                loadingDF.setTextLoading(message)
        }
        // This also clears isShowLoading, even though the dialog stays up.
        isShowLoading = false
    }

    fun showFragment(frg: BottomSheetDialogFragment, tag:String){
        // The dialog is shown through this fragment's childFragmentManager.
        frg.show(childFragmentManager, tag)
    }
}
