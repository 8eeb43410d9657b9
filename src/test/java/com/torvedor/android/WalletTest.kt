/*
 * Runs the wallet screen against StubServer under Robolectric, each test with a fresh user.
 * wallet() signs the user up on the server and can set stored fields such as the balance. It saves
 * the token and profile where the app reads them, then opens the wallet from the drawer. The tests
 * tap and read through Device. They check both what the screen shows and the user's record on the
 * server afterwards, read through user().
 */
package com.torvedor.android

import android.content.Intent
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.torvedor.android.dao.db.SharedPreferencesHelper
import com.torvedor.android.dao.model.ResponseProfile
import com.torvedor.android.helper.AppResources
import com.torvedor.android.helper.Constant
import com.torvedor.android.run.Device
import com.torvedor.android.view.activity.ActivityMain
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast

/** The wallet: balance, plans, buying one from the balance, charging by an amount. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class WalletTest {
    private lateinit var device: Device
    /**
     * Collects every line that Device logs, so opened() can find the last intent the app handed to
     * another app.
     */
    private val seen = ArrayList<String>()
    /**
     * Returns the text after "elsewhere: " on the most recent matching log line. It throws if
     * nothing has been opened yet.
     */
    private fun opened() = seen.last { it.contains("opens elsewhere") }.substringAfter("elsewhere: ")
    private val prefs get() = SharedPreferencesHelper(device.app)
    /**
     * name and token are set by wallet() and later read by user() and by StubServer.setUser in the
     * tests.
     */
    private var name = ""
    private var token = ""

    @Before
    fun setUp() {
        // Must come before Device is built, so the app's web service is created against the
        // server's port.
        StubServer.use()
        device = Device(shots = null, log = { seen += it })
    }

    /** A new user (with stored [fields] set as billing would) on the wallet screen, from the drawer. */
    private fun wallet(fields: JSONObject? = null): Device {
        // Appends up to six digits of nanoTime, so each run signs up a new username.
        name = "wal" + System.nanoTime() % 1000000
        token = StubServer.newUser(name)
        // Set before the profile is fetched below, so the saved profile and the screen both show
        // these fields.
        if (fields != null) StubServer.setUser(name, fields)
        prefs.sharedPreferencesSave("access_token", token)
        // Stores the server's own user/data answer as the app's saved profile, converted through
        // Gson into ResponseProfile.
        prefs.saveUser(Gson().fromJson(StubServer.post("user/data", JSONObject(), token).toString(), ResponseProfile::class.java))
        prefs.sharedPreferencesSave("key_show_intro_main_menu_category", true)
        prefs.sharedPreferencesSave("key_show_intro_main_menu_profile", true)
        // Opens the drawer with imgMenu, then taps its wallet entry, waiting one second after each
        // tap.
        return device.start(ActivityMain::class.java).tap("imgMenu").wait(1.0).tap("tvWallet").wait(1.0)
    }

    /**
     * Reads the user from the server rather than from the app, so purchases and charges are
     * checked where they are stored.
     */
    private fun user() = StubServer.post("user/data", JSONObject(), token).getJSONObject("user")
    private fun string(id: Int) = AppResources.getString(id)
    private fun plans() = device.find("recyclerPlans") as RecyclerView
    /**
     * Gives the adapter positions of the attached plan cards whose background equals the
     * night-mode-aware green. If only the first card is highlighted, the result is [0].
     */
    private fun selected() = (0 until plans().childCount).map { plans().getChildAt(it) }.filter {
        it.findViewById<CardView>(R.id.crdView).cardBackgroundColor.defaultColor ==
                Constant.getNightModeColor(App.context, R.color.profile_green)
    }.map { plans().getChildAdapterPosition(it) }

    @Test
    fun theBalanceChatsLeftAndPlansShow() {
        // A 30000 balance is shown with a thousands separator. A new user's 3 remaining chats are
        // also checked in the purchase test.
        wallet(JSONObject().put("wallet_amount", 30000))
        assertTrue(device.screenName(), device.screenName().endsWith("FragmentWallet"))
        val texts = device.texts()
        assertTrue(texts.toString(), texts.contains("Wallet balance: 30,000 تومان") && texts.contains("Remaining: 3 chats"))
        assertEquals(3, plans().adapter!!.itemCount)
        assertTrue(texts.toString(), texts.contains("Includes 5 chats") && texts.contains("50,000 تومان"))
    }

    @Test
    fun onePlanIsSelectedAtATimeAndItsPriceIsShown() {
        // Paying before any plan is chosen only raises the plzBaste toast.
        wallet().tap("btnPay")
        assertEquals(string(R.string.plzBaste), ShadowToast.getTextOfLatestToast())
        device.tap("Includes 5 chats")
        assertEquals(listOf(0), selected())
        // After btnNext, tapping the second plan moves the highlight from position 0 to 1. The
        // payable line then shows that plan's price.
        device.tap("btnNext").wait(1.0).tap("Includes 15 chats")
        assertEquals(listOf(1), selected())
        assertTrue(device.texts().contains(string(R.string.payable) + ": 120,000 تومان"))
    }

    @Test
    fun aPlanIsRefusedWhenTheBalanceIsShortAndBoughtWhenItIsPaid() {
        // A new user holds 0, so the 50000 plan is refused with the server's message and
        // chats_left stays at 3.
        wallet().tap("Includes 5 chats").tap("btnPay").wait(1.0)
        assertEquals("not enough credit: the plan costs 50000, your wallet holds 0", ShadowToast.getTextOfLatestToast())
        assertEquals(3, user().getInt("chats_left"))

        // billing has credited the wallet (tests only)
        StubServer.setUser(name, JSONObject().put("wallet_amount", 60000))
        // With 60000 credited, buying the 50000 plan leaves 60000 − 50000 = 10000 and gives 3 + 5
        // = 8 chats. Both server and screen are checked.
        device.tap("btnPay").wait(1.0)
        assertEquals(string(R.string.payDone), ShadowToast.getTextOfLatestToast())
        assertEquals(8, user().getInt("chats_left"))
        assertTrue(device.texts().toString(), device.texts().contains("Wallet balance: 10,000 تومان") && device.texts().contains("Remaining: 8 chats"))
    }

    @Test
    fun chargingOpensThePaymentPageForTheAmountAndTheBalanceStays() {
        // Two steps up and one down leave a net single step, shown as 200,000.
        wallet().tap("btnPlus").tap("btnPlus").tap("btnMinus")
        assertTrue(device.texts().contains("200,000 تومان"))
        device.tap("tvMoreBalance").wait(1.0)
        // Charging hands an ACTION_VIEW for the server's pay/page/ address to another app, so the
        // balance on the server stays 0.
        assertTrue(opened(), opened().startsWith(Intent.ACTION_VIEW + " " + StubServer.url + "pay/page/"))
        assertEquals(0, user().getInt("wallet_amount"))
    }
}
