/*
 * Runs the launch screen, which decides where the user goes next. onCreate draws the one-shot logo
 * animation and the version label, then checks the network. Offline, it shows the shared
 * no-network dialog; the dialog's retry calls back into retry. Online, checkRefreshToken reloads
 * base data at most daily, then either refreshes an expiring token or moves on. goNext then loads
 * the profile or goes to auth. Saved preferences (access token, last base-update time) carry the
 * state between steps and runs.
 */
package com.torvedor.android.view.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import com.auth0.android.jwt.JWT
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torvedor.android.App
import com.torvedor.android.R
import com.torvedor.android.dao.api.ApiBase
import com.torvedor.android.dao.api.ApiDelegates
import com.torvedor.android.dao.db.SharedPreferencesHelper
import com.torvedor.android.dao.model.ModelCity
import com.torvedor.android.dao.model.ModelGenre
import com.torvedor.android.dao.model.ModelSports
import com.torvedor.android.dao.model.ResponseOtpRefresh
import com.torvedor.android.dao.model.ResponseProfile
import com.torvedor.android.dao.model.request.RequestRefreshToken
import com.torvedor.android.databinding.ActivitySplashBinding
import com.torvedor.android.helper.AppResources
import com.torvedor.android.helper.ThemeManager
import com.torvedor.android.view.dialog.DialogNetwork
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
import kotlinx.coroutines.launch
import pl.droidsonroids.gif.GifDrawable
import retrofit2.Call
import java.lang.reflect.Type

class ActivitySplash : ActivityBase() {
    private lateinit var binding: ActivitySplashBinding
    private lateinit var themeManager: ThemeManager

    override fun onCreate(savedInstanceState: Bundle?) {
        // Lets the layout draw edge to edge behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        super.onCreate(savedInstanceState)
        themeManager = ThemeManager.getInstance(this)
        // The theme is applied in a coroutine bound to this activity's lifecycle, so it is
        // cancelled if the splash is destroyed first.
        lifecycleScope.launch {
            themeManager.applyThemeFromPreferences()
        }


        // The dialog is created once per process and reused. onRetry reads retry of the splash that
        // shows it when tapped, and by then the assignment below has run.
        if (App.dialogNetwork == null)
            App.dialogNetwork = DialogNetwork.newInstance(object :
                DialogNetwork.Interaction {
                override fun onRetry() {
                    (App.dialogNetwork?.activity as? ActivityBase)?.retry?.run()
                }
            })

        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val gifDrawable    = GifDrawable(resources, R.drawable.splash_anim)
        // A loop count of 1 plays the animation once instead of repeating it.
        gifDrawable.loopCount = 1
        binding.imgLogo.setImageDrawable(gifDrawable)

        AppCenter.start(
            application, "<APP_CENTER_SECRET>",
            Analytics::class.java, Crashes::class.java
        )

        // Market code appended to the shown version
        val marketCode = when (App.MARKET) {
            App.Companion.MARKETS.BZR -> {
                "1"
            }
            App.Companion.MARKETS.SITE -> {
                "0"
            }
            App.Companion.MARKETS.EN -> {
                "3"
            }
        }
        val pInfo = packageManager.getPackageInfo(packageName, 0)
        val versionName = pInfo.versionName
        // Takes the part before any "-" and keeps the third dot-separated field; for "2.3.15-beta"
        // this gives "2.3.15", then 15. A version with fewer than three fields, or a non-numeric
        // third field, throws here.
        App.buildVersionPatchNumber = versionName.split("-")[0].split(".")[2].trim().toInt()
        // Drops the dots from the same prefix, so "2.3.15" becomes 2315.
        App.currentVersion = versionName.split("-")[0].replace(".", "").trim().toInt()
        binding.tvVersion.text =
            AppResources.getString(R.string.version_code, versionName.split("-")[0]) + marketCode
        checkNetAndGo()

        // Online, the retry goes straight to the token check and skips the network gate in
        // checkNetAndGo.
        retry = Runnable {
            if (isNetworkConnected(true)) {
                checkRefreshToken()
            } else {
                // Still offline, so a new splash starts from the beginning in place of this one.
                startActivity(Intent(this, ActivitySplash::class.java))
                finish()
            }
        }
    }


