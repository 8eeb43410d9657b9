/*
 * Hosts the chat home screen, with a "request" tab and a "friends" tab that drive a two-page view
 * pager, and reports the user's location to the chat service. onCreateView builds the tabs and
 * pages, then either creates the location helpers and starts a forced location send, or shows a
 * permission dialog that ends in navigation to the chat finder. Location fixes from the fused and
 * GPS providers both flow through gotNewLocation. That method filters them by accuracy and
 * distance before updateLocation posts them. onResume may forward "move_chat" and "search"
 * arguments to the friends page once, guarded by the global App.isOpenFirstChat flag.
 */
package com.torvedor.android.view.fragment.chat

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.torvedor.android.App
import com.torvedor.android.R
import com.torvedor.android.dao.api.ApiBase
import com.torvedor.android.dao.api.ApiDelegates
import com.torvedor.android.dao.db.SharedPreferencesHelper
import com.torvedor.android.dao.model.ResponsePublicError
import com.torvedor.android.dao.model.request.RequestLocation
import com.torvedor.android.databinding.FrgChatHomeBinding
import com.torvedor.android.helper.AppResources
import com.torvedor.android.helper.LocationHandler
import com.torvedor.android.helper.LocationSettingsHandler
import com.torvedor.android.helper.ViewPagerAdapter
import com.torvedor.android.view.dialog.DialogPermission
import com.torvedor.android.view.fragment.base.FragmentBase
import io.socket.client.IO
import java.net.URISyntaxException
import com.torvedor.android.dao.api.WebServiceFactory

class FragmentChatHome : FragmentBase() {

    private var _binding: FrgChatHomeBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so callbacks that can outlive the
     * view use _binding instead.
     */
    private val binding get() = _binding!!

    private var lastKnownLocation: Location? = null
    /**
     * When true, the next accepted fix is sent even if the user has not moved 500 m.
     * startSendLocation sets it and updateLocation clears it.
     */
    var isForceUpdate = false
    /**
     * Both lateinit helpers are created only by startLocationSending, so they stay uninitialized
     * when permissions were missing at view creation.
     */
    private lateinit var locationSettingsHandler: LocationSettingsHandler
    private lateinit var locationHandler: LocationHandler
    private var isSocketConnected = false
    private lateinit var resolutionLauncher: ActivityResultLauncher<IntentSenderRequest>
    private var openFirstChat : String = ""
    private var isBackToSearch : Boolean = false


    /**
     * Kept as a property so tab callbacks, the request delegate and onResume all act on the same
     * friends page instance.
     */
    val friends = FragmentChatFriends()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FrgChatHomeBinding.inflate(inflater, container, false)

        // Tab tags, not positions, select pages in the listener. Tag "request" maps to page 0 and
        // "friends" to page 1, which must match the addFragment order below.
        val tabRequest = binding.tabLayout.newTab().setText(AppResources.getString(R.string.req)).setTag("request")
        binding.tabLayout.addTab(tabRequest)
        val tabFriends = binding.tabLayout.newTab().setText(AppResources.getString(R.string.chatsMy)).setTag("friends")
        binding.tabLayout.addTab(tabFriends)

        App.navigationDelegate?.showNav()

        val request = FragmentChatRequest().apply {
            delegate = object : FragmentChatRequest.OnChatRequestDelegate {
                override fun onRequestChangeStatus() {
                    // Uses the nullable binding because the request page may report a status
                    // change after this view has been destroyed.
                    _binding?.viewPagerMain?.currentItem = 1
                    friends.refreshChat(true)
                }
            }
        }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                when (tab.tag) {
                    "request" -> {
                        binding.viewPagerMain.currentItem = 0
                    }

                    "friends" -> {
                        binding.viewPagerMain.currentItem = 1
                        friends.refreshChat()
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            // Reselecting the friends tab forces another refresh, while reselecting requests does
            // nothing.
            override fun onTabReselected(tab: TabLayout.Tab) {
                when (tab.tag) {
                    "friends" -> {
                        friends.refreshChat()
                    }
                }
            }
        })

        val adapter = ViewPagerAdapter(childFragmentManager).apply {
            addFragment(request, AppResources.getString(R.string.req))
            addFragment(friends, AppResources.getString(R.string.chatsMy))
        }

        binding.viewPagerMain.apply {
            // A limit of 2 keeps both pages alive, so the friends instance is not recreated when
            // the user switches tabs.
            offscreenPageLimit = 2
            setAdapter(adapter)
        }

        // The flag is consumed here, so a request to open the request tab applies to a single view
        // creation.
        if (App.isShowChatRequests) {
            App.isShowChatRequests = false
            tabRequest.select()
        } else {
            tabFriends.select()
        }

        // Location sending starts only when fine location (and, from Android 13, notification)
        // permission is already granted. Otherwise the dialog's close leads to
        // checkPermissionAndGoFinding.
        if (isHaveAllPermission()) {
            startLocationSending()
            startSendLocation()
        } else {
            DialogPermission.newInstance(object : DialogPermission.Interaction {
                override fun onClose() {
                    checkPermissionAndGoFinding()
                }
            }).show(getChildFragmentManager(), "dialogPermission")
        }

