/*
 * Robolectric tests for the category catalogue and the AI helper screen, run through a Device
 * wrapper against StubServer with the main looper paused. Each test calls main(), which registers
 * a fresh user on StubServer, stores its token and profile in shared preferences, sets the two
 * main-menu intro keys and starts ActivityMain. Tests then tap views by id or shown text and check
 * texts, toasts and the lines Device logs. The AI tests reach FragmentAi through ai() and read the
 * chat rows through bubbles(). Some of them first seed the helper history with direct StubServer
 * posts that use the same token, so main() must run before those posts and before ai().
 */
package com.torvedor.android

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.torvedor.android.dao.db.SharedPreferencesHelper
import com.torvedor.android.dao.model.ResponseProfile
import com.torvedor.android.helper.AppResources
import com.torvedor.android.run.Device
import com.torvedor.android.view.activity.ActivityMain
import com.torvedor.android.view.fragment.ai.FragmentAi
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast

/** Categories and the AI helper. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CategoryAiTest {
    private lateinit var device: Device
    /**
     * Collects each line the Device passes to its log callback; the link test reads the last
     * "opens elsewhere" entry to learn which intent was fired.
     */
    private val seen = ArrayList<String>()
    /**
     * A getter, so a new SharedPreferencesHelper is built on each access; it reads device.app and
     * must not be touched before setUp has created device.
     */
    private val prefs get() = SharedPreferencesHelper(device.app)
    private var name = ""
    private var token = ""

    @Before
    fun setUp() {
        StubServer.use()
        device = Device(shots = null, log = { seen += it })
    }

    private fun main(): Device {
        // The nanoTime suffix keeps usernames apart between runs; for example, a nanoTime ending
        // in 123456789 gives "cat456789". The helper's greeting later embeds this name.
        name = "cat" + System.nanoTime() % 1000000
        token = StubServer.newUser(name)
        prefs.sharedPreferencesSave("access_token", token)
        // The profile fetched with the new token is parsed by Gson into ResponseProfile and saved,
        // so ActivityMain starts signed in without the splash screen.
        prefs.saveUser(Gson().fromJson(StubServer.post("user/data", JSONObject(), token).toString(), ResponseProfile::class.java))
        prefs.sharedPreferencesSave("key_show_intro_main_menu_category", true)
        prefs.sharedPreferencesSave("key_show_intro_main_menu_profile", true)
        // The one-second wait lets the paused looper run until the first screen has loaded.
        return device.start(ActivityMain::class.java).wait(1.0)
    }

    private fun string(id: Int) = AppResources.getString(id)

    @Test
    fun theCatalogueLeavesOutTheChatEntry() {
        main().tap("linMenuCat").wait(1.0)
        val texts = device.texts()
        // The message passed to assertTrue is the full text list, so a failure shows what was on
        // screen.
        assertTrue(texts.toString(), texts.containsAll(listOf("ورزش", "سینما", "به\u200cزودی")))
        assertFalse(texts.contains("خوش و بش"))
    }

    @Test
    fun aCategoryWithItemsOpensOneItemAtATimeAndItsLinks() {
        // Opening a category with items shows a dialog whose screen name ends in
        // DialogCategoryDetail.
        main().tap("linMenuCat").wait(1.0).tap("ورزش").wait(1.0)
        assertTrue(device.screenName(), device.screenName().endsWith("DialogCategoryDetail"))
        // Each item's links start hidden, and a tap on the item header toggles them: shown after
        // the first tap, hidden after the second.
        assertFalse(device.has("یوگا"))
        device.tap("تمرین در خانه")
        assertTrue(device.has("یوگا"))
        device.tap("تمرین در خانه")
        assertFalse(device.has("یوگا"))
        // The third tap expands the item again, and tapping the link fires a VIEW intent. Device
        // logs that intent as "opens elsewhere: <action> <uri>", and substringAfter keeps the
        // action and URI.
        device.tap("تمرین در خانه").tap("یوگا").wait(0.5)
        assertEquals("android.intent.action.VIEW https://en.wikipedia.org/wiki/Yoga", seen.last { it.contains("opens elsewhere") }.substringAfter("elsewhere: "))
        // Following a link also closes the detail dialog.
        assertFalse(device.screenName().endsWith("DialogCategoryDetail"))
    }

    @Test
    fun aCategoryDetailOpenOnARotationClosesAndOpensAgain() {
        // rotate() recreates the activity, and the open detail dialog is expected not to come back
        // with it.
        main().tap("linMenuCat").wait(1.0).tap("ورزش").wait(1.0).rotate()
        assertFalse(device.screenName().endsWith("DialogCategoryDetail"))
        // After the rotation, the same category still opens and lists its item.
        device.tap("linMenuCat").wait(1.0).tap("ورزش").wait(1.0)
        assertTrue(device.has("تمرین در خانه"))
    }

    @Test
    fun aCategoryWithNoItemsSaysSo() {
        main().tap("linMenuCat").wait(1.0).tap("به\u200cزودی")
        // A category with no items shows only the noCat toast and no dialog.
        assertEquals(string(R.string.noCat), ShadowToast.getTextOfLatestToast())
    }

    private fun ai(): FragmentAi {
        // The helper is opened in two taps, and the two-second wait lets it load its history and
        // begin connecting.
        device.tap("imgAiHandler").tap("linAi").wait(2.0)
        // The lookup walks the fragment tree depth first, each fragment followed by its children,
        // because FragmentAi can sit in a child fragment manager and would be missed by the
        // top-level list alone.
        fun all(f: List<Fragment>): List<Fragment> = f.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        // first() throws if no FragmentAi is attached, which fails the test early.
        return all((device.activity as FragmentActivity).supportFragmentManager.fragments).filterIsInstance<FragmentAi>().first()
    }

    /** The messages on screen as side and text: "L" the helper's bubble, "R" the user's. */
    private fun bubbles(): List<String> {
        // Only rows currently laid out are read, because childCount counts attached views rather
        // than adapter items.
        val list = device.find("recyclerChat") as RecyclerView
        return (0 until list.childCount).map { list.getChildAt(it) }.map { row ->
            val left = row.findViewById<View>(R.id.relDataLeft).visibility == View.VISIBLE
            "${if (left) "L" else "R"} " + row.findViewById<TextView>(if (left) R.id.tvChatMessageLeft else R.id.tvChatMessageRight).text
        }
    }

    @Test
    fun theHistoryShowsTheUsersMessagesRightAndTheHelpersLeft() {
        main()
        // The message is sent through REST before the screen opens, so the loaded history holds
        // both the user's line and the helper's reply.
        StubServer.post("ai/send-message", JSONObject().put("message", "hello"), token)
        ai()
        assertEquals(listOf("R hello", "L Hello $name! Ask me a sum, the time, or about your chats."), bubbles())
    }

    @Test
    fun aMessageIsAnsweredOverTheSocketOrThroughRestWhenItIsDown() {
        main()
        val fragment = ai()
        // The socket flag is polled for up to ten seconds while the looper runs.
        device.until(10.0) { fragment.isSocketConnected }
        // The first question is answered while the socket is up, and its reply "2+3 = 5" is
        // awaited in the list.
        device.type("edtText", "2+3").tap("imgSend").until(10.0) { bubbles().contains("L 2+3 = 5") }
        assertEquals("R 2+3", bubbles()[0])

        fragment.isSocketConnected = false // as the socket's disconnect handler sets it
        // With the flag cleared, the send takes the REST path; only an answer starting "It is " is
        // checked, because its time varies.
        device.type("edtText", "what time is it").tap("imgSend").until(10.0) { bubbles().any { it.startsWith("L It is ") } }
        // The server stored four messages: both questions and both answers, one pair from each
        // path.
        assertEquals(4, StubServer.list("ai/messages", token, JSONObject()).length())
    }

    @Test
    fun aHelperMessageIsReported() {
        main()
        StubServer.post("ai/send-message", JSONObject().put("message", "hello"), token)
        ai()
        // The report link on the helper's bubble opens a comment form, and submitting it should
        // show the reportDoned toast.
        device.tap("tvReport").type("edtComment", "Not helpful").tap("btnComment").wait(1.0)
        assertEquals(string(R.string.reportDoned), ShadowToast.getTextOfLatestToast())
    }
}
