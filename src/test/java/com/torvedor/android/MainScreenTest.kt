/*
 * Robolectric tests of the main screen, each run against StubServer with a new server user whose
 * token and profile are saved before ActivityMain starts directly, without the splash screen.
 * setUp clears the ThemeManager singleton and builds a Device whose log lines are kept in seen.
 * opened() reads from those lines which outside app an intent went to. main() must run before the
 * helpers that use name, token or the current activity. The tests tap bottom-bar items, drawer
 * links and dialog buttons, then check screen names, texts, toasts, tints, preferences and server
 * records.
 */
package com.torvedor.android

import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDelegate
import com.getkeepsafe.taptargetview.TapTargetView
import com.google.gson.Gson
import com.torvedor.android.dao.db.SharedPreferencesHelper
import com.torvedor.android.dao.model.ResponseProfile
import com.torvedor.android.helper.AppResources
import com.torvedor.android.helper.ThemeManager
import com.torvedor.android.run.Device
import com.torvedor.android.view.activity.ActivityAuth
import com.torvedor.android.view.activity.ActivityChatActivation
import com.torvedor.android.view.activity.ActivityMain
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast

/** The main screen: bottom bar, chat tab by status, drawer, bell, update banner, intros, back. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MainScreenTest {
    /**
     * Rebuilt for each test in setUp.
     */
    private lateinit var device: Device
    /**
     * Keeps every line the Device logs, so a test can check which intent was sent outside the app.
     */
    private val seen = ArrayList<String>()
    /**
     * Takes the last logged line that contains "opens elsewhere" and returns what follows
     * "elsewhere: ", an intent action and its link; it throws if no such line was logged.
     */
    private fun opened() = seen.last { it.contains("opens elsewhere") }.substringAfter("elsewhere: ")
    private val prefs get() = SharedPreferencesHelper(device.app)
    /**
     * Set by main(), which the drawer tests need later to log in again.
     */
    private var name = ""
    private var token = ""

    @Before
    fun setUp() {
        StubServer.use()
        // a new process: no theme manager of an earlier one
        ThemeManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Every line the Device logs is added to seen.
        device = Device(shots = null, log = { seen += it })
    }

    /** A logged-in user of the server (with [status] set as its staff would), on the main screen. */
    private fun main(status: String? = null, intros: Boolean = false): Device {
        name = "main" + System.nanoTime() % 1000000
        token = StubServer.newUser(name)
        // The status is set before user/data is fetched, so the saved profile already carries it.
        if (status != null) StubServer.setUser(name, JSONObject().put("status", status))
        prefs.sharedPreferencesSave("access_token", token)
        // Saves the server's user/data answer as the stored profile, which ActivityMain reads
        // without going through the splash screen.
        prefs.saveUser(Gson().fromJson(StubServer.post("user/data", JSONObject(), token).toString(), ResponseProfile::class.java))
        // A true flag marks the prompt as already shown; intros = true saves false, so both
        // prompts appear.
        prefs.sharedPreferencesSave("key_show_intro_main_menu_category", !intros)
        prefs.sharedPreferencesSave("key_show_intro_main_menu_profile", !intros)
        return device.start(ActivityMain::class.java).wait(1.0)
    }

    /**
     * Tries device.find first, then looks the id up by its resource name in the current activity.
     */
    private fun view(id: String) = device.find(id) ?: device.activity.findViewById<View>(
        device.app.resources.getIdentifier(id, "id", device.app.packageName))

    /**
     * Compares color filters, so two icons with the same tint give equal values.
     */
    private fun tint(id: String) = (view(id) as ImageView).colorFilter
    private fun string(id: Int) = AppResources.getString(id)
    /**
     * screenName lists the open screens joined by " / ", and a screen matches only as a whole
     * entry.
     */
    private fun at(screen: String) = device.screenName().split(" / ").contains(screen)

    @Test
    fun theBottomBarSwitchesPagesAndTintsTheActiveItem() {
        val items = listOf("imgMenuHome", "imgMenuCategory", "imgMenuChat", "imgMenuExplore")
        // the active item alone has its own tint
        fun active(id: String) = items.filter { it != id }.all { tint(it) == tint(items.first { o -> o != id }) && tint(it) != tint(id) }
        main("verified")
        assertTrue(at("FragmentHome") && active("imgMenuHome"))
        for ((item, screen) in listOf("linMenuCat" to "FragmentCategoryList", "lineMenuExplorer" to "FragmentExplore",
                "linMenuHome" to "FragmentHome", "linMenuChat" to "FragmentChatHome")) {
            device.tap(item).wait(1.0)
            assertTrue(item + ": " + device.screenName(), at(screen))
            // Maps each link to its icon by position: "lineMenuExplorer" is index 3 in this list,
            // and so "imgMenuExplore".
            assertTrue(item, active(items[listOf("linMenuHome", "linMenuCat", "linMenuChat", "lineMenuExplorer").indexOf(item)]))
        }
    }

    @Test
    fun theChatTabTellsEachStatusThatIsNotVerifiedWhy() {
        val texts = mapOf(
            "not verified" to listOf(R.string.noActive, R.string.plzActive),
            "pending" to listOf(R.string.acceptNow, R.string.willAccept),
            "rejected" to listOf(R.string.deniedAcc, R.string.seTkt))
        for ((status, expected) in texts) {
            // main() makes a new user each pass, so every status is checked on a fresh account.
            main(status).tap("linMenuChat").wait(1.0)
            val shown = device.texts()
            assertTrue("$status: $shown", shown.containsAll(expected.map(::string) + string(R.string.donedone) + string(R.string.newTkt)))
            // the first button starts the activation only for a user who is not verified
            device.tap("btnAccept").wait(1.0)
            // The status is used as the assertion's message.
            assertEquals(status, status == "not verified", device.activity is ActivityChatActivation)
            if (device.activity is ActivityChatActivation) device.activity.finish()
            // The main screen is finished as well, so the next pass starts a new one.
            device.wait(0.1).activity.finish()
        }
    }

    @Test
    fun theChatTabsSecondButtonOpensANewTicketWithItsThread() {
        // On the rejected panel, btnCancel is the second button and opens the new-ticket form.
        main("rejected").tap("linMenuChat").tap("btnCancel")
        device.type("edtTitle", "Why was my photo rejected?").tap("btnDone").wait(2.0)
        assertEquals(string(R.string.soonAnsw), ShadowToast.getTextOfLatestToast())
        // The ticket is read back from the server to check the title that was stored.
        val tickets = StubServer.list("tickets", token, JSONObject())
        assertEquals("Why was my photo rejected?", tickets.getJSONObject(0).getString("title"))
        // the ticket reaches its thread screen, which stays open
        assertTrue(device.screenName(), device.screenName().endsWith("FragmentSupport"))
    }

    @Test
    fun theBioIsStoredOnTheServerAndShownInTheDrawer() {
        // The drawer's status line opens the bio editor.
        main().tap("imgMenu").wait(1.0).tap("tvStatus")
        device.type("edtStatus", "Tea and mountains").tap("btnDone").wait(1.0)
        assertEquals("Tea and mountains", StubServer.post("user/data", JSONObject(), token).getJSONObject("user").getString("bio"))
        // The drawer shows the bio after the statusYou text, with no space added between them.
        assertTrue(device.texts().toString(), device.texts().contains(string(R.string.statusYou) + "Tea and mountains"))
    }

    @Test
    fun theDrawerLinksOpenTheirScreens() {
        main()
        for ((link, screen) in listOf("tvWallet" to "FragmentWallet", "imgEditProfile" to "FragmentProfile",
                "tvSupport" to "FragmentSupportList", "tvRules" to "DialogRules")) {
            // The drawer is opened again each pass, because the link and the back step close it.
            device.tap("imgMenu").wait(1.0).tap(link).wait(1.0)
            assertTrue("$link: " + device.screenName(), device.screenName().endsWith(screen))
            device.back().wait(0.5)
        }
    }

    @Test
    fun aReportOfTheAppIsSent() {
        // The first send, with an empty comment, is refused with a toast.
        main().tap("imgMenu").wait(1.0).tap("tvReport").tap("btnComment")
        assertEquals(string(R.string.enterTxt), ShadowToast.getTextOfLatestToast())
        device.type("edtComment", "The feed is slow").tap("btnComment").wait(1.0)
        assertEquals(string(R.string.reportDoned), ShadowToast.getTextOfLatestToast())
        // After a sent report the dialog is gone.
        assertFalse(device.has("btnComment"))
    }

    @Test
    fun rateOpensTheStoreOrSaysItIsMissing() {
        main()
        // With only a browser installed, rating shows the error toast instead of opening anything.
        device.apps(listOf("browser")).tap("imgMenu").wait(1.0).tap("tvRate")
        assertEquals(string(R.string.bazaar_poll_error), ShadowToast.getTextOfLatestToast())
        device.apps(listOf("store")).tap("tvRate")
        // With a store installed, the rate link goes out as ACTION_EDIT.
        assertEquals(Intent.ACTION_EDIT + " bazaar://details?id=com.torvedor.android", opened())
    }

    @Test
    fun theDarkModeSwitchFlipsTheThemeAndTheChoiceOutlastsALogOut() {
        main().tap("imgMenu").wait(0.5)
        // Reads the choice with true as the default when none has been saved.
        val dark = prefs.sharedPreferencesLoad("KEY_DARK", true)
        device.tap("switchDark").wait(1.0)
        assertEquals(!dark, prefs.sharedPreferencesLoad("KEY_DARK", true))
        // The app-wide night mode follows the flipped choice.
        assertEquals(if (dark) AppCompatDelegate.MODE_NIGHT_NO else AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // the auth screens force dark; logged in again, the main screen has the choice
        device.tap("tvLogout").tap("btnAccept").until { has("btnLogin") }.tap("btnLogin")
        // The user's name goes into the phone field and is accepted as the login; the wait allows
        // up to 20 seconds for the main screen.
        device.type("edtPhone", name).type("edtPassword", "secret-pass").tap("btnLogin").until(20.0) { activity is ActivityMain }
        // Reads the night bits of the new main activity's own configuration, which the choice made
        // before logging out still decides.
        val night = device.activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        assertEquals(if (dark) Configuration.UI_MODE_NIGHT_NO else Configuration.UI_MODE_NIGHT_YES, night)
        assertEquals(!dark, (view("switchDark") as CompoundButton).isChecked)
    }

    @Test
    fun logOutAfterConfirmingClearsThePrefsAndLeadsToTheAuthScreens() {
        main().tap("imgMenu").wait(1.0).tap("tvLogout")
        assertTrue(device.texts().contains(string(R.string.exitNow)))
        // The eight-second wait covers the logout and the move to the auth screens.
        device.tap("btnAccept").wait(8.0)
        assertEquals("", prefs.sharedPreferencesLoad("access_token", ""))
        assertTrue(device.screenName(), device.activity is ActivityAuth)
    }

    @Test
    fun theBellShowsForANewNotificationOrAFollowRequestAndOpensTheNotifications() {
        main()
        assertFalse(device.has("imgNewNotif"))
        // a private account with a follow request waiting
        val askerName = "ask" + System.nanoTime() % 1000000
        val asker = StubServer.newUser(askerName)
        // The account is made private after it exists, so the asker's follow becomes a waiting
        // request.
        StubServer.setUser(name, JSONObject().put("is_private", true))
        StubServer.post("user/follow", JSONObject().put("username", name), asker)
        device.activity.finish()
        // A new main screen is started so that it fetches the request and shows the bell.
        device.start(ActivityMain::class.java).wait(1.0)
        assertTrue(device.has("imgNewNotif"))
        device.tap("frmNotif").wait(1.0)
        assertTrue(device.screenName(), device.screenName().endsWith("FragmentNotification"))

        device.activity.finish()
        // With the request accepted nothing is waiting, so only the KEY_NEW_NOTIF flag can show
        // the bell.
        StubServer.post("user/accept-request", JSONObject().put("username", askerName), token)
        prefs.sharedPreferencesSave("KEY_NEW_NOTIF", true)
        device.start(ActivityMain::class.java).wait(1.0)
        assertTrue(device.has("imgNewNotif"))
        device.tap("frmNotif")
        // Tapping the bell clears the flag.
        assertFalse(prefs.sharedPreferencesLoad("KEY_NEW_NOTIF", true))
    }

    @Test
    fun theUpdateBannerShowsOnlyForANewerServerVersion() {
        // the server announces 1.0.0, as installed
        main()
        assertEquals(View.GONE, view("linUpdate").visibility)
        device.activity.finish()
        // Lowers the installed version through Robolectric's package manager, so the server's
        // 1.0.0 is newer.
        shadowOf(device.app.packageManager).getInternalMutablePackageInfo(device.app.packageName).versionName = "0.9.9"
        device.start(ActivityMain::class.java).wait(1.0)
        assertTrue(device.texts().toString(), device.texts().contains("نسخه جدید 1.0.0 برای دانلود موجود است."))
        device.apps(listOf("store")).tap("tvVersionApp")
        // The banner's link goes out as ACTION_VIEW, whereas rating sends ACTION_EDIT.
        assertEquals(Intent.ACTION_VIEW + " bazaar://details?id=com.torvedor.android", opened())
    }

    @Test
    fun theAiHandleOpensTheAiScreen() {
        main().tap("imgAiHandler").tap("linAi").wait(1.0)
        assertTrue(device.screenName(), device.screenName().contains("FragmentAi"))
        // The bottom bar is hidden while the AI screen is open.
        assertEquals(View.GONE, view("linNavigation").visibility)
        // the panel's robot icon opens it too, and the handle stays to open the panel again
        device.tap("imgAiHandler").tap("imgAiRobot").wait(1.0)
        assertTrue(device.has("imgAiHandler"))
    }

    @Test
    fun theIntroPromptsShowOnce() {
        main(intros = true)
        // A prompt counts only if a TapTargetView is a direct child of the window's decor view and
        // is shown.
        fun prompt() = (device.activity.window.decorView as android.view.ViewGroup).let { d ->
            (0 until d.childCount).any { d.getChildAt(it) is TapTargetView && d.getChildAt(it).isShown } }
        assertTrue(prompt())
        // touch, unlike tap, is used here to go through the prompt; each item's flag turns true
        // once its prompt is passed.
        device.touch("linMenuCat").wait(1.0)
        assertTrue(prefs.sharedPreferencesLoad("key_show_intro_main_menu_category", false))
        device.touch("linMenuChat").wait(1.0)
        assertTrue(prefs.sharedPreferencesLoad("key_show_intro_main_menu_profile", false))
        device.activity.finish()
        device.start(ActivityMain::class.java).wait(1.0)
        // A new main screen shows neither prompt, because both flags are saved.
        assertFalse(prompt())
    }

    @Test
    fun backPopsInsideTheHomeGraphAndASecondBackAtHomeLeaves() {
        main().tap("linMenuCat").tap("frmNotif").wait(1.0)
        // Back closes the notifications and returns to the category list, still inside the home
        // graph.
        device.back()
        assertTrue(device.screenName(), device.screenName().endsWith("FragmentCategoryList"))
        device.back().back().wait(0.5)
        // Two more back presses reach home without finishing the activity.
        assertTrue(at("FragmentHome"))
        assertFalse(device.activity.isFinishing)
        device.back()
        // Only a back press at home finishes the activity.
        assertTrue(device.activity.isFinishing)
    }
}
