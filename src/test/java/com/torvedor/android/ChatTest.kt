/*
 * Robolectric tests of the chat list, chat requests and a live conversation between two users on
 * StubServer. setUp registers both users for each test, the second with request_for_chat off.
 * startChat has the first user open a chat with the second through REST and returns the room.
 * peerSocket connects a socket.io client as the second user, which records each "message" and
 * "delete-message" payload into heard; tests poll heard from the test thread while Device runs the
 * app. signIn stores the first user's token, starts from the splash screen, grants permissions and
 * sets a fix. openChat then opens the conversation from the chat list, and tearDown disconnects
 * the peer's socket.
 */
package com.torvedor.android

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.messaging.RemoteMessage
import com.torvedor.android.dao.db.SharedPreferencesHelper
import com.torvedor.android.helper.FCM
import com.torvedor.android.run.Device
import com.torvedor.android.view.activity.ActivityMain
import com.torvedor.android.view.activity.ActivitySplash
import io.socket.client.IO
import io.socket.client.Socket
import org.json.JSONObject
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.CopyOnWriteArrayList

/** The chat list, chat requests and the live conversation with a peer on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ChatTest {
    private lateinit var device: Device
    private val n = System.nanoTime() % 1_000_000
    private val me = "cme$n"
    private val peer = "cpe$n"
    private lateinit var myToken: String
    private lateinit var peerToken: String
    /**
     * Kept so say() can emit on it and tearDown can disconnect it.
     */
    private var socket: Socket? = null
    /**
     * A CopyOnWriteArrayList, because socket.io callbacks add to it on their own threads while the
     * test thread reads it.
     */
    private val heard = CopyOnWriteArrayList<Any>()

    @Before
    fun setUp() {
        StubServer.use()
        App.dialogNetwork = null
        device = Device(shots = null, log = {})
        myToken = StubServer.verifiedUser(me)
        peerToken = StubServer.verifiedUser(peer, JSONObject().put("request_for_chat", false))
    }

    @After
    fun tearDown() {
        socket?.disconnect()
    }

    /** The peer's side: a socket.io client on the stand-in server that records what it hears. */
    private fun peerSocket(): Socket {
        // Websocket transport only, with the peer's token sent in the x-access-token header so the
        // server knows who connects.
        val options = IO.Options.builder().setTransports(arrayOf("websocket"))
            .setExtraHeaders(mapOf("x-access-token" to listOf(peerToken))).build()
        val s = IO.socket(StubServer.url, options)
        // it[0] is the first argument of the event, stored as it arrives.
        s.on("message") { heard += it[0] }
        s.on("delete-message") { heard += it[0] }
        s.connect()
        // The connection is polled every 20 ms for up to 10 seconds; if it never connects, the
        // socket is still returned and later waits fail instead.
        val deadline = System.currentTimeMillis() + 10_000
        while (!s.connected() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        return s.also { socket = it }
    }

    /**
     * Needs peerSocket() to have run first, or socket!! throws.
     */
    private fun say(room: String, text: String) = socket!!.emit("message", JSONObject().put("to", room).put("message", text).toString())

    private fun startChat() = StubServer.post("chat/start", JSONObject().put("username", peer), myToken).getString("chatRoom")

    private fun signIn(): Device {
        SharedPreferencesHelper(device.app).sharedPreferencesSave("access_token", myToken)
        device.start(ActivitySplash::class.java).until(20.0) { activity is ActivityMain }
        // Grants four permissions and sets a fix at (50, 50).
        return device.grant("ACCESS_FINE_LOCATION", "POST_NOTIFICATIONS", "CAMERA", "RECORD_AUDIO").location(50.0, 50.0)
    }

    private fun openChat(): Device =
        signIn().tap("linMenuChat").until { has(peer) }.tap(peer).until { has("edtText") && rows().itemCount > 0 }

    /**
     * The adapter's count covers every loaded message, not only the rows on screen.
     */
    private fun rows() = (device.find("recyclerChat") as RecyclerView).adapter!!
    private fun shown(text: String) = device.texts().contains(text)
    /**
     * Any text not in the left message view, including text not found at all, counts as right.
     */
    private fun sideOf(text: String) = if (device.find(text)?.id == R.id.tvChatMessageLeft) "left" else "right"
    /**
     * device.until keeps the app's looper running while the socket condition is awaited.
     */
    private fun waitHeard(done: () -> Boolean) = device.until { done() }

    @Test
    fun theListShowsTheLastMessageOpensTheChatAndDeletesItAfterConfirming() {
        val room = startChat()
        peerSocket(); say(room, "hello from the peer")
        signIn().tap("linMenuChat").until { has("hello from the peer") }
        // After one chat is started, the row shows the peer and 2 chats remaining.
        assertTrue(shown(peer) && shown("Remaining: 2 chats"))
        // Opening the chat and coming back shows the row's delete button.
        device.tap(peer).until { has("edtText") }.back().until { has("btnDelete") }
        // Deletion takes a confirming yes, after which the list is empty and the server has no
        // chats.
        device.tap("btnDelete").tap(device.app.getString(R.string.global_yes)).until { has("tvNoData") }
        assertEquals(0, StubServer.post("chat", JSONObject(), myToken).getJSONArray("list").length())
    }

    @Test
    fun aRowReusedForAChatWithNoMessageShowsThatChatAlone() {
        val room = startChat()
        peerSocket(); say(room, "hello from the peer")
        // Waits up to 250 × 20 ms, five seconds.
        repeat(250) { if (heard.isEmpty()) Thread.sleep(20) } // stored before the newer chat starts
        val other = "cno$n"
        StubServer.verifiedUser(other, JSONObject().put("request_for_chat", false))
        StubServer.post("chat/start", JSONObject().put("username", other), myToken)
        // the older chat comes first; once it is deleted, its row shows the newer one
        signIn().tap("linMenuChat").until { has("hello from the peer") }.tap("btnDelete")
        device.tap(device.app.getString(R.string.global_yes)).until { !has("hello from the peer") }
        // After the delete, the reused row shows only the newer chat's user.
        assertTrue(shown(other) && !shown(peer))
    }

    @Test
    fun withNoChatsLeftTheSearchButtonOffersTheWallet() {
        // Three starts spend every chat, so the search button shows the chatgeQ question instead
        // of the finder.
        repeat(3) { StubServer.post("chat/start", JSONObject().put("username", "cnl$n$it".also { StubServer.newUser(it) }), myToken) }
        signIn().tap("linMenuChat").until { has("btn_search_user") }.tap("btn_search_user")
        assertTrue(device.has(device.app.getString(R.string.chatgeQ)))
    }

    @Test
    fun aRequestIsAcceptedIntoAChatAndAnotherRejected() {
        val other = "cot$n"
        val otherToken = StubServer.verifiedUser(other)
        // The peer and a third user each send a request to this user.
        StubServer.post("chat/start", JSONObject().put("username", me).put("message", 2), peerToken)
        StubServer.post("chat/start", JSONObject().put("username", me).put("message", 3), otherToken)
        signIn().tap("linMenuChat").until { has("btn_search_user") }.tap(device.app.getString(R.string.req)).until { has(other) }
        // The peer's request shows with the haveSameS text.
        assertTrue(shown(peer) && shown(device.app.getString(R.string.haveSameS)))
        // the newest request comes first: the other's is declined, the peer's accepted
        device.tap("btnDeny").until { !has(other) }.tap("btnAccept").until { screenName().endsWith("FragmentChatSocket") }
        assertTrue(shown(peer))
        // Accepting made exactly one chat, with the peer, and left no requests.
        val chats = StubServer.post("chat", JSONObject(), myToken).getJSONArray("list")
        assertEquals(1, chats.length())
        assertEquals(peer, chats.getJSONObject(0).getJSONObject("user").getString("username"))
        assertEquals(0, StubServer.post("chat/requests", JSONObject(), myToken).getJSONArray("list").length())
    }

    @Test
    fun textGoesBothWaysAndEachSideDrawsItsOwnOnTheRight() {
        val room = startChat()
        peerSocket(); say(room, "first")
        openChat()
        device.type("edtText", "").tap("imgSend") // an empty message is not sent
        device.type("edtText", "hi peer").tap("imgSend")
        // The app's message is awaited on the peer's socket.
        waitHeard { heard.any { (it as? JSONObject)?.optString("content") == "hi peer" } }
        // The payload's sender field is "other", as the peer's socket receives it.
        assertEquals("other", heard.map { it as JSONObject }.first { it.getString("content") == "hi peer" }.getString("sender"))
        say(room, "hi you")
        device.until { has("hi you") }
        assertEquals("right", sideOf("hi peer"))
        assertEquals("left", sideOf("hi you"))
        // Three messages are stored: "first", "hi peer" and "hi you".
        assertEquals(3, StubServer.post("chat/$room", JSONObject(), myToken).getJSONArray("list").length())
    }

    @Test
    fun olderMessagesLoadWhenTheListIsScrolledToItsTop() {
        val room = startChat()
        peerSocket()
        // Twenty-five lines are sent 5 ms apart, and the 300 ms after them give the server time to
        // store them.
        repeat(25) { say(room, "line $it"); Thread.sleep(5) }
        Thread.sleep(300)
        openChat().wait(2.0)
        // The chat opens with the latest 10; scrolling down loads nothing, and scrolling to the
        // top adds the next 10.
        assertEquals(10, rows().itemCount)
        device.scroll("recyclerChat", up = false)
        assertEquals(10, rows().itemCount)
        device.scroll("recyclerChat", up = true).wait(1.0)
        assertEquals(20, rows().itemCount)
    }

    @Test
    fun anImageAndAVoiceAreUploadedAndSentAndThePeersVoiceIsDownloaded() {
        val room = startChat()
        peerSocket(); say(room, "send me things")
        openChat()
        device.tap("imgImage").photo()
        device.hold("record_button", 0.5) // shorter than the app allows
        device.hold("record_button", 2.5)
        // Waits until both uploads have reached the peer as messages with a file type.
        waitHeard { heard.count { (it as? JSONObject)?.optJSONObject("file")?.has("type") == true } == 2 }
        val files = heard.map { it as JSONObject }.filter { it.getJSONObject("file").has("type") }.map { it.getJSONObject("file") }
        // The image comes first and the voice second; the half-second hold produced nothing.
        assertEquals(listOf("image", "voice"), files.map { it.getString("type") })
        // The peer sends the voice file back as its own message.
        socket!!.emit("message", JSONObject().put("to", room).put("message", "voice").put("file", files[1]).toString())
        // Its player must show on the left side of some row.
        device.until { (device.find("recyclerChat") as RecyclerView).let { l -> (0 until l.childCount).any { l.getChildAt(it).findViewById<View>(R.id.voicePlayerViewLeft).visibility == View.VISIBLE } } }
    }

    @Test
    fun aRecordingSlidToCancelIsNotSent() {
        val room = startChat()
        peerSocket(); say(room, "talk to me")
        openChat()
        // The slide goes toward the start side: right in an RTL layout, left otherwise.
        val towardStart = if (device.find("record_button")!!.layoutDirection == View.LAYOUT_DIRECTION_RTL) 1000f else -1000f
        device.hold("record_button", 2.5, towardStart)
        device.wait(2.0)
        // No file message reaches the peer.
        assertTrue(heard.none { (it as? JSONObject)?.optJSONObject("file")?.has("type") == true })
    }

    @Test
    fun aPullAtTheEndOfTheHistoryStopsItsSpinner() {
        val room = startChat()
        peerSocket(); say(room, "the only line")
        openChat().wait(1.0) // the page after the only one comes back empty: the end of the history
        val swipe = device.find("swipeRefresh") as SwipeRefreshLayout
        // Every event uses downTime 0 and is dispatched straight to the SwipeRefreshLayout.
        fun send(action: Int, y: Float) = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 100f, y, 0).also { swipe.dispatchTouchEvent(it); it.recycle() }
        send(MotionEvent.ACTION_DOWN, 10f)
        // Ten moves of 60 px each drag the finger down from y 10 to 610.
        for (i in 1..10) send(MotionEvent.ACTION_MOVE, 10f + 60f * i)
        send(MotionEvent.ACTION_UP, 610f) // the spinner shows; as its animation ends (no frames here), the pull is heard
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        device.wait(2.0)
        // An empty page must turn the spinner off.
        assertFalse(swipe.isRefreshing)
    }

    @Test
    fun withTheSocketDownTheTypedTextStaysInTheField() {
        val room = startChat()
        peerSocket(); say(room, "are you there?")
        // Waits for the app's socket to connect, then disconnects it.
        openChat().until { App.mSocket!!.connected() }
        App.mSocket!!.disconnect()
        device.wait(0.5).type("edtText", "kept for later").tap("imgSend").wait(1.0)
        // The send fails, and the typed text stays in edtText.
        assertEquals("kept for later", (device.find("edtText") as EditText).text.toString())
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp-mdpi") // tools/run's phone: the nearby list gets its height
    fun aChatLeftForTheFinderAndOpenedAgainShowsEachNewMessageOnce() {
        val room = startChat()
        peerSocket(); say(room, "first")
        // The peer reports the same point as this user, so the peer shows in the nearby tab.
        StubServer.post("location/update", JSONObject().put("lat", 55.5).put("lon", 55.5), peerToken)
        signIn().location(55.5, 55.5).tap("linMenuChat").until { has("btn_search_user") }.tap("btn_search_user").until { has("btnSendMsg") }
        val start = device.app.getString(R.string.startChat)
        // The chat is reopened from the nearby tab's start button rather than from the chat list.
        device.tap(device.app.getString(R.string.tabGps)).until { has(start) }.tap(start).until { has("tvMsg1") }
        device.tap("tvMsg1").tap("btnSendMsg").until { has("edtText") && rows().itemCount > 0 }
        device.back().until { screenName().contains("FragmentChatUserFinderHome") }.back().until { has("edtText") } // to the finder, and back to the chat
        say(room, "once")
        device.until { has("once") }.wait(1.0)
        // The new line must appear once, not once for each time the chat was opened.
        assertEquals(1, device.texts().count { it == "once" })
    }

    @Test
    fun aBlockedSenderGetsTheNoticeAndTheBanner() {
        val room = startChat()
        peerSocket(); say(room, "bye") // the chat opens on its first message
        repeat(250) { if (heard.isEmpty()) Thread.sleep(20) } // stored before the block, which would refuse it
        // The peer blocks this user.
        StubServer.post("user/block", JSONObject().put("username", me), peerToken)
        // Sending then shows the linBlock banner and the blockedYou toast.
        openChat().type("edtText", "anyone?").tap("imgSend").until { has("linBlock") }
        assertEquals(device.app.getString(R.string.blockedYou), ShadowToast.getTextOfLatestToast().toString())
    }

    @Test
    fun aDeletedMessageGoesOnBothSidesAndOnlyThatOne() {
        val room = startChat()
        peerSocket(); say(room, "keep"); say(room, "drop")
        openChat().until { has("drop") }
        // The id of "drop" is taken from the peer's own copy of it.
        val drop = heard.map { it as JSONObject }.first { it.getString("content") == "drop" }.getString("id")
        // The peer deletes it, and the app must remove only that line.
        socket!!.emit("delete-message", JSONObject().put("id", drop).toString())
        device.until { !has("drop") }
        assertTrue(shown("keep"))
        device.type("edtText", "mine").tap("imgSend").until { has("mine") }
        // A long tap on the user's own message, then yes, deletes it.
        device.longTap("mine").tap(device.app.getString(R.string.global_yes))
        // Waits until at least four payloads arrived and the latest is a String, which the message
        // payloads here are not.
        waitHeard { heard.size >= 4 && heard.last() is String }
        assertTrue(!shown("mine"))
    }

    @Test
    fun noNotificationIsShownForTheOpenChat() {
        val room = startChat()
        peerSocket(); say(room, "hey")
        openChat()
        // A push carrying the peer's name as title and a body.
        val push = RemoteMessage(Bundle().apply {
            putString("from", "torvedor"); putString("gcm.n.e", "1"); putString("gcm.n.title", peer); putString("gcm.n.body", "hey again")
        })
        // Robolectric creates the FCM service so its handler can be called directly.
        val fcm = Robolectric.setupService(FCM::class.java)
        val notes = shadowOf(device.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        fcm.onMessageReceived(push)
        // While the chat is open, the push shows no notification.
        assertEquals(0, notes.allNotifications.size)
        device.back().until { has("btn_search_user") }
        fcm.onMessageReceived(push)
        // Once back on the list, the same push shows one.
        assertEquals(1, notes.allNotifications.size)
    }
}
