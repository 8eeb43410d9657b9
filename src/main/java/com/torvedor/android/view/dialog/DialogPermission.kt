/*
 * Shows a bottom-sheet dialog that reports whether fine location and, on Android 13 and later,
 * notification permission are granted, and lets the user request each one, open the app's system
 * settings page or open a help screen. Click listeners are set up in onCreateView. The status rows
 * are redrawn by checkPermissions whenever the fragment resumes, gets a permission result or gets
 * an activity result. The caller's Interaction delegate is passed in through newInstance and is
 * told when the dialog is dismissed.
 */
package com.torvedor.android.view.dialog

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.torvedor.android.App
import com.torvedor.android.databinding.DialogPermissionGpsBinding
import com.torvedor.android.helper.AppResources
import com.torvedor.android.helper.Constant
import com.torvedor.android.view.fragment.base.BottomSheetFragmentBase
import com.google.android.material.R

import dev.doubledot.doki.ui.DokiActivity

class DialogPermission : BottomSheetFragmentBase(false) {


    /**
     * Held only in memory and not saved in the arguments, so it exists only on instances built by
     * newInstance.
     */
    private lateinit var delegate: Interaction
    private lateinit var binding: DialogPermissionGpsBinding
    /**
     * Request code for the notification prompt, which is started from the fragment so the result
     * comes back to this fragment's onRequestPermissionsResult.
     */
    private val notificationRequestPermission: Int = 4

