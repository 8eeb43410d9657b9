/*
 * Runs the app's main screen: a view pager holding the home host fragment, a side drawer menu, a
 * bottom navigation bar and an expandable AI shortcut. Navigation is done by posting action ids to
 * the changePage LiveData of the app-wide App.appNavigationViewModel, while this activity recolors
 * the bottom-bar icons to mark the chosen tab. onCreate wires every listener and publishes a
 * delegate on App.navigationDelegate so other screens can hide or show the bar, flag new
 * notifications or open chat. onResume refreshes the profile header, the notification badge, the
 * notification permission and, when online, the update banner each time the screen comes back.
 * Network calls go through ApiBase().execute, and the listeners written here hide the loading
 * indicator in onResult.
 */
package com.torvedor.android.view.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.OnBackPressedCallback
import androidx.core.app.ActivityCompat
import androidx.core.net.toUri
import androidx.core.text.HtmlCompat
import androidx.core.view.GravityCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torvedor.android.App
import com.torvedor.android.R
import com.torvedor.android.dao.api.ApiBase
import com.torvedor.android.dao.api.ApiDelegates
import com.torvedor.android.dao.api.WebServiceFactory
import com.torvedor.android.dao.db.SharedPreferencesHelper
import com.torvedor.android.dao.model.ResponseProfile
import com.torvedor.android.dao.model.request.RequestPagination
import com.torvedor.android.databinding.ActivityMainBinding
import com.torvedor.android.helper.AppResources
import com.torvedor.android.helper.Constant
import com.torvedor.android.helper.ThemeManager
import com.torvedor.android.helper.ViewPagerAdapter
import com.torvedor.android.view.dialog.DialogChangeBio
import com.torvedor.android.view.dialog.DialogConfirmTwoOption
import com.torvedor.android.view.dialog.DialogReport
import com.torvedor.android.view.dialog.DialogStartTicket
import com.torvedor.android.view.fragment.auth.DialogRules
import com.torvedor.android.view.fragment.base.FragmentBase
import com.torvedor.android.view.fragment.home.FragmentHomeHost
import com.torvedor.android.viewmodel.AppNavigationViewModel
import kotlinx.coroutines.launch
import okhttp3.MultipartBody

class ActivityMain : ActivityBase() {

    /**
     * lateinit, assigned at the start of onCreate before the coroutine that uses it; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var themeManager: ThemeManager
    /**
     * Set to true when the dark-mode switch starts a theme change, so later switch events are
     * ignored while it stays true; it is public, so code outside this class can read or reset it.
     */
    var isChangingTheme = false
    /**
     * True only during the App.EXIT_INTERVAL window after a back press that no fragment consumed;
     * a second such press inside that window calls finishAffinity.
     */
    private var doubleBackToExitPressedOnce = false
    /**
     * Holds the pager's pages; handleBackPressInCurrentFragment looks up the visible page through
     * it by the pager's current index.
     */
    private lateinit var adapter: ViewPagerAdapter
    private lateinit var frgHome: FragmentHomeHost
    private lateinit var animationCountDown: Animation
    /**
     * The same object as App.appNavigationViewModel, so page changes posted here reach every
     * observer of that app-wide model, and its state outlives this activity.
     */
    val navigationViewModel: AppNavigationViewModel =
        App.appNavigationViewModel
    /**
     * Request code passed together with NOTIFICATION_PERMISSION to requestPermissions in onResume.
     */
    private val NOTIFICATION_REQUEST_PERMISSIONS = 4
    private val NOTIFICATION_PERMISSION = arrayOf(Manifest.permission.POST_NOTIFICATIONS)