    private fun checkNetAndGo() {
        // The non-null assertion relies on onCreate having created the shared dialog before this
        // call.
        if (isNetworkConnected(true)) {
            checkRefreshToken()
        } else App.dialogNetwork!!.show(supportFragmentManager, "noNetwork")
    }

    /**
     * Picks one of three paths. With a token and stale base data, it reloads cities, sports and
     * genres in turn and then runs again. With a token and fresh data, it checks expiry. Without a
     * token, it goes to goNext, which leads to login. The update time defaults to "0", so on a
     * first run with a token the gap is huge and a reload happens.
     */
    private fun checkRefreshToken() {
        val token =
            SharedPreferencesHelper(App.context).sharedPreferencesLoad(SharedPreferencesHelper.KEY_S_ACCESS_TOKEN, "")
        val lastUpdateTime =
            SharedPreferencesHelper(App.context).sharedPreferencesLoad(
                SharedPreferencesHelper.KEY_S_BASE_UPDATE,
                "0"
            )
        val sinceLastUpdate = System.currentTimeMillis() - lastUpdateTime.toLong()
        // Base data is reloaded at most once a day
        if (token.isNotEmpty() && sinceLastUpdate > DateUtils.DAY_IN_MILLIS) {
            // Each loader starts the next step from its onResult callback, not from onSuccess, so
            // the chain goes on after a response even when nothing was stored.
            getAllCities {
                getSportList {
                    getGenres {
                        // The timestamp must be saved before the recursive call. The second pass
                        // then sees an age near zero and takes the expiry branch instead of
                        // reloading forever.
                        SharedPreferencesHelper(App.context).sharedPreferencesSave(
                            SharedPreferencesHelper.KEY_S_BASE_UPDATE,
                            System.currentTimeMillis().toString()
                        )
                        checkRefreshToken()
                    }
                }
            }
        } else if (token.isNotEmpty()) {
            val jwt = JWT(token)
            // 7200 seconds (two hours) is the leeway given to the library's expiry check.
            if (jwt.isExpired(7200)) {
                refreshToken()
            } else {
                goNext()
            }
        } else {
            goNext()
        }
    }

    /**
     * Sends the saved device id, falling back to App.fcmId. A new token is saved and the flow goes
     * on. A failure shows the message and goes on with the old token. A logout forces the login
     * screen.
     */
    private fun refreshToken() {
        val deviceId =
            SharedPreferencesHelper(App.context).sharedPreferencesLoad(SharedPreferencesHelper.KEY_AUTH_FCM, App.fcmId)
        val call = retrofitService.refreshToken(RequestRefreshToken(deviceId))
        val api = ApiBase()
        api.execute(call, object : ApiDelegates.OnWebServicesResponse {
                override fun onSuccess(result: Any) {
                    // ApiBase hands back an untyped result, so it is turned into a JSON tree and
                    // parsed again into the typed response.
                    val jo = Gson().toJsonTree(result).asJsonObject
                    val response = Gson().fromJson(
                        jo.toString(),
                        ResponseOtpRefresh::class.java
                    )
                    SharedPreferencesHelper(App.context).sharedPreferencesSave(
                        SharedPreferencesHelper.KEY_S_ACCESS_TOKEN,
                        response.token
                    )
                    goNext()
                }

                override fun onResult(code: Int) {
                }

                override fun onFailed(message: String) {
                    App.getApp(application).toaster(message)
                    goNext()
                }

                override fun onLogOut() {
                    goNext(true)
                }
            })
    }

    /**
     * Saves the fetched user and opens the main screen. A failed fetch still opens the main screen
     * with whatever user is already saved. Only a logout sends the user to auth.
     */
    private fun getProfiles() {
        val call = retrofitService.getUserData()
        val api = ApiBase()
        api.execute(call, object : ApiDelegates.OnWebServicesResponse {
                override fun onSuccess(result: Any) {
                    val jo = Gson().toJsonTree(result).asJsonObject
                    val profile = Gson().fromJson(
                        jo.toString(),
                        ResponseProfile::class.java
                    )
                    SharedPreferencesHelper(App.context).saveUser(profile)
                    goMain()
                }

                override fun onResult(code: Int) {
                }

                override fun onFailed(message: String) {
                    goMain()
                }

                override fun onLogOut() {
                    goLogin()
                }
            })
    }

