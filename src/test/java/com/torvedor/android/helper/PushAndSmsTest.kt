/*
 * Tests how the app handles what vendor services hand it. It checks a new messaging token, push
 * messages and how they are posted as notifications, and an SMS code filling the code fields. It
 * also checks Firebase setup when Play services answer, and badge counts broadcast to a launcher.
 * The tests set App's static flags and ShadowGoogleApiAvailability.answer. tearDown restores them
 * so later tests start from the same values.
 */
package com.torvedor.android.helper

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.torvedor.android.App
import com.torvedor.android.StubServer
import com.torvedor.android.dao.db.SharedPreferencesHelper
import com.torvedor.android.run.Device
import com.torvedor.android.run.ShadowGoogleApiAvailability
import com.torvedor.android.view.activity.ActivityMain
import com.torvedor.android.view.activity.ActivitySplash
import com.google.android.gms.common.ConnectionResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** What the device's vendor services hand the app: push messages, the SMS code, the icon badge. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PushAndSmsTest {
    /**
     * A new Device is built for each test in setUp.
     */
    private lateinit var device: Device
    private val prefs get() = SharedPreferencesHelper(device.app)

    @Before
    fun setUp() {
        StubServer.use()
        // App.dialogNetwork is static, so it is cleared to keep an earlier test's value out of
        // this one.
        App.dialogNetwork = null
        device = Device(shots = null, log = {})
    }

    @After
    fun tearDown() {
        App.isOnChatScreen = false
        // Puts back the Play services answer that only firebaseIsSetUpWhenPlayServicesAnswer
        // changes.
        ShadowGoogleApiAvailability.answer = ConnectionResult.SERVICE_MISSING
    }

    /**
     * "09" followed by nine random digits gives a fresh eleven-digit number for each sign-up.
     */
    private fun phone() = "09" + (100000000..999999999).random()

    @Test
    fun aPushLightsTheBellAndNotifiesWithATapIntoMainButNotWhileAChatIsOpen() {
        Robolectric.buildService(FCM::class.java).create().get().onNewToken("token-1")
        // The service's onNewToken stores the token under KEY_AUTH_FCM.
        assertEquals("token-1", prefs.sharedPreferencesLoad("KEY_AUTH_FCM", ""))

        // With a valid token stored first, the splash screen goes on to ActivityMain.
        prefs.sharedPreferencesSave("access_token", StubServer.newUser("push" + System.nanoTime() % 100000))
        device.start(ActivitySplash::class.java).until(20.0) { activity is ActivityMain }
        assertFalse(device.has("imgNewNotif"))
        device.push("New follower", "reza_m follows you")
        // A push sets KEY_NEW_NOTIF and shows the bell view that was absent before.
        assertTrue(prefs.sharedPreferencesLoad("KEY_NEW_NOTIF", false))
        assertTrue(device.has("imgNewNotif"))
        val shown = shadowOf(device.notifications()).allNotifications
        assertEquals(1, shown.size)
        assertEquals("New follower", shown[0].extras.getCharSequence("android.title").toString())
        // The notification's tap intent targets ActivityMain.
        assertEquals(ActivityMain::class.java.name, shadowOf(shown[0].contentIntent).savedIntent.component!!.className)
        device.push("", "a message with no title")
        // With an empty title, the body is still posted as the notification text.
        assertEquals("a message with no title", shadowOf(device.notifications()).allNotifications[0].extras.getCharSequence("android.text").toString())

        App.isOnChatScreen = true
        device.push("A message", "hello")
        // After two pushes outside a chat the manager still holds one notification, so each
        // replaces the last. While a chat is open, the third push adds none.
        assertEquals(1, shadowOf(device.notifications()).allNotifications.size)
    }

    @Test
    fun anSmsCodeIsEnteredOnTheCodeScreenAndInThePasswordDialog() {
        val phone = phone()
        device.start(ActivitySplash::class.java).until(10.0) { has("btnRegister") }
        device.tap("btnRegister").tap("checkRules").type("edtPhone", phone).tap("btnSendCode").until { has("otpView") }
        // The SMS code alone fills the code screen and moves on to the sign-up form.
        device.sms(StubServer.otpFor(phone)).until { has("edtUserName") }

        val other = phone()
        // The email makes the sign-up code go out under the email. StubServer.otpFor(other) below
        // then waits for the reset code alone and cannot return an earlier code for this phone.
        StubServer.newUser("sms" + System.nanoTime() % 100000, phone = other, email = "sms${System.nanoTime()}@example.com")
        device.start(ActivitySplash::class.java).until(10.0) { has("btnLogin") }
        device.tap("btnLogin").tap("tvForget").type("edtPhone", other).tap("btnDone").until { has("otpView") }
        val code = StubServer.otpFor(other)
        device.sms(code)
        // In the password dialog the SMS code is written into otpView, and the test checks it
        // there.
        assertEquals(code, (device.find("otpView") as EditText).text.toString())
    }

    @Test
    fun firebaseIsSetUpWhenPlayServicesAnswer() {
        val app = ApplicationProvider.getApplicationContext<App>()
        // Firebase is not set up until Play services report SUCCESS and App.onCreate runs again.
        assertTrue(FirebaseApp.getApps(app).isEmpty())
        ShadowGoogleApiAvailability.answer = ConnectionResult.SUCCESS
        app.onCreate()
        assertTrue(FirebaseApp.getApps(app).isNotEmpty())
        assertTrue(FirebaseMessaging.getInstance().isAutoInitEnabled)
    }

    @Test
    fun theBadgeGoesToTheLauncherThroughShortcutBadger() {
        val app = ApplicationProvider.getApplicationContext<App>()
        // a launcher that takes badge counts, as the device's would
        val launcher = ComponentName("com.example.launcher", "com.example.launcher.BadgeReceiver")
        // Registers a receiver for the badge action, so a launcher that accepts badge counts is
        // found.
        shadowOf(app.packageManager).addReceiverIfNotPresent(launcher)
        shadowOf(app.packageManager).addIntentFilterForReceiver(launcher, IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"))
        App.applyBadge(app, 3)
        val sent = shadowOf(app).broadcastIntents.last { it.action == "android.intent.action.BADGE_COUNT_UPDATE" }
        // App.applyBadge(app, 3) broadcasts the count 3 together with the app's package name.
        assertEquals(3, sent.getIntExtra("badge_count", -1))
        assertEquals(app.packageName, sent.getStringExtra("badge_count_package_name"))
    }
}
