/*
 * Sets up process-wide state when the app starts and keeps it in companion fields that the rest of
 * the app reads and writes. onCreate fills the context, database, font, package name, device id
 * and version numbers. When a network is up and Play Services is available, it also starts
 * Firebase and saves the messaging token once the token arrives asynchronously. The companion's
 * lateinit fields are valid only after onCreate has run. The toast and dialog helpers all store
 * into the shared toast and builder fields, so each call replaces what the last one left there.
 */
package com.torvedor.android

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.multidex.MultiDex
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.torvedor.android.dao.db.RoomDB
import com.torvedor.android.dao.db.SharedPreferencesHelper
import com.torvedor.android.dao.model.ModelUserListRandomItem
import com.torvedor.android.helper.AppResources
import com.torvedor.android.view.activity.ActivitySplash
import com.torvedor.android.view.dialog.DialogNetwork
import com.torvedor.android.viewmodel.AppNavigationViewModel
import io.socket.client.Socket
import me.leolin.shortcutbadger.ShortcutBadger

class App : Application() {

    /**
     * Callbacks a screen registers through navigationDelegate so code elsewhere can change the
     * status bar, open chat, report a notification or hide and show navigation without holding
     * that screen.
     */
    interface OnNavigationInteraction {
        fun changeStatusBarColor(color: String)
        fun revertStatusBarColor()
        fun openChatActivity()
        fun onNewNotif()
        fun hideNav()
        fun showNav()
    }

    /**
     * Registered through smsDelegate to receive a code taken from an incoming SMS.
     */
    interface OnSmsReceived {
        fun onNewSms(code: String)
    }


    /**
     * Everything here lives as long as the process does, so values carry across activities but
     * reset when the process is recreated.
     */
    companion object {
        lateinit var context: Context
        lateinit var db: RoomDB
        var mSocket: Socket? = null
        var navigationDelegate: OnNavigationInteraction? = null
        var smsDelegate: OnSmsReceived? = null
        /**
         * Reassigned by every dialog helper, so it holds the builder of the most recently shown
         * dialog.
         */
        lateinit var builder: AlertDialog.Builder
        var isShowChatRequests = false
        var isReadSms = false
        var isOnMainActivity = false
        var isBackFromStackSearch = false
        var currentVersion: Int = 0
        var buildVersionPatchNumber: Int = 0
        var isOnChatScreen = false
        var currentIndexOfTabSearch = 0
        var userListRandomCache: ArrayList<ModelUserListRandomItem> = arrayListOf()
        var userListRandomDataCache: ArrayList<ModelUserListRandomItem> = arrayListOf()
        var userListNearbyCache: ArrayList<ModelUserListRandomItem> = arrayListOf()

        /**
         * Built on first access, then that single instance is reused for the rest of the process.
         */
        val appNavigationViewModel: AppNavigationViewModel by lazy {
            AppNavigationViewModel(
                Application()
            )
        }


        /**
         * Positions that go with userListRandomCache and userListRandomDataCache and live
         * alongside them in the companion.
         */
        var randomIndex = 0
        var randomDataIndex = 0
        var dialogNetwork: DialogNetwork? = null
        var isNetworkOpen = false
        const val ACTIVATE_ACCOUNT: Long = 90000
        val MARKET = MARKETS.BZR
        lateinit var typeFaceRegular: Typeface
        lateinit var toast: Toast
        var splashTimer: Long = 5000
        /**
         * Computed once when the companion initialises (5000 - 1000 = 4000), so a later change to
         * splashTimer does not update it.
         */
        var splashTimerHalf = splashTimer - 1000
        var pkgName = ""
        var EXIT_INTERVAL = 2000L
        /**
         * Nullable because Settings.Secure.getString may return null.
         */
        var androidId: String? = ""
        var fcmId = ""
        var chatTypeTalk = false
        var chatTypeFun = false
        var chatTypeLong = false
        var isOpenFirstChat = false


        /**
         * The cast succeeds only when this class is the registered application class; otherwise it
         * throws ClassCastException.
         */
        fun getApp(context: Application): App {
            return context as App
        }

        fun getApp(context: Activity): App {
            return context.application as App
        }

        /**
         * The view's window token picks which window's soft keyboard closes, and flag 0 requests
         * no special hide behaviour.
         */
        fun hideKeyboard(context: Context, view: View) {
            val inputMethodManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }

        /**
         * A positive count shows that number on the launcher icon, and zero or a negative count
         * removes the badge, e.g. 3 shows 3 while 0 clears it.
         */
        fun applyBadge(context: Context, count: Int) {
            if (count > 0)
                ShortcutBadger.applyCount(context, count)
            else
                ShortcutBadger.removeCount(context)

        }

        enum class MARKETS { BZR, SITE, EN }

    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Comes after super because it works on the base context that super has just attached.
        MultiDex.install(this)

    }