        return binding.root
    }

    /**
     * Expects startLocationSending to have run first, because it reads both lateinit helpers. If
     * permission is still missing, it re-shows the dialog and retries on close.
     */
    fun startSendLocation() {
        this.isForceUpdate = true
        if (!locationHandler.checkLocationPermissions()) {
            DialogPermission.newInstance(object : DialogPermission.Interaction {
                override fun onClose() {
                    startSendLocation()
                }
            }).show(getChildFragmentManager(), "dialogPermission")
            return;
        }

        // Once location settings are satisfied, both the fused and the GPS provider are queried,
        // and each non-null fix goes through the same filter.
        locationSettingsHandler.checkAndRequestLocationSettings(onSuccess = {
            locationHandler.getFusedLocation {
                if (it != null) gotNewLocation(it)
            }

            locationHandler.getGPSLocation {
                if (it != null) gotNewLocation(it)
            }
        }, onFailure = { })
    }

    private fun gotNewLocation(it: Location) {
        // Fixes with a reported accuracy radius of 5000 m or more are ignored. The first accepted
        // fix is always sent. For example, a later fix 300 m away is dropped, but one 600 m away
        // is sent, as is any fix while isForceUpdate is true.
        if (it.accuracy < 5000) {
            if (this.lastKnownLocation != null) {
                // Only send when moved far enough, unless an update is forced
                if (this.lastKnownLocation?.distanceTo(it)!! > 500 || this.isForceUpdate) {
                    // The stored location is updated before updateLocation checks visibility, so a
                    // fix recorded while hidden is not resent later unless the user moves or a
                    // send is forced.
                    this.lastKnownLocation = it
                    updateLocation(it.latitude, it.longitude)
                }
            } else {
                this.lastKnownLocation = it
                updateLocation(it.latitude, it.longitude)
            }
            println("GPS Lat: ${it.latitude}, Lng: ${it.longitude}")
        }
    }

    private fun startLocationSending() {
        // The launcher receives the result of the location-settings resolution dialog, and an OK
        // result retries the whole send.
        resolutionLauncher =
            registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    startSendLocation()
                }
            }

        locationSettingsHandler =
            LocationSettingsHandler(requireActivity(), resolutionLauncher)
        locationHandler = LocationHandler(requireActivity())
    }

    private fun updateLocation(lat: Double, lng: Double) {
        // Nothing is posted while the fragment is not visible. In that case isForceUpdate stays
        // set for the next fix.
        if (!isVisible) return;

        showLoading()
        // Clearing the flag before the request means that when both providers deliver fixes, only
        // the first is forced.
        this.isForceUpdate = false
        val call = retrofitServiceChat.updateLocation(RequestLocation(lat, lng))
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                val jsonObject = Gson().toJsonTree(response).asJsonObject
                val responsePublicError = Gson().fromJson(jsonObject.toString(), ResponsePublicError::class.java)
            }

            override fun onFailed(error: String) {
                showToast(error, this@FragmentChatHome)
            }

            override fun onLogOut() {}
            override fun onResult(code: Int) {
                // onResult hides the loading indicator that was shown before the call.
                hideLoading()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1001 handles a location-settings result delivered through the older
        // activity-result path. Here OK retries the send and a cancel shows a message that GPS is
        // needed.
        if (requestCode == 1001) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    startSendLocation()
                }

                Activity.RESULT_CANCELED -> {
                    showToast(AppResources.getString(R.string.gpsNeeded), this@FragmentChatHome)
                }
            }
        }
    }

    private fun checkPermissionAndGoFinding() {
        // If the helpers were never created, permissions are not re-checked here, and the user
        // goes straight to the finder.
        if (this::locationHandler.isInitialized) {
            if (!locationHandler.checkLocationPermissions()) {
                DialogPermission.newInstance(object : DialogPermission.Interaction {
                    override fun onClose() {
                        checkPermissionAndGoFinding()
                    }
                }).show(getChildFragmentManager(), "dialogPermission")
                return;
            }

            findNavController().navigate(R.id.actionUserChatFinder)
        } else {
            findNavController().navigate(R.id.actionUserChatFinder)
        }
    }

    private fun initSocketIO() {
        // Options force the websocket transport, pass the stored token as an x-access-token
        // header, and allow 3 reconnection attempts 500 ms apart, with a 60-second timeout.
        val options: IO.Options = IO.Options.builder()
            .setTransports(arrayOf("websocket"))
            .setExtraHeaders(mapOf(
                "transports" to listOf("websocket"),
                "x-access-token" to listOf(SharedPreferencesHelper.token)
            ))
            .setReconnection(true)
            .setReconnectionAttempts(3)
            .setReconnectionDelay(500)
            .setTimeout(60000)
            .build()

        try {
            // The socket is stored globally in App.mSocket. A malformed server address is only
            // printed, which leaves App.mSocket unchanged.
            App.mSocket = IO.socket(WebServiceFactory.BASE_SERVER_PATH_CHAT_IP_PORT, options)
            App.mSocket!!.connect()
        } catch (e: URISyntaxException) {
            e.printStackTrace()
        }
    }

    fun isHaveAllPermission(): Boolean {
        if (ContextCompat.checkSelfPermission(
                App.context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) return false
        // POST_NOTIFICATIONS exists only from API 33 (Tiramisu), so older versions need fine
        // location alone.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.checkSelfPermission(
                App.context,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }
    }

    override fun onResume() {
        super.onResume()
        if (arguments != null) {
            val args = arguments
            // App.isOpenFirstChat makes the hand-off to the friends page happen once. Later
            // resumes skip it until something else resets the flag. Missing arguments default to
            // an empty chat id and false.
            if (args != null && !App.isOpenFirstChat) {
                openFirstChat = args.getString("move_chat", "")
                isBackToSearch = args.getBoolean("search", false)
                friends.isOnSearch = isBackToSearch
                friends.openFirstChat(openFirstChat,isBackToSearch)
                App.isOpenFirstChat = true
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view be collected after destruction. From then on, reading
        // binding throws.
        _binding = null
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The bottom navigation is shown again whenever this fragment becomes visible to the user
        // in a pager.
        if (isVisibleToUser) {
            App.navigationDelegate?.showNav()
        }
    }
}