    /**
     * Request code for the location prompt, which is started on the host activity, so that result
     * is delivered to the activity and not to this fragment.
     */
    private val PERMISSIONS_REQUEST_LOCATION = 2
    private val notificationPermission = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
    /**
     * The delegate is set only through newInstance; a fragment the system rebuilds without it
     * closes in onCreate, before it shows, so it never comes here.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        delegate.onClose()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (rotation, process restore), the dialog has no delegate: it closes.
        if (!::delegate.isInitialized) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {


        // Open the bottom sheet fully expanded once it is shown
        dialog!!.setOnShowListener { dia: DialogInterface ->
            val bottomSheetDialog = dia as BottomSheetDialog
            // design_bottom_sheet is the container that Material's BottomSheetDialog wraps the
            // content in, and BottomSheetBehavior.from needs that view to expand the sheet.
            val bottomSheet =
                bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            BottomSheetBehavior.from(bottomSheet).state =
                BottomSheetBehavior.STATE_EXPANDED
        }
        val view: View = inflater.inflate(com.torvedor.android.R.layout.dialog_permission_gps, container, false)
        binding = DialogPermissionGpsBinding.bind(view)

        // If the help screen fails to start, the click falls back to the settings button, so the
        // user still reaches the permission settings.
        binding.btnHelp.setOnClickListener {
            try {
                DokiActivity.start(App.context)
            } catch (e: Exception) {
                e.printStackTrace()
                binding.btnSetting.callOnClick()
            }
        }

        // Opens this app's details page in system settings, where permissions can be granted after
        // the user has declined the in-app prompt.
        binding.btnSetting.setOnClickListener {
            val intent =
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.fromParts(
                "package",
                requireActivity().packageName, null
            )
            intent.data = uri
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }

        binding.imgClose.setOnClickListener { dismiss() }
        // The click does nothing below API 33 or when the permission is already granted, so the
        // prompt is only shown when it can change something.
        binding.linNotification.setOnClickListener {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                if (ActivityCompat.checkSelfPermission(
                        App.context,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_GRANTED
                ) {

                    requestPermissions(
                        notificationPermission,
                        notificationRequestPermission
                    )
                }
            }
        }

        // Asks for fine location only when it is not yet granted; the row's status is updated by
        // onResume once the system prompt closes and the dialog resumes.
        binding.linGps.setOnClickListener {

            // Only ever holds the fine-location permission, so the request array has exactly one
            // entry.
            var permissionPermitList: MutableSet<String> = HashSet<String>()


            if (ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                permissionPermitList.add(Manifest.permission.ACCESS_FINE_LOCATION)
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    permissionPermitList.toTypedArray(),
                    PERMISSIONS_REQUEST_LOCATION
                )
            }

        }

        return view
    }


    companion object {
        /**
         * The arguments bundle is empty. The delegate is set straight on the instance, which is
         * why onCreate checks for it after the system rebuilds the fragment.
         */
        fun newInstance(
            delegate: Interaction,
        ): DialogPermission {

            val args = Bundle()
            val fragment = DialogPermission()

            fragment.delegate = delegate
            fragment.arguments = args
            return fragment


        }


    }

    /**
     * Coming back from the settings screen may have changed any permission, so both rows are
     * redrawn.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        checkPermissions()
    }

    /**
     * Runs after onCreateView, so binding is set, and it also covers results that went to the host
     * activity.
     */
    override fun onResume() {
        super.onResume()
        checkPermissions()
    }

    /**
     * Redraws both rows whatever the request code is.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        checkPermissions()
    }

    /**
     * Redraws both status rows from the current permission state, each as text, an icon and a tint
     * that depends on night mode: not granted shows a red close icon, granted shows a tick in the
     * Secondary color.
     */
    private fun checkPermissions() {
        var status =
            ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        if (status != PackageManager.PERMISSION_GRANTED) {
            binding.tvStatusGps.text = AppResources.getString(com.torvedor.android.R.string.not_granted)
            binding.imgStatusGps.setImageResource(com.torvedor.android.R.drawable.close)
            binding.imgStatusGps.setColorFilter(
                Constant.getNightModeColor(
                    App.context,
                    com.torvedor.android.R.color.red), PorterDuff.Mode.SRC_IN)
        } else {
            binding.tvStatusGps.text = AppResources.getString(com.torvedor.android.R.string.granted)
            binding.imgStatusGps.setImageResource(com.torvedor.android.R.drawable.ic_tick)
            binding.imgStatusGps.setColorFilter(
                Constant.getNightModeColor(
                    App.context,
                    com.torvedor.android.R.color.Secondary), PorterDuff.Mode.SRC_IN)
        }


        // Before Android 13, notifications need no runtime permission, so the notification row is
        // hidden.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            binding.linNotification.visibility = View.VISIBLE
        } else binding.linNotification.visibility = View.GONE

        // Example: on API 31 this block is skipped and the hidden row is still marked granted; on
        // API 33 with the permission denied, the row is marked not granted and the method returns
        // early.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(
                    App.context,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                binding.tvStatusNotification.text = AppResources.getString(com.torvedor.android.R.string.not_granted)
                binding.imgStatusNotification.setImageResource(com.torvedor.android.R.drawable.close)
                binding.imgStatusNotification.setColorFilter(
                    Constant.getNightModeColor(
                        App.context,
                        com.torvedor.android.R.color.red), PorterDuff.Mode.SRC_IN)
                return
            }

        }

        // Reached when the device is below API 33 or the notification permission is granted.
        binding.tvStatusNotification.text = AppResources.getString(com.torvedor.android.R.string.granted)
        binding.imgStatusNotification.setImageResource(com.torvedor.android.R.drawable.ic_tick)
        binding.imgStatusNotification.setColorFilter(
            Constant.getNightModeColor(
                App.context,
                com.torvedor.android.R.color.Secondary), PorterDuff.Mode.SRC_IN)
    }

    interface Interaction {
        fun onClose()
    }

    /**
     * Makes the window fill the screen with a transparent background, centers it, and lets the
     * back key close it, while touches outside the sheet do not.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog!!.window!!.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog!!.setCancelable(true)
        dialog!!.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog!!.window!!
            .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog!!.window!!.setGravity(Gravity.CENTER)
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog!!.setCanceledOnTouchOutside(false)

    }


}
