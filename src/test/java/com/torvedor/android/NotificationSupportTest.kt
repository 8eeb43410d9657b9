/*
 * Robolectric tests of the notification list, the support-ticket list and a ticket's thread, each
 * run against StubServer. A test first has other server users follow, like, comment on, block or
 * chat with the user named me, and creates tickets for it. It then logs that user in through
 * main() and opens the screens. rows() reads every notification by binding each adapter position
 * into a new view holder, so rows that are off screen are read too. tapRow() scrolls a row into
 * view and clicks its real button. thread() searches the nested fragments for the single
 * FragmentSupport, so the socket and arguments of a thread can be checked.
 */
package com.torvedor.android

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.torvedor.android.dao.db.SharedPreferencesHelper
import com.torvedor.android.dao.model.ResponseProfile
import com.torvedor.android.dao.model.ResponseSupportList
import com.torvedor.android.databinding.AdapterNotificationBinding
import com.torvedor.android.helper.AppResources
import com.torvedor.android.helper.ThemeManager
import com.torvedor.android.run.Device
import com.torvedor.android.view.activity.ActivityMain
import com.torvedor.android.view.fragment.support.FragmentSupport
import io.socket.client.IO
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

/** The notifications made by other users' actions, the support tickets and a ticket's thread. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class NotificationSupportTest {
    private lateinit var device: Device
    /**
     * Computed once per test instance; a value of 4321, for example, gives the username "nme4321",
     * and the other users below get the same suffix.
     */
    private val n = System.nanoTime() % 100_000
    private val me = "nme$n"
    /**
     * Set by main(); the first test also sets it to a second account.
     */
    private lateinit var token: String

    @Before
    fun setUp() {
        StubServer.use()
        // The ThemeManager singleton is cleared, as in the main-screen tests, so none from an
        // earlier test is reused.
        ThemeManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        device = Device(shots = null, log = {})
    }

    /** [me] (made by [make]) logged in on the main screen, its intro prompts seen. */
    private fun main(make: () -> String = { StubServer.newUser(me) }): Device {
        // By default a new user named me is made; passing { token } logs in an account that
        // already exists.
        token = make()
        val prefs = SharedPreferencesHelper(device.app)
        prefs.sharedPreferencesSave("access_token", token)
        // Saves the server's user/data answer as the stored profile, because ActivityMain is
        // started directly.
        prefs.saveUser(Gson().fromJson(StubServer.post("user/data", JSONObject(), token).toString(), ResponseProfile::class.java))
        prefs.sharedPreferencesSave("key_show_intro_main_menu_category", false)
        prefs.sharedPreferencesSave("key_show_intro_main_menu_profile", false)
        return device.start(ActivityMain::class.java).wait(1.0)
    }

    private fun s(id: Int) = AppResources.getString(id)
    private fun other(prefix: String, verified: Boolean = false) =
        (prefix + n).let { it to if (verified) StubServer.verifiedUser(it) else StubServer.newUser(it) }
    /**
     * Builds a JSON body from pairs, for example body("username" to me) gives {"username": me}.
     */
    private fun body(vararg kv: Pair<String, Any>) = JSONObject().apply { kv.forEach { put(it.first, it.second) } }
    private fun tickets() = StubServer.list("tickets", token, JSONObject())
    private fun newTicket(title: String, message: String? = null, file: Boolean = false) =
        StubServer.multipart("POST", "ticket/create", token, listOfNotNull("title" to title, message?.let { "message" to it }).toMap(),
            if (file) listOf(Triple("file", "shot.png", ByteArray(16))) else emptyList()).getInt("id")

    /** Each notification row as the adapter binds it: its shown name, texts and button. */
    @Suppress("UNCHECKED_CAST")
    private fun rows(): List<String> {
        // When there is no list, the error message carries the screen name and its texts.
        val recycler = device.find("recycler") as? RecyclerView ?: throw AssertionError(device.screenName() + device.texts())
        // Cast so that a holder of any type can be created and bound here.
        val adapter = recycler.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until adapter.itemCount).map { i ->
            val b = AdapterNotificationBinding.bind(adapter.createViewHolder(recycler, 0).also { adapter.bindViewHolder(it, i) }.itemView)
            // Joins only the visible views, so a row looks like "name | action | button".
            listOf(b.tvName, b.tvAction, b.tvDetail, b.btnAction).filter { it.visibility == View.VISIBLE }.joinToString(" | ") { it.text }
        }
    }

    /** Taps the button of the first notification row whose texts contain [label]. */
    private fun tapRow(label: String): Device {
        // Rows are searched in adapter order, and the first whose joined text contains the label
        // is used.
        val i = rows().indexOfFirst { it.contains(label) }
        val recycler = device.find("recycler") as RecyclerView
        recycler.scrollToPosition(i)
        // Scrolling and settling lay the row out, because findViewHolderForAdapterPosition returns
        // null for a row that has none.
        device.settle()
        recycler.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.btnAction).performClick()
        return device.wait(1.5)
    }

    /**
     * Walks each fragment and then its child fragments, depth first, into one flat list.
     */
    private fun fragments(f: List<Fragment>): List<Fragment> = f.flatMap { listOf(it) + fragments(it.childFragmentManager.fragments) }
    /**
     * single() fails unless exactly one thread fragment exists.
     */
    private fun thread() = fragments((device.activity as FragmentActivity).supportFragmentManager.fragments).filterIsInstance<FragmentSupport>().single()

    @Test
    fun eachKindOfNotificationHasItsLabelAndButtonAndNoneSaysSo() {
        main().tap("frmNotif").wait(1.0)
        assertTrue(device.has("tvNotification"))
        // With no notifications the empty view shows and the adapter holds no items.
        assertTrue(rows().isEmpty())
        device.activity.finish()

        // a verified (approved) private account, open to chat requests, and what others do to it
        StubServer.verifiedUser(me + "v").also { token = it }
        val mine = me + "v"
        // Private and open to chat requests, so a's follow becomes a request and a's chat becomes
        // a chat request.
        StubServer.setUser(mine, body("is_private" to true, "request_for_chat" to true))
        val (a, aToken) = other("nfa", verified = true)
        StubServer.post("user/follow", body("username" to mine), aToken)
        // Accepting a's request adds both the needFollow and the newFlwr rows.
        StubServer.post("user/accept-request", body("username" to a), token)
        val post = StubServer.newPost(token, "Dusk", "dusk.jpg")
        StubServer.post("post/like/$post", JSONObject(), aToken)
        StubServer.post("post/comment/$post", body("text" to "Lovely view"), aToken)
        StubServer.post("chat/start", body("username" to mine), aToken)
        val (b, bToken) = other("nfb")
        // b blocks this user, while this user blocks c; the two blocks give rows with different
        // texts.
        StubServer.post("user/block", body("username" to mine), bToken)
        val (c, _) = other("nfc")
        StubServer.post("user/block", body("username" to c), token)
        newTicket("Lost photo", "Where did it go?")
        // Chat requests are switched off before d starts a chat, so d's chat gives the newChat
        // rows instead of a request.
        StubServer.setUser(mine, body("request_for_chat" to false))
        val (d, dToken) = other("nfd", verified = true)
        val room = StubServer.post("chat/start", body("username" to mine), dToken).getString("chatRoom")
        // d writes while this user is away
        val socket = IO.socket(StubServer.url, IO.Options.builder().setTransports(arrayOf("websocket"))
            .setExtraHeaders(mapOf("x-access-token" to listOf(dToken))).build()).connect()
        // One ten-second deadline limits both the wait for the socket and the wait for the
        // notifications.
        val deadline = System.currentTimeMillis() + 10_000
        while (!socket.connected() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        socket.emit("message", JSONObject().put("to", room).put("message", "Hello there").toString())
        // Waits until the server counts 11 updates, one for each expected row, so the last message
        // has arrived before the screen opens.
        while (StubServer.post("post/updates", JSONObject(), token).getInt("total") < 11 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        socket.disconnect()

        // The existing token is reused rather than making a new user.
        main { token }.tap("frmNotif").wait(1.0)
        assertFalse(device.has("tvNotification"))
        val support = s(R.string.notifTitle)
        val expected = listOf(
            "$support | ${s(R.string.verifyDoneByAdmin)}",
            "$a | ${s(R.string.needFollow)} | ${s(R.string.followList)}",
            "$a | ${s(R.string.newFlwr)}",
            "$a | ${s(R.string.liked)} | ${s(R.string.viewPost)}",
            "$a | ${s(R.string.haveComment)} | Lovely view | ${s(R.string.viewPost)}",
            "$support | ${s(R.string.newChatReq)}${s(R.string.FromUser)}$a | ${s(R.string.ViewReq)}",
            "$b | ${s(R.string.byUser)}$b${s(R.string.doneYouBlock)}",
            "$c | ${s(R.string.userOf)}$c${s(R.string.blockDone)}",
            "$support | ${s(R.string.msgFromAdmin)} | ${s(R.string.view)}",
            "$d | ${s(R.string.newChat)} | ${s(R.string.sended)}$d${s(R.string.senededDone)} | ${s(R.string.viewChat)}",
            "$d | ${s(R.string.newChat)} | Hello there | ${s(R.string.viewChat)}")
        // The list shows the newest first, so it is the order of events reversed.
        assertEquals(expected.reversed(), rows())
    }

    @Test
    fun aLikeATicketAndAChatRequestOpenThePostTheTicketsAndTheChatRequests() {
        val (a, aToken) = other("nra", verified = true)
        // The main screen is already open when the events below happen; the bell tap is what loads
        // them.
        main().wait(0.1)
        StubServer.setUser(me, body("request_for_chat" to true))
        StubServer.post("post/like/${StubServer.newPost(token, "Dusk", "dusk.jpg")}", JSONObject(), aToken)
        newTicket("Lost photo", "Where did it go?")
        StubServer.post("chat/start", body("username" to me), aToken)
        device.tap("frmNotif").wait(1.0)

        tapRow(s(R.string.liked))
        assertTrue(device.screenName(), device.screenName().contains("DialogPostDetail"))
        // The post detail shows the owner's handle with an @.
        assertTrue(device.texts().contains("@$me"))
        device.back().wait(0.5)
        tapRow(s(R.string.msgFromAdmin))
        assertTrue(device.screenName(), device.screenName().endsWith("FragmentSupportList"))
        assertTrue(device.texts().contains("Lost photo"))
        // The bell is opened again, because the ticket row moved to the ticket list.
        device.tap("frmNotif").wait(1.0)
        tapRow(s(R.string.ViewReq))
        assertTrue(device.screenName(), device.screenName().contains("FragmentChatHome"))
        assertEquals(0, (device.find("tabLayout") as TabLayout).selectedTabPosition)
        // The flag reads false once the chat screen is showing.
        assertFalse(App.isShowChatRequests)
        assertTrue(device.texts().contains(a))
    }

    @Test
    fun aFollowRequestOpensTheRequestsWhereAcceptAndDenyReachTheServer() {
        val (a, aToken) = other("nqa")
        val (b, bToken) = other("nqb")
        val (c, cToken) = other("nqc")
        main().wait(0.1)
        StubServer.setUser(me, body("is_private" to true))
        for (t in listOf(aToken, bToken, cToken)) StubServer.post("user/follow", body("username" to me), t)
        // A second follow from c takes its request back.
        StubServer.post("user/follow", body("username" to me), cToken)   // c takes the request back
        device.tap("frmNotif").wait(1.0)

        // c's notification stays, but the list holds only the requests still waiting
        tapRow(c)
        // Finds, among the attached rows, the one whose username text equals user.
        fun row(user: String): View { val r = device.find("recyclerComment") as RecyclerView
            return (0 until r.childCount).map { r.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tvUsername).text == user } }
        assertEquals(setOf(a, b), (0 until (device.find("recyclerComment") as RecyclerView).childCount)
            .map { ((device.find("recyclerComment") as RecyclerView).getChildAt(it).findViewById<TextView>(R.id.tvUsername)).text.toString() }.toSet())
        row(a).findViewById<View>(R.id.btnAccept).performClick()
        device.wait(1.0)
        // Accepting shows a toast with the username, and a becomes a follower on the server.
        assertEquals("$a now follows you", ShadowToast.getTextOfLatestToast())
        assertEquals(a, StubServer.list("user/followers", token, JSONObject()).getJSONObject(0).getString("username"))

        tapRow(b)
        row(b).findViewById<View>(R.id.btnDeny).performClick()
        device.wait(1.5)
        // Denying b clears the last waiting request.
        assertEquals(s(R.string.radReq), ShadowToast.getTextOfLatestToast())
        assertEquals(0, StubServer.list("user/follow-requests", token, JSONObject()).length())
        // the list comes back, now empty
        assertTrue(device.has("relNoData"))
    }

    @Test
    fun theTicketsShowTheirStatusRefreshAndANewOneOpensItsThread() {
        main().tap("imgMenu").wait(1.0).tap("tvSupport").wait(1.0)
        assertTrue(device.has("linNoData"))
        newTicket("Waiting one")
        newTicket("Answered one", "Hello desk")
        // SwipeRefreshLayout keeps its listener in a private field, so the test reads it by
        // reflection and calls it as a pull-to-refresh would.
        val refresh = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (refresh.get(device.find("swipeRefresh")) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        device.wait(1.0)
        assertFalse(device.has("linNoData"))
        val texts = device.texts()
        // A ticket without a message shows waitAnsw; one with a message shows answerd.
        assertTrue(texts.toString(), texts.containsAll(listOf("Waiting one", s(R.string.waitAnsw), "Answered one", s(R.string.answerd))))
        // the statuses only the desk sets
        fun status(s: String) = ResponseSupportList(1, 1, "t", s, "", "", null).statusText
        assertEquals(s(R.string.closedd), status("closed"))
        // An unknown status is shown as the uknown text followed by the raw status.
        assertEquals(s(R.string.uknown) + "archived", status("archived"))

        device.tap("fabNew").type("edtTitle", "Cannot see my followers").tap("btnDone").wait(1.5)
        assertTrue(device.screenName(), device.screenName().endsWith("FragmentSupport"))
        val created = tickets().getJSONObject(0)
        assertEquals("Cannot see my followers", created.getString("title"))
        // The thread's "ticket" argument is the ticket as JSON, and its id matches the one the
        // server made.
        assertEquals(created.getInt("id"), Gson().fromJson(thread().requireArguments().getString("ticket"), ResponseSupportList::class.java).id)
    }

    @Test
    fun aThreadShowsItsMessagesAndImageSendsOverTheSocketAndSetsPending() {
        main().wait(0.1)
        // a thread opened with no ticket closes again
        device.activity.findNavController(R.id.nav_host_fragment_frg_home).navigate(R.id.action_home_support_detail)
        device.wait(1.0)
        // With no ticket, the thread closes again.
        assertFalse(device.screenName(), device.screenName().endsWith("FragmentSupport"))

        val id = newTicket("Photo upload fails", "Screenshot attached", file = true)
        device.tap("imgMenu").wait(1.0).tap("tvSupport").wait(1.0).tap("Photo upload fails").wait(1.5)
        assertTrue(device.texts().containsAll(listOf("Screenshot attached",
            "Support desk: your message on ticket #$id \"Photo upload fails\" was received (1 message from you on this ticket).")))
        // linFileRight holds the attached file and opens it full screen.
        device.tap("linFileRight").wait(1.0)
        assertTrue(device.screenName(), device.screenName().endsWith("DialogShowFullScreenImage"))
        // The test waits for the thread's socket before sending, so the message goes over the
        // socket.
        device.back().wait(0.5).until { thread().isSocketConnected }

        // The desk's new reply counts two messages from the user.
        device.type("edtText", "Is there any news?").tap("imgSend").until { texts().any { it.contains("(2 messages from you") } }
        assertEquals(listOf("Screenshot attached", "Is there any news?"), (0 until tickets().getJSONObject(0).getJSONArray("ticket_messages").length())
            .map { tickets().getJSONObject(0).getJSONArray("ticket_messages").getJSONObject(it) }.filter { it.getBoolean("from_user") }.map { it.getString("message") })
        // After the desk replies the status is answered; the pending button sets it to pending.
        assertEquals("answered", tickets().getJSONObject(0).getString("status"))
        device.tap("btnPendingStatus").wait(1.0)
        assertEquals(s(R.string.pendingDone), ShadowToast.getTextOfLatestToast())
        assertEquals("pending", tickets().getJSONObject(0).getString("status"))
    }

    @Test
    fun withTheSocketDownTheTypedTextGoesThroughTheRestCall() {
        main().wait(0.1)
        // The ticket has no message, so the first stored message will be the one typed here.
        newTicket("Socket down")
        device.tap("imgMenu").wait(1.0).tap("tvSupport").wait(1.0).tap("Socket down").wait(1.0).until { thread().isSocketConnected }
        // Disconnects the thread's own socket, so the send must take the REST call.
        thread().mSocket.disconnect()
        device.until { !thread().isSocketConnected }
        device.type("edtText", "Sent without the socket").tap("imgSend").wait(1.5)
        val messages = tickets().getJSONObject(0).getJSONArray("ticket_messages")
        assertEquals("Sent without the socket", messages.getJSONObject(0).getString("message"))
        // The text shows once, not twice, after the send.
        assertEquals(1, device.texts().count { it == "Sent without the socket" })
        // The refresh spinner has stopped after the send.
        assertFalse((device.find("swipeRefresh") as SwipeRefreshLayout).isRefreshing)
    }
}
