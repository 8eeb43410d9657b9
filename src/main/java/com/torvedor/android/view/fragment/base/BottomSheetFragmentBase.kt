/*
 * Bottom-sheet dialog fragment base that gives subclasses a shared loading dialog, three web
 * service factories, and toast, logout and connectivity helpers. The factories and the loading
 * dialog are built in onCreate, so helpers that use them work only after creation while attached
 * to an activity. When isFullScreen is set, the sheet is stretched to the display height and
 * expanded each time the dialog is shown. Whether loading is showing is tracked by isShowLoading
 * together with the dialog's isAdded state.
 */
package com.torvedor.android.view.fragment.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torvedor.android.App
import com.torvedor.android.dao.api.WebServiceFactory
import com.torvedor.android.view.dialog.DialogLoading
import com.google.android.material.R

/**
 * A simple [Fragment] subclass.
 */
open class BottomSheetFragmentBase(
    var isFullScreen:Boolean = false
) : BottomSheetDialogFragment() {

    /**
     * Built once by createDialogs and reused by every showLoading call, never replaced after that.
     */
    private lateinit var loadingDF: DialogLoading

    /**
     * Covers the gap between show() and the dialog becoming added, so two quick showLoading calls
     * don't both try to show it.
     */
    private var isShowLoading = false

    /**
     * The three factories differ only in the flags passed to create.
     */
    lateinit var retrofitService: WebServiceFactory
    lateinit var retrofitServiceNoAuth: WebServiceFactory
    lateinit var retrofitServiceChat: WebServiceFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createDialogs()
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        retrofitService = WebServiceFactory.create(requireActivity(), true)
        retrofitServiceNoAuth = WebServiceFactory.create(requireActivity(), false)
        retrofitServiceChat = WebServiceFactory.create(requireActivity(), true, true)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (isFullScreen) {
            // Sizing waits for the show listener, so the sheet container is looked up only after
            // the dialog has been shown.
            dialog.setOnShowListener { dialogInterface ->
                setupFullHeight(dialogInterface as BottomSheetDialog)
            }

            val window: Window = dialog.window!!
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        }
        return  dialog
    }


    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        // This is Material's bottom sheet container id, and the !! throws if the dialog has no
        // such view.
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        val behavior = BottomSheetBehavior.from<View?>(bottomSheet)
        val layoutParams = bottomSheet.layoutParams

        val windowHeight: Int = getWindowHeight()

        // If the container has no layout params, its height stays as it was and only the expand
        // step below takes effect.
        if (layoutParams != null) {
            layoutParams.height = windowHeight
        }
        bottomSheet.setLayoutParams(layoutParams)
        // Expanding skips the collapsed peek state, so on a display whose heightPixels is 2340 the
        // sheet opens 2340 px tall.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun getWindowHeight(): Int {
        // Calculate window height for fullscreen use
        val displayMetrics = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    private fun createDialogs() {
        // Called from both onCreate and showLoading, but only the first call builds the dialog.
        if (!this::loadingDF.isInitialized) {
            this.loadingDF = DialogLoading.newInstance(object : DialogLoading.Interaction {
                // A user cancel goes through hideLoading, so isShowLoading is cleared as well.
                override fun onCancel() {
                    hideLoading()
                }
            })
        }
    }

    fun showLoading() {
        createDialogs()
        // isAdded catches a dialog that is already attached, and the flag catches one whose show
        // transaction has not run yet.
        if (!this.loadingDF.isAdded && !isShowLoading) {
            loadingDF.show(childFragmentManager, "loading")
            isShowLoading = true
        }
    }

    fun showToast(txt: String, fragment: Fragment) {
        // Only the passed fragment's attachment is checked, while requireActivity still needs this
        // fragment to be attached.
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
        // This is false when there is no active network or when the active network reports it is
        // not connected.
        return activeNetwork != null && activeNetwork.isConnected
    }


    fun hideLoading() {
        // An exception from dismiss is printed instead of thrown, and isShowLoading is cleared
        // either way.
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
            // The text changes only while the dialog is visible, so a call before showLoading
            // changes nothing.
            if (loadingDF.isVisible)
                loadingDF.setTextLoading(message)
        }
        // This also clears isShowLoading, which leaves isAdded as the only guard for the next
        // showLoading.
        isShowLoading = false
    }

    fun showFragment(frg: BottomSheetDialogFragment, tag:String){
        // Using childFragmentManager ties the shown sheet to this fragment's lifecycle.
        frg.show(childFragmentManager, tag)
    }
}