    override fun onCreate() {
        super.onCreate()

        // Before onCreate runs, reading context throws because the lateinit is unset.
        context = applicationContext
        // Opened here so App.db is ready before any activity runs.
        db = RoomDB.getDatabase(applicationContext)

        // Must be set before replaceFont, which reads typeFaceRegular and would otherwise hit an
        // uninitialised lateinit.
        typeFaceRegular = Typeface.createFromAsset(assets, "font_en_num_reg.ttf")
        replaceFont()

        pkgName = packageName

        androidId = Settings.Secure.getString(
            contentResolver, Settings.Secure.ANDROID_ID
        )


        val pInfo = packageManager.getPackageInfo(packageName, 0)
        // Takes the third dot-separated part before any dash, e.g. versionName "1.2.3-beta" gives
        // "1.2.3", then "3", so 3. A name with fewer than three parts or a non-numeric part throws
        // here and stops startup.
        buildVersionPatchNumber = (pInfo.versionName.split("-")[0].split(".")[2]).trim().toInt()
        // Drops the dots from the part before the dash, e.g. "1.2.3-beta" becomes "123", so 123.
        currentVersion = (pInfo.versionName.split("-")[0].replace(".", "")).trim().toInt()

        val userId = Settings.Secure.getString(
            contentResolver, Settings.Secure.ANDROID_ID
        )

        var isConnected = false

        val connectivityManager =
            applicationContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // Null when there is no default network, which leaves isConnected false and skips all
        // Firebase setup for this launch.
        val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
        if (activeNetwork != null && activeNetwork.isConnected)
            isConnected = true

        // If either check fails, fcmId stays empty and Firebase is not initialised in this
        // process.
        if (isConnected && isGooglePlayServicesAvailable()) {
            try {
                FirebaseApp.initializeApp(applicationContext)

                val firebaseAnalytics = FirebaseAnalytics.getInstance(this@App)
                firebaseAnalytics.setUserId(userId)

                val firebaseInstance = FirebaseMessaging.getInstance()
                firebaseInstance.isAutoInitEnabled = true
                // The listener runs later, so fcmId is empty until the token task completes. On
                // success the token is also saved under KEY_AUTH_FCM.
                firebaseInstance.token.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        fcmId = task.result!!.toString()
                        SharedPreferencesHelper(applicationContext).sharedPreferencesSave(
                            SharedPreferencesHelper.KEY_AUTH_FCM, fcmId
                        )
                        Log.e("test", fcmId)
                    } else
                        Log.e("test", task.exception?.message.toString())
                }

                FirebaseMessaging.getInstance().subscribeToTopic("general").addOnSuccessListener {
                }

            } catch (e: Exception) {
                // Any exception during Firebase setup is caught and printed, so startup continues
                // without it.
                e.printStackTrace()
            }

        }

    }

    private fun isGooglePlayServicesAvailable(): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val status = googleApiAvailability.isGooglePlayServicesAvailable(applicationContext)
        // Only SUCCESS counts; states such as an update being required also return false.
        return status == ConnectionResult.SUCCESS
    }

    // Replaces the system monospace typeface with the app's regular font
    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    private fun replaceFont() {
        // MONOSPACE is a static field, so set receives null as the instance; from now on, every
        // later read of Typeface.MONOSPACE in the process returns the app font.
        val mMonospace = Typeface::class.java.getDeclaredField("MONOSPACE")
        mMonospace.isAccessible = true
        mMonospace.set(null, typeFaceRegular)
    }

    fun logout(activity: Activity) {
        // Clears all saved preferences before the splash screen starts, but the dark-mode choice,
        // which is the device's, not the account's.
        val preferences = SharedPreferencesHelper(activity)
        // Defaults to true when no dark-mode value was saved.
        val isDark = preferences.sharedPreferencesLoad(SharedPreferencesHelper.KEY_B_DARK, true)
        preferences.deleteAll()
        preferences.sharedPreferencesSave(SharedPreferencesHelper.KEY_B_DARK, isDark)

        // Started from the Application's context rather than an activity, which is why
        // FLAG_ACTIVITY_NEW_TASK is added.
        startActivity(Intent(activity, ActivitySplash::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        activity.finish()
    }

    fun toaster(txt: Any) {
        // Stored in the shared toast field, which keeps only the latest toast.
        toast = Toast.makeText(applicationContext, txt.toString(), Toast.LENGTH_SHORT)
        toast.show()

    }

    fun toaster(txt: Any, context: Activity) {

        val inflater = context.layoutInflater
        // Inflates the custom layout with the activity's toast root as parent; the text goes in
        // the layout's TextView and the layout becomes the toast's view.
        val layout = inflater.inflate(
            R.layout.custom_ui_toast,
            context.findViewById(R.id.toast_layout_root)
        )

        val text = layout.findViewById<View>(R.id.text) as TextView
        text.text = txt.toString()

        toast = Toast.makeText(applicationContext, txt.toString(), Toast.LENGTH_SHORT)
        toast.setView(layout)
        toast.show()

    }

    /**
     * Untitled and cancelable, with a single "done" button whose handler does nothing, so tapping
     * it just closes the dialog.
     */
    fun alertDialog(str: String, context: Context) {


        builder = MaterialAlertDialogBuilder(context)
        builder.setTitle("")
        builder.setCancelable(true)

        builder.setMessage(str).setNegativeButton(
            AppResources.getString(R.string.done)
        ) { dialog, which -> }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Runs the runnable before dismissing. Back or an outside tap closes the dialog without
     * running it, because it is cancelable.
     */
    fun alertDialogPositiveCancelable(
        str: String,
        context: Context,
        msg: String,
        runnable: Runnable
    ) {
        builder = MaterialAlertDialogBuilder(context)
        builder.setTitle("")
        builder.setCancelable(true)

        builder.setMessage(str)
            .setPositiveButton(
                msg
            ) { dialog, which ->
                runnable.run()
                dialog.dismiss()
            }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Same steps as alertDialogPositiveCancelable; which overload runs depends only on the
     * arguments passed.
     */
    fun alertDialog(str: String, context: Context, msg: String, runnable: Runnable) {
        builder = MaterialAlertDialogBuilder(context)
        builder.setTitle("")
        builder.setCancelable(true)

        builder.setMessage(str).setPositiveButton(
            msg
        ) { dialog, which ->
            runnable.run()
            dialog.dismiss()
        }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Each button runs its own runnable and then dismisses. Cancelling with back or an outside tap
     * runs neither runnable.
     */
    fun alertDialogChoose(
        msg: String,
        context: Context,
        positiveTxt: String,
        negativeTxt: String,
        runnablePos: Runnable,
        runnableNeg: Runnable
    ) {
        builder = MaterialAlertDialogBuilder(context)
        builder.setTitle("")
        builder.setCancelable(true)

        builder.setMessage(msg).setPositiveButton(
            positiveTxt
        ) { dialog, which ->
            runnablePos.run()
            dialog.dismiss()
        }.setNegativeButton(
            negativeTxt
        ) { dialog, which ->
            runnableNeg.run()
            dialog.dismiss()
        }
        val dialog = builder.create()
        dialog.show()
    }


}