    lateinit var binding: ActivityMainBinding
    /**
     * Kept in a field so onDestroy can compare it by identity with App.navigationDelegate.
     */
    private var navigationDelegate: App.OnNavigationInteraction? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        // Enable edge-to-edge display for the activity
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)

        themeManager = ThemeManager.getInstance(this)
        // Runs in lifecycleScope, so the theme work is cancelled if the activity is destroyed
        // before it finishes.
        lifecycleScope.launch {
            themeManager.applyThemeFromPreferences()
        }

        animationCountDown =
            AnimationUtils.loadAnimation(App.context, R.anim.scale_up)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Opens the home page on start. postValue delivers on the main thread later; if several
        // values are posted before delivery, observers see only the last one.
        navigationViewModel.changePage.postValue(R.id.action_move_home)

        adapter = ViewPagerAdapter(this.supportFragmentManager)

        frgHome = FragmentHomeHost()

        binding.menu.linBio.setOnClickListener {
            // BioChangeListener gets this activity so it can act on the new bio once the dialog
            // finishes.
            DialogChangeBio.newInstance(BioChangeListener(this)).show(supportFragmentManager, "dialogBio")

        }
        // The home host is the only page added here, tagged with its class's simple name.
        adapter.addFragment(
            frgHome,
            FragmentHomeHost::class.simpleName.toString()
        )

        // Keeps up to four pages on each side of the current one alive instead of destroying and
        // recreating them.
        binding.mainContent.viewPagerMain.offscreenPageLimit = 4
        binding.mainContent.viewPagerMain.adapter =
            adapter

        // The drawer opens from the END edge, which is the right side in left-to-right layouts and
        // the left side in right-to-left ones.
        binding.imgMenu.setOnClickListener {
            if (binding.drawerLayout.isDrawerOpen(GravityCompat.END)) {
                binding.drawerLayout.closeDrawers()
            } else {
                binding.drawerLayout.openDrawer(GravityCompat.END)
            }
        }

        // The expand animation makes the AI panel visible as soon as it starts; its end and repeat
        // callbacks do nothing.
        val slideUpAnimation =
            AnimationUtils.loadAnimation(this, R.anim.push_right_in)
        slideUpAnimation.setAnimationListener(object :
            Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                binding.linAiExpanded.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {

            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })

        // The collapse animation sets the AI panel to GONE as soon as it starts.
        val slideDownAnimation =
            AnimationUtils.loadAnimation(this, R.anim.push_left_out)
        slideDownAnimation.setAnimationListener(object :
            Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                binding.linAiExpanded.visibility = View.GONE
            }

            override fun onAnimationEnd(animation: Animation) {
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })

        // Tapping the collapsed handle swaps it for the expanded panel; tapping the panel itself
        // swaps them back.
        binding.imgAiHandler.setOnClickListener {
            binding.imgAiHandler.visibility = View.GONE
            binding.linAiExpanded.visibility = View.VISIBLE
            binding.linAiExpanded.startAnimation(slideUpAnimation)
        }
        binding.linAiExpanded.setOnClickListener {
            binding.imgAiHandler.visibility = View.VISIBLE
            binding.linAiExpanded.visibility = View.GONE
            binding.linAiExpanded.startAnimation(slideDownAnimation)
        }

        binding.imgExplore.setOnClickListener {
            binding.drawerLayout.closeDrawers()
            navigationViewModel.changePage.postValue(R.id.action_home_explore)
        }
        // The AI entry and the robot icon do the same thing: collapse the panel, hide the bottom
        // bar and open the AI page.
        binding.linAi.setOnClickListener {
            binding.linAiExpanded.visibility = View.GONE
            binding.imgAiHandler.visibility = View.VISIBLE
            App.navigationDelegate?.hideNav()
            navigationViewModel.changePage.postValue(R.id.action_home_ai)
        }
        binding.imgAiRobot.setOnClickListener {
            binding.linAiExpanded.visibility = View.GONE
            binding.imgAiHandler.visibility = View.VISIBLE
            App.navigationDelegate?.hideNav()
            navigationViewModel.changePage.postValue(R.id.action_home_ai)
        }

        // The wallet page opens with the bottom bar hidden, as do the notification, support and AI
        // pages.
        binding.menu.tvWallet.setOnClickListener {
            App.navigationDelegate?.hideNav()
            binding.drawerLayout.closeDrawers()
            navigationViewModel.changePage.postValue(R.id.action_home_walleter)
        }

        binding.menu.tvReport.setOnClickListener {
            binding.drawerLayout.closeDrawers()
            DialogReport.newInstance(
                "program",
                "0", ReportDoneListener()
            ).show(this@ActivityMain.supportFragmentManager, "dialogReport")
        }

        // Clears the saved new-notification flag before hiding the badge, so onResume does not
        // show the badge again for notifications already opened.
        binding.frmNotif.setOnClickListener {
            val sharedPref = SharedPreferencesHelper(applicationContext)
            sharedPref.sharedPreferencesSave(SharedPreferencesHelper.KEY_B_NEW_NOTIF, false)
            binding.imgNewNotif.visibility = View.GONE
            App.navigationDelegate?.hideNav()
            navigationViewModel.changePage.postValue(R.id.actionNotif)
        }

        binding.menu.imgEditProfile.setOnClickListener {
            binding.drawerLayout.closeDrawers()
            openMenuProfile()
        }

        binding.menu.tvSupport.setOnClickListener {
            binding.drawerLayout.closeDrawers()
            App.navigationDelegate?.hideNav()
            navigationViewModel.changePage.postValue(R.id.action_home_support_list)
        }

        binding.menu.tvRules.setOnClickListener {
            binding.drawerLayout.closeDrawers()
            DialogRules.newInstance().show(
                supportFragmentManager,
                "dialogRules"
            )
        }


        // Opens the store's details page for this package through the store app set with
        // setPackage; if that app is missing, startActivity throws and the catch shows a toast
        // instead.
        binding.menu.tvRate.setOnClickListener {
            try {
                val intent =
                    Intent(Intent.ACTION_EDIT)
                intent.data =
                    "bazaar://details?id=$packageName".toUri()
                intent.setPackage("com.farsitel.bazaar")
                startActivity(intent)
            } catch (anfe: java.lang.Exception) {
                App.getApp(application)
                    .toaster(
                        AppResources.getString(R.string.bazaar_poll_error),
                        this@ActivityMain
                    )
            }
        }


        // Each bottom-bar item posts its page action and then retints the four icons through the
        // matching show method.
        binding.lineMenuExplorer.setOnClickListener {
            App.navigationDelegate?.showNav()
            navigationViewModel.changePage.postValue(R.id.action_home_explore)
            showExplorer()
        }

        // Chat opens only through checkChatAndMoveChatPage, which runs this block only when the
        // server reports the user as verified.
        binding.linMenuChat.setOnClickListener {
            this.checkChatAndMoveChatPage {
                App.navigationDelegate?.showNav()
                navigationViewModel.changePage.postValue(R.id.action_home_chat)
            }
        }
        binding.linMenuHome.setOnClickListener {
            App.navigationDelegate?.showNav()
            navigationViewModel.changePage.postValue(R.id.action_move_home)
            showHome()
        }
        // openMenuCategory posts the category action itself, unlike the other items, which post it
        // inline.
        binding.linMenuCat.setOnClickListener {
            openMenuCategory()
        }

        // isCanRunChangeSwitch is a public field declared further down with the value true; it is
        // cleared here and set back 250 ms later by the delayed post below.
        isCanRunChangeSwitch = false
        // The dark-mode preference defaults to true when it was never saved, so a fresh install
        // starts with the switch on.
        val isDark =
            SharedPreferencesHelper(App.context).sharedPreferencesLoad(
                SharedPreferencesHelper.KEY_B_DARK,
                true
            )
        binding.menu.switchDark.isChecked = isDark

        // Ignore the switch callback fired by restoring its saved state
        Handler(Looper.getMainLooper()).postDelayed({
            isCanRunChangeSwitch = true
        }, 250)
        // Two guards apply: isCanRunChangeSwitch drops the callback fired while restoring the
        // switch, and isChangingTheme drops any further toggle once a change has begun.
        // applyDarkMode receives the mode currently saved in preferences, read just before, and
        // not the switch's new checked state.
        binding.menu.switchDark.addOnStatusChangedListener {
            if (isCanRunChangeSwitch) {
                if (!isChangingTheme) {
                    isChangingTheme = true

                    val sharedPref = SharedPreferencesHelper(App.context)
                    val nowMode = sharedPref.sharedPreferencesLoad(
                        SharedPreferencesHelper.KEY_B_DARK,
                        true
                    )

                    // Shows a wait message while the theme change runs.
                    App.getApp(application)
                        .toaster("کمی صبر کنید...", this@ActivityMain)


                    lifecycleScope.launch {
                        applyDarkMode(nowMode)
                    }
                }
            }
        }

        // The logout confirmation uses the shared two-option dialog; ExitConfirmListener decides
        // what each button does.
        binding.menu.tvLogout.setOnClickListener {
            DialogConfirmTwoOption.newInstance(
                AppResources.getString(R.string.exitNow),
                AppResources.getString(R.string.exited),
                AppResources.getString(
                    R.string.global_yes
                ),
                AppResources.getString(
                    R.string.global_no
                ),
                ExitConfirmListener(this@ActivityMain)).show(supportFragmentManager, "dialogExit")
        }

        // Other screens reach this activity through the app-wide App.navigationDelegate. Each
        // onCreate replaces it with a delegate bound to the newest instance; onDestroy drops its own.
        navigationDelegate = object :
            App.OnNavigationInteraction {
            override fun hideNav() {
                this@ActivityMain.hideNavigation()
            }

            override fun showNav() {
                this@ActivityMain.showNavigation()
            }

            override fun onNewNotif() {
                runOnUiThread {
                    binding.imgNewNotif.visibility = View.VISIBLE
                }
            }

            override fun changeStatusBarColor(color: String) {
            }

            override fun revertStatusBarColor() {
            }

            override fun openChatActivity() {
                checkChatAndMoveChatPage {

                }
            }

        }
        App.navigationDelegate = navigationDelegate


        // Back presses go to the visible fragment first. If it does not consume the press, the
        // first press returns to home, shows the bar, arms the exit flag and shows a snackbar.
        // Only a second press before the delayed reset fires calls finishAffinity. For example,
        // with an interval of 2000 ms, a second press after 1.5 s exits and one after 2.5 s starts
        // the cycle again.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (!handleBackPressInCurrentFragment()) {
                        if (doubleBackToExitPressedOnce) {
                            finishAffinity()
                            return
                        }
                        navigationViewModel.changePage.postValue(R.id.action_move_home)
                        showHome()
                        showNavigation()
                        doubleBackToExitPressedOnce = true
                        showSnack(AppResources.getString(R.string.global_exit_title))
                        Handler(
                            Looper.getMainLooper()
                        ).postDelayed(
                            {
                                // postDelayed reads App.EXIT_INTERVAL as milliseconds.
                                doubleBackToExitPressedOnce =
                                    false
                            },
                            App.EXIT_INTERVAL
                        )
                    }
                }
            })

        // Observed with this activity as lifecycle owner, so updates arrive only while it is
        // started and stop when it is destroyed. Only the first profile in the list is used, and
        // an empty list leaves the avatar unchanged.
        navigationViewModel.profileList.observe(this) {
            if (it.isNotEmpty()) {
                val data = it.first()

                // The avatar URL is the avatar base path joined to the profile's avatar value, and
                // the stored token goes in the x-access-token header of the image request.
                val glideUrl = GlideUrl(
                    WebServiceFactory.BASE_SERVER_PATH_FOR_AVATAR + data.avatar,
                    LazyHeaders.Builder()
                        .addHeader(
                            "x-access-token",
                            SharedPreferencesHelper.token
                        )
                        .build()
                )
                // The logo shows while loading and on error; thumbnail(0.25f) first loads the same
                // image at a quarter of its size.
                val glide: RequestBuilder<Drawable?> =
                    Glide.with(applicationContext)
                        .load(glideUrl)
                        .error(R.drawable.logo)
                        .thumbnail(0.25f)
                        .placeholder(R.drawable.logo)
                // Glide's into() replaces any earlier request on this view, so this load and the
                // one in onResume both target the same ImageView and the later call wins.
                glide.into(binding.menu.imgAvatar)
            }
        }

        // The first hint chains into the second, and showHome marks the home icon as selected.
        showHelpCat()
        showHome()
    }

    /**
     * Shows loading, fetches the user's data, saves it as the current user and decides by its
     * status. Only "verified" closes the drawer, opens chat, tints the chat icon and runs
     * runnable. "pending", "rejected" and "not verified" each show a dialog with their own texts.
     * Any other status keeps the default "not active" texts with notVerified false. For example,
     * "rejected" shows the denied texts with notVerified false. Failures show a toast, a logout
     * response logs the user out, and onResult hides the loading indicator.
     */
    private fun checkChatAndMoveChatPage(runnable: Runnable) {
        showLoading()
        val call = retrofitService.getUserData()
        ApiBase().execute(
            call,
            object :
                ApiDelegates.OnWebServicesResponse {
                override fun onSuccess(result: Any) {
                    // The result arrives untyped, so it is turned into a JSON tree and parsed
                    // again as ResponseProfile; asJsonObject throws IllegalStateException if the
                    // result is not a JSON object.
                    val json = Gson().toJsonTree(result).asJsonObject.toString()
                    val profile: ResponseProfile =
                        Gson().fromJson(
                            json,
                            ResponseProfile::class.java
                        )
                    SharedPreferencesHelper(
                        App.context
                    ).saveUser(profile)
                    // hasError starts true and is cleared only in the verified branch, so every
                    // other status, including an unknown one, ends in the dialog.
                    var notVerified = false
                    var hasError = true

                    var title = AppResources.getString(R.string.noActive)
                    var subTitle = AppResources.getString(R.string.plzActive)
                    when (profile.user.status) {
                        "pending" -> {
                            title =
                                AppResources.getString(R.string.acceptNow)
                            subTitle =
                                AppResources.getString(R.string.willAccept)
                        }

                        "verified" -> {
                            binding.drawerLayout.closeDrawers()
                            navigationViewModel.changePage.postValue(R.id.action_home_chat)
                            showChatList()
                            runnable.run()
                            hasError = false
                        }

                        "rejected" -> {
                            title = AppResources.getString(R.string.deniedAcc)
                            subTitle = AppResources.getString(R.string.seTkt)
                        }

                        "not verified" -> {
                            notVerified = true
                            title = AppResources.getString(R.string.noActive)
                            subTitle = AppResources.getString(R.string.plzActive)
                        }
                    }

                    if (hasError) {
                        // The first button starts the activation for a user who is not verified;
                        // the second lets a refused user open a support ticket.
                        DialogConfirmTwoOption.newInstance(
                            title,
                            subTitle,
                            AppResources.getString(R.string.donedone),
                            AppResources.getString(R.string.newTkt),
                            ChatMoveConfirmListener(notVerified, this@ActivityMain)
                        ).show(
                            this@ActivityMain.supportFragmentManager,
                            "dialogConfirmTwoOption"
                        )
                    }
                }

                override fun onFailed(message: String) {
                    App.getApp(
                        this@ActivityMain.application
                    )
                        .toaster(message)
                }

                override fun onLogOut() {
                    App.getApp(this@ActivityMain.application).logout(this@ActivityMain)
                }

                override fun onResult(code: Int) {
                    this@ActivityMain.hideLoading()
                }

            })
    }

    /**
     * Asks for a ticket title, then sends a multipart request with only a title part and null for
     * the other two parts. Loading is shown before the call, and TicketStartResponseListener
     * handles the response.
     */
    fun addTicket() {
        DialogStartTicket.newInstance(object : DialogStartTicket.Interaction {
            override fun onStartedTicket(title: String) {
                val titlePart = MultipartBody.Part.createFormData("title", title)
                this@ActivityMain.showLoading()
                ApiBase().execute(
                    this@ActivityMain.retrofitService.newTicket(titlePart, null, null),
                    TicketStartResponseListener(this@ActivityMain))
            }

        }).show(supportFragmentManager, "dialogStartTicket")
    }

    /**
     * Gate for the dark-mode switch listener in onCreate; false from there until 250 ms after the
     * switch state is restored.
     */
    var isCanRunChangeSwitch = true
    /**
     * Shows the category hint once. Its flag is saved only when the target is tapped, and since
     * the hint cannot be cancelled that tap is the only way out. The tap then chains into the chat
     * hint; if the flag is already saved, it goes straight there.
     */
    private fun showHelpCat() {
        if (!SharedPreferencesHelper(
                App.context
            ).sharedPreferencesLoad(
                SharedPreferencesHelper.KEY_B_INTRO_MAIN_MENU_CATEGORY,
                false
            )
        ) {
            TapTargetView.showFor(
                this,
                TapTarget.forView(
                    findViewById(R.id.linMenuCat),
                    AppResources.getString(R.string.cats),
                    AppResources.getString(R.string.helpCats)
                )
                    .outerCircleColor(R.color.brand)      // Specify a color for the outer circle
                    .outerCircleAlpha(0.88f)       // Specify the alpha amount for the outer circle
                    .targetCircleColor(R.color.white)     // Specify a color for the target circle
                    .titleTextSize(20)                  // Specify the size (in sp) of the title text
                    .titleTextColor(R.color.white)      // Specify the color of the title text
                    .descriptionTextSize(16)            // Specify the size (in sp) of the description text
                    .descriptionTextColor(R.color.black)  // Specify the color of the description text
                    .textColor(R.color.black)            // Specify a color for both the title and description text
                    .textTypeface(Typeface.SANS_SERIF)  // Specify a typeface for the text
                    .dimColor(R.color.black)            // If set, will dim behind the view with 30% opacity of the given color
                    .drawShadow(true)                   // Whether to draw a drop shadow or not
                    .cancelable(false)                  // Whether tapping outside the outer circle dismisses the view
                    .tintTarget(true)                   // Whether to tint the target view's color
                    .transparentTarget(false)           // Specify whether the target is transparent (displays the content underneath)
                    .targetRadius(60),                  // Specify the target radius (in dp)
                object : TapTargetView.Listener() {
                    override fun onTargetClick(view: TapTargetView) {
                        SharedPreferencesHelper(
                            App.context
                        ).sharedPreferencesSave(SharedPreferencesHelper.KEY_B_INTRO_MAIN_MENU_CATEGORY, true)
                        showHelpProfile()
                        super.onTargetClick(view)
                    }
                }
            )
        } else {
            showHelpProfile()
        }
    }

    /**
     * Second one-time hint, pointing at the chat item. It shows only while
     * KEY_B_INTRO_MAIN_MENU_PROFILE is unsaved, and HelpProfileTapListener handles the tap.
     */
    private fun showHelpProfile() {
        if (!SharedPreferencesHelper(
                App.context
            ).sharedPreferencesLoad(
                SharedPreferencesHelper.KEY_B_INTRO_MAIN_MENU_PROFILE,
                false
            )
        ) {
            TapTargetView.showFor(
                this,
                TapTarget.forView(
                    findViewById(R.id.linMenuChat),
                    AppResources.getString(R.string.chat_help_title),
                    AppResources.getString(R.string.chat_help)
                )
                    .outerCircleColor(R.color.brand)      // Specify a color for the outer circle
                    .outerCircleAlpha(0.88f)       // Specify the alpha amount for the outer circle
                    .targetCircleColor(R.color.white)     // Specify a color for the target circle
                    .titleTextSize(20)                  // Specify the size (in sp) of the title text
                    .titleTextColor(R.color.white)      // Specify the color of the title text
                    .descriptionTextSize(16)            // Specify the size (in sp) of the description text
                    .descriptionTextColor(R.color.black)  // Specify the color of the description text
                    .textColor(R.color.black)            // Specify a color for both the title and description text
                    .textTypeface(Typeface.SANS_SERIF)  // Specify a typeface for the text
                    .dimColor(R.color.black)            // If set, will dim behind the view with 30% opacity of the given color
                    .drawShadow(true)                   // Whether to draw a drop shadow or not
                    .cancelable(false)                  // Whether tapping outside the outer circle dismisses the view
                    .tintTarget(true)                   // Whether to tint the target view's color
                    .transparentTarget(false)           // Specify whether the target is transparent (displays the content underneath)
                    .targetRadius(60),                  // Specify the target radius (in dp)
                HelpProfileTapListener()
            )
        }
    }

    /**
     * Callbacks checkUpdate reports through; onResume's implementation shows loading in onStart,
     * decides about the update banner in onResult and hides loading in onDoneCall.
     */
    interface OnUpdateCheck {
        fun onStart()
        fun onError(err: String)
        fun onResult(serverVersion: String)
        fun onDoneCall()
    }

    /**
     * Reports through delegates in the order onStart, then onResult or onError, then onDoneCall
     * from onResult. A logout response is ignored and does not log the user out.
     */
    fun checkUpdate(
        delegates: OnUpdateCheck,
        retrofitService: WebServiceFactory
    ) {
        delegates.onStart()
        val call = retrofitService.getAndroidVersion()

        ApiBase().execute(call, UpdateCheckResponseListener(delegates))
    }

    /**
     * Requests the first page of follow requests and only checks whether it is empty: a non-empty
     * page shows the notification badge, and an empty one leaves the badge as it was. A logout
     * response does nothing, failures show a toast and onResult hides loading.
     */
    private fun getFollowRequests() {
        val call = retrofitService.followRequests(
            RequestPagination(1)
        )
        ApiBase().execute(
            call,
            object :
                ApiDelegates.OnWebServicesResponse {
                override fun onSuccess(result: Any) {
                    // asJsonArray throws IllegalStateException if the result is not a JSON array.
                    val json = Gson().toJsonTree(result).asJsonArray.toString()
                    // Items are parsed as Any because only the list's size matters here.
                    val listType = object : TypeToken<ArrayList<Any>>() {}.type
                    val list: ArrayList<Any> =
                        Gson().fromJson(json, listType)
                    if (list.isNotEmpty()) {
                        binding.imgNewNotif.visibility = View.VISIBLE
                    }
                }

                override fun onFailed(message: String) {
                    App.getApp(this@ActivityMain.application)
                        .toaster(message, this@ActivityMain)
                }

                override fun onLogOut() {

                }

                override fun onResult(code: Int) {
                    this@ActivityMain.hideLoading()
                }

            })
    }

    /**
     * Runs on every return to the screen: badge from the saved flag, follow requests, notification
     * permission, profile header, avatar and, when online, the update check.
     */
    override fun onResume() {
        super.onResume()
        val sharedPref = SharedPreferencesHelper(applicationContext)
        if (sharedPref.sharedPreferencesLoad(
                SharedPreferencesHelper.KEY_B_NEW_NOTIF,
                false
            )
        )
            App.navigationDelegate?.onNewNotif()

        this.getFollowRequests()

        // POST_NOTIFICATIONS is a runtime permission only from API 33. It is checked on every
        // resume, so the request repeats until it is granted, though the system may stop showing
        // the dialog after repeated denials.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            if (ActivityCompat.checkSelfPermission(
                    applicationContext,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(NOTIFICATION_PERMISSION, NOTIFICATION_REQUEST_PERMISSIONS)
            }
        }

        val userCached = SharedPreferencesHelper(App.context).currentUser


        // The header is filled only when a cached user with a name exists. The bio gets the
        // statusYou prefix only when it is non-empty; otherwise tvStatus keeps its earlier text.
        if (userCached != null && userCached.user.name != null) {
            binding.menu.tvName.setText(userCached.user.name)
            val status = userCached.user.bio
            if (status != null) {
                if (status.isNotEmpty()) {
                    binding.menu.tvStatus.setText(
                        AppResources.getString(R.string.statusYou) + userCached.user.bio
                    )
                }
            }

            // A TextView with marquee ellipsizing scrolls only while it is selected.
            binding.menu.tvStatus.setSelected(true)
            binding.menu.imgVerify.visibility =
                if (userCached.user.isVerify)
                    View.VISIBLE
                else
                    View.GONE
        }

        // Here the avatar comes from avatarAddress used as the whole URL, unlike the profileList
        // observer, which joins a base path and avatar.
        if (userCached?.user != null) {
            val glideUrl =
                GlideUrl(
                    userCached.user.avatarAddress,
                    LazyHeaders.Builder()
                        .addHeader(
                            "x-access-token",
                            SharedPreferencesHelper.token
                        )
                        .build()
                )
            val glide: RequestBuilder<Drawable> =
                Glide.with(applicationContext)
                    .load(glideUrl)
                    .error(R.drawable.logo)
                    .thumbnail(0.25f)
                    .placeholder(R.drawable.logo)
            glide.into(binding.menu.imgAvatar)
        }


        if (isNetworkConnected()) {
            checkUpdate(
                object : OnUpdateCheck {
                    override fun onStart() {
                        showLoading()
                    }

                    override fun onError(err: String) {
                    }

                    override fun onResult(serverVersion: String) {
                        // The server version is compared with the installed one number by number,
                        // a missing number counting as 0, so "1.1" is newer than "1.0.9". Any
                        // character other than digits and dots makes toInt() throw
                        // NumberFormatException here.
                        val latest = serverVersion.split(".").map { it.trim().toInt() }
                        // Anything after the first "-" in the installed version name is dropped
                        // before splitting, so "2.3.1-beta" becomes [2, 3, 1].
                        val installed = packageManager.getPackageInfo(packageName, 0).versionName
                            .split("-")[0].split(".").map { it.trim().toInt() }
                        // Trace: latest "1.2" against installed "1.2.0" compares 1 with 1, 2 with
                        // 2 and 0 (filled in) with 0. No result is non-zero, so firstOrNull gives
                        // null, ?: turns it into 0 and the banner stays hidden.
                        val latestIsNewer = ((0 until maxOf(latest.size, installed.size))
                            .map { latest.getOrElse(it) { 0 }.compareTo(installed.getOrElse(it) { 0 }) }
                            .firstOrNull { it != 0 } ?: 0) > 0
                        if (latestIsNewer) {
                            // A newer server version shows the banner in red and turns the version
                            // label into an update button.
                            binding.linUpdate.visibility = View.VISIBLE
                            binding.tvUpdate.text =
                                "نسخه جدید " + serverVersion + " برای دانلود موجود است."
                            binding.tvUpdate.setTextColor(Color.RED)
                            binding.tvVersionApp.text = "بروزرسانی"
                            // The text blinks between 0.5 and full alpha in 200 ms steps,
                            // reversing and repeating without end after a 500 ms start offset.
                            val anim: Animation =
                                AlphaAnimation(0.5f, 1.0f)
                            anim.duration =
                                200 //You can manage the time of the blink with this parameter
                            anim.startOffset = 500
                            anim.repeatMode = Animation.REVERSE
                            anim.repeatCount = Animation.INFINITE

                            binding.tvUpdate.startAnimation(anim)
                            // The store is opened as in the rate menu item; a missing store app is
                            // caught and shown as a toast.
                            binding.tvVersionApp.setOnClickListener {
                                try {
                                    val intent =
                                        Intent(Intent.ACTION_VIEW)
                                    intent.data = "bazaar://details?id=${packageName}".toUri()
                                    intent.setPackage("com.farsitel.bazaar")
                                    startActivity(intent)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    App.getApp(application).toaster("کافه بازار روی دستگاه شما نصب نیست.")
                                }
                            }
                        } else {
                            // Otherwise the banner is hidden and the label text is reset.
                            binding.linUpdate.visibility = View.GONE
                            binding.tvUpdate.text = "نسخه نرم افزار"
                        }
                    }

                    override fun onDoneCall() {
                        hideLoading()
                    }

                }, retrofitService
            )
        }
    }

    /**
     * Opens the profile page but tints the icons exactly as showHome does: home with the brand
     * color, the other three white.
     */
    private fun openMenuProfile() {
        navigationViewModel.changePage.postValue(R.id.action_home_profile)

        binding.imgMenuHome.setColorFilter(
            Constant.getNightModeColor(
                App.context,
                R.color.brand
            ), PorterDuff.Mode.SRC_IN
        )
        binding.imgMenuCategory.setColorFilter(
            Constant.getNightModeColor(
                App.context,
                R.color.white
            ), PorterDuff.Mode.SRC_IN
        )
        binding.imgMenuChat.setColorFilter(
            Constant.getNightModeColor(
                App.context,
                R.color.white
            ), PorterDuff.Mode.SRC_IN
        )
        binding.imgMenuExplore.setColorFilter(
            Constant.getNightModeColor(
                App.context,
                R.color.white
            ), PorterDuff.Mode.SRC_IN
        )
    }

    /**
     * Each of the four tint methods gives the brand color to one bottom-bar icon and white to the
     * other three; Constant.getNightModeColor resolves each color for the current night mode. This
     * one selects chat.
     */
    private fun showChatList() {
        binding.imgMenuExplore.setColorFilter(
            Constant.getNightModeColor(
                App.context,
                R.color.white
            ), PorterDuff.Mode.SRC_IN
        )

        binding.imgMenuCategory.setColorFilter(
            Constant.getNightModeColor(
                App.context,
                R.color.white
            ), PorterDuff.Mode.SRC_IN
        )
        binding.imgMenuHome.setColorFilter(
            Constant.getNightModeColor(
                App.context,
                R.color.white
            ), PorterDuff.Mode.SRC_IN
        )



        binding.imgMenuChat.setColorFilter(
            Constant.getNightModeColor(
                App.context,
                R.color.brand
            ), PorterDuff.Mode.SRC_IN
        )
    }

    /**
     * Selects the explore icon.
     */
    private fun showExplorer() {
        binding.imgMenuCategory.setColorFilter(
            Constant.getNightModeColor(
                App.context,
                R.color.white
            ), PorterDuff.Mode.SRC_IN
        )

        binding.imgMenuHome.setColorFilter(
            Constant.getNightModeColor(
                App.context,
                R.color.white
            ), PorterDuff.Mode.SRC_IN
        )


        binding.imgMenuChat.setColorFilter(
            Constant.getNightModeColor(
                App.context,
                R.color.white
            ), PorterDuff.Mode.SRC_IN
        )
        binding.imgMenuExplore.setColorFilter(
            Constant.getNightModeColor(
                App.context,
                R.color.brand
            ), PorterDuff.Mode.SRC_IN
        )
    }


    /**
     * Selects the home icon; also used by the back handler and on start.
     */
    private fun showHome() {
        binding.imgMenuHome.setColorFilter(
            Constant.getNightModeColor(
                App.context,
                R.color.brand
            ), PorterDuff.Mode.SRC_IN
        )
        binding.imgMenuCategory.setColorFilter(
            Constant.getNightModeColor(
                App.context,
                R.color.white
            ), PorterDuff.Mode.SRC_IN
        )
        binding.imgMenuChat.setColorFilter(
            Constant.getNightModeColor(
                App.context,
                R.color.white
            ), PorterDuff.Mode.SRC_IN
        )
        binding.imgMenuExplore.setColorFilter(
            Constant.getNightModeColor(
                App.context,
                R.color.white
            ), PorterDuff.Mode.SRC_IN
        )
    }

    /**
     * Posts the category action first, then selects the category icon.
     */
    private fun openMenuCategory() {
        navigationViewModel.changePage.postValue(R.id.action_home_category)
        binding.imgMenuCategory.setColorFilter(
            Constant.getNightModeColor(
                App.context,
                R.color.brand
            ), PorterDuff.Mode.SRC_IN
        )
        binding.imgMenuHome.setColorFilter(
            Constant.getNightModeColor(
                App.context,
                R.color.white
            ), PorterDuff.Mode.SRC_IN
        )
        binding.imgMenuChat.setColorFilter(
            Constant.getNightModeColor(
                App.context,
                R.color.white
            ), PorterDuff.Mode.SRC_IN
        )
        binding.imgMenuExplore.setColorFilter(
            Constant.getNightModeColor(
                App.context,
                R.color.white
            ), PorterDuff.Mode.SRC_IN
        )
    }

    /**
     * Always shows the bottom bar first, even when the fragment consumes the press. It returns the
     * visible page's onBackPressed result, where true means consumed, and false for any page that
     * is not a FragmentBase.
     */
    private fun handleBackPressInCurrentFragment(): Boolean {
        showNavigation()
        val currentFragment = adapter.getFragment(
            binding.mainContent.viewPagerMain.currentItem
        )
        return if (currentFragment is FragmentBase) {
            currentFragment.onBackPressed()
        } else {
            false
        }
    }


    /**
     * Working to hide navigation
     */
    fun hideNavigation() {
        binding.linNavigation.visibility = View.GONE
    }

    /**
     * Working to show navigation
     */
    fun showNavigation() {
        binding.linNavigation.visibility = View.VISIBLE
    }


    /**
     * Working to show snack
     */
    private fun showSnack(msg: String) {
        // msg is placed inside an HTML font tag to make it white, so any markup in msg is
        // interpreted as well. The action button calls finishAffinity at once, without waiting for
        // a second back press.
        val snackbar = Snackbar.make(
            binding.root, HtmlCompat.fromHtml(
                "<font color=\"#ffffff\">${msg}</font>", HtmlCompat.FROM_HTML_MODE_LEGACY
            ), Snackbar.LENGTH_SHORT
        )
            .setAction(
                AppResources.getString(R.string.global_backExit)
            ) { finishAffinity() }
            .setActionTextColor(
                Color.YELLOW
            )
        snackbar.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        App.isOnMainActivity = false
        if (App.navigationDelegate === navigationDelegate) App.navigationDelegate = null
    }
}
