/*
 * Robolectric tests of chat activation, the user finder's three tabs (random cards, profile
 * filter, nearby) and the location reports sent from the chat page. Each test seeds users on
 * StubServer under names suffixed with n, then calls signIn. signIn stores a token and starts from
 * ActivitySplash until ActivityMain shows, and optionally grants location and sets a fix. The test
 * then drives the UI through Device and checks the server's view through me() and distance().
 * setUp clears App's static fields first, so leftovers from an earlier test do not change which
 * tab or dialog appears.
 */
package com.torvedor.android

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.torvedor.android.dao.db.SharedPreferencesHelper
import com.torvedor.android.run.Device
import com.torvedor.android.view.activity.ActivityChatActivation
import com.torvedor.android.view.activity.ActivityMain
import com.torvedor.android.view.activity.ActivitySplash
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast

/** Chat activation, finding people (random, by profile, nearby), starting a chat, sending the location. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w400dp-h800dp-mdpi") // tools/run's phone: on the default 470 dp the nearby list gets no height
class ChatFindTest {
    private lateinit var device: Device
    /**
     * JUnit builds a new instance for each test, so each test gets its own suffix, below one
     * million, for the names it registers.
     */
    private val n = System.nanoTime() % 1_000_000
    /**
     * Nullable, so a missing toast compares as null instead of throwing.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()
    private fun text(id: Int) = device.app.getString(id)

    @Before
    fun setUp() {
        StubServer.use()
        App.dialogNetwork = null
        App.currentIndexOfTabSearch = 0; App.isBackFromStackSearch = false // a new process: the finder opens on its first tab
        device = Device(shots = null, log = {})
    }

    /**
     * Without lat, no permission is granted and no fix is set. lon defaults to 0.0 and is used
     * only together with lat.
     */
    private fun signIn(token: String, lat: Double? = null, lon: Double = 0.0): Device {
        SharedPreferencesHelper(device.app).sharedPreferencesSave("access_token", token)
        // Waits up to 20 seconds for the splash screen to hand over to ActivityMain.
        device.start(ActivitySplash::class.java).until(20.0) { activity is ActivityMain }
        // The permissions are granted before the fix is set.
        if (lat != null) device.grant("ACCESS_FINE_LOCATION", "POST_NOTIFICATIONS").location(lat, lon)
        return device
    }

    private fun me(token: String) = StubServer.post("user/data", JSONObject(), token).getJSONObject("user")

    /**
     * Reports a location for any user directly to the server, without the app.
     */
    private fun at(token: String, lat: Double, lon: Double) =
        StubServer.post("location/update", JSONObject().put("lat", lat).put("lon", lon), token)

    /** How far (km) [username] is from the user of [token], in that user's nearby list. */
    private fun distance(token: String, username: String): Double {
        // Asks the server for the nearby list as seen by the user of token; first() throws when
        // username is absent from it.
        val list = StubServer.post("location/nearby", JSONObject(), token).getJSONArray("users")
        return (0 until list.length()).map { list.getJSONObject(it) }.first { it.getString("username") == username }.getDouble("distance")
    }

    private fun openFinder(tab: String? = null) {
        // The finder counts as loaded once it shows either a card's send button or the empty-state
        // text.
        device.tap("linMenuChat").until { has("btn_search_user") }.tap("btn_search_user").until { has("btnSendMsg") || has("tvNoData") }
        // A tab is chosen by its shown label, and the two seconds let its content load.
        if (tab != null) device.tap(tab).wait(2.0)
    }

    @Test
    fun activationSendsTheChosenTypesAndThePhotoThenTheUserIsVerified() {
        val token = StubServer.newUser("act$n")
        // A new user's first visit to the chat tab shows an OK prompt, which leads into
        // ActivityChatActivation.
        signIn(token).tap("linMenuChat").until { has("OK") }.tap("OK").until { activity is ActivityChatActivation }
        // The first save moves from the intro page to the type choice.
        device.tap("btnSave").until { has("tvTypeTalk") }
        device.tap("tvTypeTalk").tap("tvTypeFun").tap("btnSave").until { has("btnTake") }
        // Going on without a photo is refused with the plzPhotoFirst toast.
        device.tap("btnNext")
        assertEquals(text(R.string.plzPhotoFirst), toast())
        // After the camera grant, a photo is taken, and the next step reaches
        // FragmentChatPageDone.
        device.grant("CAMERA").tap("btnTake").photo().wait(4.0).tap("btnNext")
            .until { screenName().endsWith("FragmentChatPageDone") }
        device.tap("btnSave").until { activity is ActivityMain }

        // The server record shows the result: status verified and exactly the two chosen types
        // set.
        val user = me(token)
        assertEquals("verified", user.getString("status"))
        assertTrue(user.getBoolean("chat_for_talk") && user.getBoolean("chat_for_fun"))
        assertFalse(user.getBoolean("chat_for_rel"))
    }

    @Test
    fun selectTypeTakesOneOrTwoTypesOnly() {
        signIn(StubServer.newUser("typ$n")).start(ActivityChatActivation::class.java).until { has("btnSave") }
        device.tap("btnSave").until { has("tvTypeTalk") }
        // Saving with no type chosen is refused with plzOneTwo.
        device.tap("btnSave")
        assertEquals(text(R.string.plzOneTwo), toast())
        // Three types chosen are refused too, so the types page stays.
        device.tap("tvTypeLong").tap("tvTypeTalk").tap("tvTypeFun").tap("btnSave")
        assertTrue(device.has("tvTypeTalk"))
        ShadowToast.reset()
        // Tapping two of the three again leaves one chosen, which the save accepts, moving on to
        // the photo page.
        device.tap("tvTypeLong").tap("tvTypeFun").tap("btnSave").until { has("btnTake") }
    }

    @Test
    fun thePermissionPromptOpenOnARotationClosesIntoTheFinder() {
        // A verified user with no location permission first sees the linGps prompt.
        signIn(StubServer.verifiedUser("prm$n")).tap("linMenuChat").until { has("linGps") }
        // After a rotation, the prompt is reopened from the menu.
        device.rotate().tap("linMenuChat").until { has("linGps") }
        // Closing the prompt must still lead into the finder.
        device.tap("imgClose").until { has("btnSendMsg") || has("tvNoData") }
    }

    @Test
    fun leavingTheTypesWhileTheirSaveRunsStaysOnTheProfilePage() {
        val token = StubServer.newUser("tyl$n")
        signIn(token).start(ActivityChatActivation::class.java).until { has("btnSave") }
        device.tap("btnSave").until { has("tvTypeTalk") }
        // The save is started with a plain performClick, and nothing waits for its answer before
        // the back press below.
        device.tap("tvTypeTalk").find("btnSave")!!.performClick()
        device.back().wait(2.0) // back before the save answers
        assertFalse(device.has("tvTypeTalk") || device.has("btnTake"))
        // The server still records the type that was saved in the background.
        assertTrue(me(token).getBoolean("chat_for_talk"))
    }

    @Test
    fun randomCardsLeadToStartingAChatWhichSpendsOne() {
        val token = StubServer.verifiedUser("rnd$n")
        signIn(token, 1.0, 1.0)
        openFinder()
        // The first tap on a card's send button shows the message choices.
        device.tap("btnSendMsg").until { has("tvMsg1") }
        // The card's username is read so the success toast can be matched.
        val peer = (device.find("tvUsername") as TextView).text.toString()
        device.tap("btnSendMsg")
        // Sending before a message is picked gives the selectFirst toast.
        assertEquals(text(R.string.selectFirst), toast())
        device.tap("tvMsg1").tap("btnSendMsg").until { toast()?.contains(peer) == true }
        // Starting one chat leaves the user with 2 chats.
        assertEquals(2, me(token).getInt("chats_left"))
    }

    @Test
    fun aChatStartedFromACardComesBackToTheCardsOfTheLastLoadOnly() {
        signIn(StubServer.verifiedUser("rcb$n"), 2.0, 2.0)
        openFinder()
        // Leaving and reopening the finder loads the cards a second time, and the count is taken
        // after that load.
        device.back().until { has("btn_search_user") }
        openFinder()
        val cards = (device.find("viewPager") as ViewPager2).adapter!!.itemCount
        device.tap("btnSendMsg").until { has("tvMsg1") }
        // The card's user gets request_for_chat off, so this start ends on FragmentChatSocket,
        // which the next line waits for.
        StubServer.setUser((device.find("tvUsername") as TextView).text.toString(), JSONObject().put("request_for_chat", false))
        device.tap("tvMsg1").tap("btnSendMsg")
            .until { screenName().endsWith("FragmentChatSocket") }
        device.back().until { has("btnSendMsg") }
        // Coming back shows the same number of cards as the last load, not the two loads added
        // together.
        assertEquals(cards, (device.find("viewPager") as ViewPager2).adapter!!.itemCount)
    }

    /** Drags a finger across the pager [target] toward its next card; the card it shows after. */
    private fun swipe(target: String): Int {
        val pager = device.find(target) as ViewPager2
        // The drag starts at 80% of the pager's width, halfway down.
        val (from, y) = pager.width * 0.8f to pager.height / 2f
        val down = SystemClock.uptimeMillis()
        // Every event shares the same downTime and is recycled once dispatched.
        fun send(action: Int, x: Float, t: Long) = MotionEvent.obtain(down, down + t, action, x, y, 0).also { pager.dispatchTouchEvent(it); it.recycle() }
        send(MotionEvent.ACTION_DOWN, from, 0)
        // Ten moves run 16 ms apart, each 6% of the width farther left. With a 400 px pager the
        // finger goes from 320 to 80.
        for (i in 1..10) send(MotionEvent.ACTION_MOVE, from - pager.width * 0.06f * i, i * 16L)
        // The lift at 20% of the width ends a 60% leftward drag.
        send(MotionEvent.ACTION_UP, from - pager.width * 0.6f, 176)
        device.wait(1.0)
        // 1 means the pager moved from the first card to the second.
        return pager.currentItem
    }

    @Test
    fun afterSeveralProfileSearchesTheCardsStillSwipe() {
        // Two extra registered users make at least two cards appear.
        repeat(2) { StubServer.newUser("swc$n$it") } // two cards at least
        signIn(StubServer.verifiedUser("swp$n"), 3.0, 3.0)
        openFinder(text(R.string.tabExact))
        // Four profile searches run in a row; the filter tab is tapped again before each one after
        // the first.
        repeat(4) {
            if (it > 0) device.tap(text(R.string.tabExact)).wait(1.0)
            device.tap("btnSave").until { has("btnSendMsg") }
        }
        assertEquals(1, swipe("viewPager"))
    }

    @Test
    fun aProfileFilterSheetTurnedWithTheDeviceClosesRatherThanCrash() {
        signIn(StubServer.verifiedUser("rot$n"), 4.0, 4.0)
        openFinder(text(R.string.tabExact))
        device.rotate() // the sheet comes back without the screen it reports to
        // If the sheet is still shown, it is saved up to twice; it must not remain open
        // afterwards.
        repeat(2) { if (device.screenName().contains("DialogFragmentFindUser")) device.tap("btnSave") }
        assertFalse(device.screenName().contains("DialogFragmentFindUser"))
    }

    @Test
    fun theProfileFilterTakesGenderCityAndChatType() {
        val found = "flt$n"
        // Only this user matches every filter: female, city 7, open to chat and chat_for_talk set.
        // The next user has no female gender, and the one after has no chat settings.
        StubServer.verifiedUser(found, JSONObject().put("gender", "female").put("city_id", 7).put("request_for_chat", true).put("chat_for_talk", 1))
        StubServer.verifiedUser("flm$n", JSONObject().put("city_id", 7).put("request_for_chat", true).put("chat_for_talk", 1))
        StubServer.verifiedUser("flx$n", JSONObject().put("gender", "female").put("city_id", 7))
        signIn(StubServer.verifiedUser("flq$n"), 1.0, 1.0)
        openFinder(text(R.string.tabExact))
        // The city is picked from the spinner by its shown label.
        device.tap("relSex").tap(text(R.string.female)).tap("relCity").tap("linSpinner").tap("رشت").tap("btnDone")
        // The Talk type is chosen, and the search result is awaited until the matching name shows.
        device.tap("Talk").tap("btnSave").until { texts().contains(found) }
        assertFalse(device.texts().any { it.startsWith("flm") || it.startsWith("flx") })
    }

    @Test
    fun theChatPageSendsTheLocationAndNearbyListsWhoIsClose() {
        val near = "nbn$n"
        val nearToken = StubServer.verifiedUser(near)
        // The near user is at (10, 10) and the far one at (11, 10), about 111 km north.
        at(nearToken, 10.0, 10.0)
        at(StubServer.verifiedUser("nbf$n"), 11.0, 10.0)
        val myName = "nbm$n"
        // Signing in at 10.001° puts this user 0.001° of latitude from the near user, about 111 m,
        // which the distance check below expects as 0.1 km.
        signIn(StubServer.verifiedUser(myName), 10.001, 10.0)
        openFinder(text(R.string.tabGps))
        val list = device.find("recycler") as RecyclerView // the nearby list (the random cards beside it show anyone)
        val names = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvUsername).text.toString() }
        // Only the user about 111 m away is listed.
        assertEquals(listOf(near), names)

        // The distance is read from the near user's list, so it reflects the fix this app sent.
        assertEquals(0.1, distance(nearToken, myName), 0.05)
    }

    @Test
    fun withLocationOffThePromptOpensTheSettingsAndTheFixIsSentOnReturn() {
        val observer = StubServer.verifiedUser("obo$n")
        at(observer, 20.0, 20.0)
        val name = "lof$n"
        // Permission is granted but location is turned off, so the chat tab shows the gps_enable
        // prompt.
        signIn(StubServer.verifiedUser(name)).grant("ACCESS_FINE_LOCATION", "POST_NOTIFICATIONS").locationOff()
        device.tap("linMenuChat").until { has(text(R.string.gps_enable)) }.tap(text(R.string.gps_enable))
        device.location(20.003, 20.0).back().wait(2.0)   // the settings screen always answers RESULT_CANCELED
        // 0.003° of latitude is about 333 m, so about 0.3 km is expected once the fix is sent on
        // return.
        assertEquals(0.3, distance(observer, name), 0.05)
    }

    /** The fused fix is sent first; the GPS fix follows only when it lies more than 500 m away. */
    private fun sentAfterFixes(gpsMetresNorth: Double): Double {
        val observer = StubServer.verifiedUser("obs$n")
        // The observer sits at (30, 30), the same point the app first reports, so a distance of 0
        // means only the first fix reached the server.
        at(observer, 30.0, 30.0)
        val name = "fix$n"
        signIn(StubServer.verifiedUser(name), 30.0, 30.0)
        val lm = shadowOf(device.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        lm.setLastKnownLocation(LocationManager.GPS_PROVIDER, null) // the GPS fix comes after the fused one is sent
        device.tap("linMenuChat").until { has("btn_search_user") }.wait(1.0)
        lm.simulateLocation(Location("gps").apply {
            // Metres become degrees of latitude at 111,195 m per degree; for example, 700 m gives
            // about 0.0063°.
            latitude = 30.0 + gpsMetresNorth / 111_195; longitude = 30.0; accuracy = 10f; time = System.currentTimeMillis()
        })
        // Two seconds let the app handle the new GPS fix and send it if it does.
        device.wait(2.0)
        return distance(observer, name)
    }

    @Test
    fun aSecondFixFartherThan500mIsSent() = assertEquals(0.7, sentAfterFixes(700.0), 0.05)

    /**
     * 300 m is within 500 m, so the first fix stands and the distance stays about 0.
     */
    @Test
    fun aSecondFixWithin500mIsNotSent() = assertEquals(0.0, sentAfterFixes(300.0), 0.05)

    @Test
    fun withNoChatsLeftStartingAChatOffersTheWallet() {
        val token = StubServer.verifiedUser("nol$n")
        // A second user at (40, 40) gives the nearby tab someone to start a chat with.
        at(StubServer.verifiedUser("nlp$n"), 40.0, 40.0)
        // Two chats started through REST spend two of the user's chats before the app opens.
        repeat(2) { StubServer.post("chat/start", JSONObject().put("username", "nls$n$it".also { StubServer.newUser(it) }), token) }
        signIn(token, 40.0, 40.0)
        openFinder(text(R.string.tabGps))
        // A third start after the finder loaded spends the last chat behind the screen's back.
        StubServer.post("chat/start", JSONObject().put("username", "nlt$n".also { StubServer.newUser(it) }), token)
        // The app's start is refused, and the chargePlz offer shows.
        device.tap("Start chat").until { has("tvMsg2") }.tap("tvMsg2").tap("btnSendMsg").until { has(text(R.string.chargePlz)) }
        assertEquals("no chats left", toast())
        // The refused start leaves the count at 0.
        assertEquals(0, me(token).getInt("chats_left"))
    }
}