    /**
     * Parses the genre array into models and bulk-inserts it. The next step of the base-data chain
     * always runs from onResult.
     */
    private fun getGenres(runnable: Runnable) {
        val call = retrofitService.getMovieGenre()
        val api = ApiBase()
        api.execute(call, object : ApiDelegates.OnWebServicesResponse {
                override fun onSuccess(result: Any) {
                    // asJsonArray throws if the result is not a JSON array.
                    val jo = Gson().toJsonTree(result).asJsonArray
                    val listType: Type =
                        object : TypeToken<ArrayList<ModelGenre?>?>() {}.type
                    val genres = Gson().fromJson<ArrayList<ModelGenre>>(jo.toString(), listType)
                    App.db.appDao().insertBulkGenre(genres)
                }

                override fun onResult(code: Int) {
                    runnable.run()
                }

                override fun onFailed(message: String) {}
                override fun onLogOut() {}
            })
    }

    /**
     * Same pattern as getGenres, for the sport list.
     */
    private fun getSportList(runnable: Runnable) {
        val call = retrofitService.getSportList()
        val api = ApiBase()
        api.execute(call, object : ApiDelegates.OnWebServicesResponse {
                override fun onSuccess(result: Any) {
                    val jo = Gson().toJsonTree(result).asJsonArray
                    val listType: Type =
                        object : TypeToken<ArrayList<ModelSports?>?>() {}.type
                    val sports = Gson().fromJson<ArrayList<ModelSports>>(jo.toString(), listType)
                    App.db.appDao().insertBulkSport(sports)
                }

                override fun onResult(code: Int) {

                        runnable.run()
                }

                override fun onFailed(message: String) {}
                override fun onLogOut() {}
            })
    }

    /**
     * First step of the base-data chain. It stores the city list, then hands off to the sports
     * loader through the runnable.
     */
    private fun getAllCities(runnable: Runnable) {
        val call: Call<Any> = retrofitService.getCities()
        val apiBase = ApiBase()
        apiBase.execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(result: Any) {
                val jo = Gson().toJsonTree(result).asJsonArray
                val listType: Type =
                    object : TypeToken<ArrayList<ModelCity>>() {}.type
                val cities = Gson().fromJson<ArrayList<ModelCity>>(jo.toString(), listType)
                App.db.appDao().insertBulkCity(cities)
            }

            override fun onResult(code: Int) {

                runnable.run()
            }

            override fun onFailed(message: String) {}
            override fun onLogOut() {}

        })
    }

    /**
     * An empty saved token, or a forced login after a logout, leads to the auth screen after
     * App.splashTimer. Otherwise the profile is fetched after App.splashTimerHalf. Both paths keep
     * the splash on screen for a while first.
     */
    private fun goNext(tryLogin: Boolean = false) {
        if (SharedPreferencesHelper(this).sharedPreferencesLoad(
                SharedPreferencesHelper.KEY_S_ACCESS_TOKEN,
                ""
            ).isEmpty() || tryLogin
        ) {
            Handler(Looper.getMainLooper()).postDelayed({ goLogin() }, App.splashTimer)
        } else {
            Handler(Looper.getMainLooper()).postDelayed({ getProfiles() }, App.splashTimerHalf)
        }
    }

    /**
     * Clears the splash status flag before leaving. finish removes the splash from the back stack,
     * so Back does not return to it.
     */
    fun goMain() {
        SharedPreferencesHelper.setSplashStatus(false)
        startActivity(Intent(this, ActivityMain::class.java))
        finish()
    }

    /**
     * Same as goMain, but opens the auth screen.
     */
    fun goLogin() {
        SharedPreferencesHelper.setSplashStatus(false)
        startActivity(Intent(this, ActivityAuth::class.java))
        finish()
    }
}
