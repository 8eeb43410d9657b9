/*
 * Starts the app from ActivitySplash under Robolectric with StubServer on and checks where the
 * start chain leads. Without a token it reaches the start screen, and offline it shows a network
 * dialog whose retry checks again. With a stored token it reaches the main screen after refreshing
 * an expired token and storing base data, and that data is skipped when it was loaded recently.
 * Each test gets a fresh Device, and prefs builds a SharedPreferencesHelper over the app's stored
 * preferences on each read.
 */
package com.torvedor.android

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.auth0.android.jwt.JWT
import com.torvedor.android.dao.db.SharedPreferencesHelper
import com.torvedor.android.run.Device
import com.torvedor.android.view.activity.ActivityMain
import com.torvedor.android.view.activity.ActivitySplash
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowNetworkInfo

/** The start: App.onCreate, the splash, the network check and the stored-token chain. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class StartTest {
    private lateinit var device: Device
    /**
     * A getter, so it is built only after setUp has made the device.
     */
    private val prefs get() = SharedPreferencesHelper(device.app)

    @Before
    fun setUp() {
        StubServer.use()
        App.dialogNetwork = null // a new process
        device = Device(shots = null, log = {})
    }

    @Test
    fun withoutTokenTheSplashShowsTheVersionThenTheStartScreen() {
        device.start(ActivitySplash::class.java)
        assertEquals(App.currentVersion, 100)
        assertTrue(device.texts().contains("Version 1.0.01"))
        // The splash moves on to the start screen only after this wait.
        device.wait(6.0)
        assertEquals("ActivityAuth / FragmentStart", device.screenName())
        assertTrue(device.has("btnLogin") && device.has("btnRegister"))
    }

    @Test
    fun offlineTheNetworkDialogShowsAndRetryChecksAgain() {
        val cm = device.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network is what the app's check sees as offline.
        shadowOf(cm).setActiveNetworkInfo(null)
        device.start(ActivitySplash::class.java)
        assertTrue(device.screenName() + device.texts(), device.has("network_retry"))
        // still offline: a new splash takes the place of the first and asks again
        val first = device.activity
        device.tap("network_retry")
        val second = device.activity
        // Retry finishes the first splash and starts another one that checks again.
        assertTrue(first.isFinishing && second !== first && device.has("network_retry"))
        // Connected Wi-Fi info, so the next retry passes.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        device.tap("network_retry").wait(6.0)
        assertEquals("ActivityAuth / FragmentStart", device.screenName())
        assertTrue(second.isFinishing)
    }

    @Test
    fun anExpiredTokenIsRefreshedAndTheBaseDataAndUserAreStoredBeforeMainOpens() {
        val name = "start" + System.nanoTime() % 100000
        // A token for a new user that expired three hours ago.
        val expired = StubServer.expiredToken(StubServer.newUser(name), hoursAgo = 3)
        prefs.sharedPreferencesSave("access_token", expired)
        device.start(ActivitySplash::class.java).until(20.0) { activity is ActivityMain }

        val dao = App.db.appDao()
        // Cities, sports and genres must all be stored before main opens.
        assertTrue(dao.getAllCity().isNotEmpty() && dao.getAllSport().isNotEmpty() && dao.getAllGenre().isNotEmpty())
        val token = prefs.sharedPreferencesLoad("access_token", "")
        // The stored token must be new and unexpired; isExpired(0) allows no leeway.
        assertFalse(token == expired || JWT(token).isExpired(0))
        // The user's profile is stored too, under the new user's name.
        assertEquals(name, prefs.currentUser!!.user.username)
    }

    @Test
    fun theBaseDataIsNotLoadedAgainWithinADay() {
        val dao = App.db.appDao()
        // Cities are cleared so that a reload would show up.
        dao.deleteAllCity()
        prefs.sharedPreferencesSave("access_token", StubServer.newUser("day" + System.nanoTime() % 100000))
        // Last update 3_600_000 ms (one hour) ago, well within a day.
        prefs.sharedPreferencesSave("base_data_last_update_time", (System.currentTimeMillis() - 3_600_000).toString())
        device.start(ActivitySplash::class.java).until(20.0) { activity is ActivityMain }
        // Still empty, so the base data was not loaded.
        assertTrue(dao.getAllCity().isEmpty())
    }
}
