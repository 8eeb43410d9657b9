/*
 * Drives the app under Robolectric with paused loopers through a Device helper against StubServer,
 * seeding users, posts, likes and follows over the server's API before the app starts. Each test
 * then checks both what the screen shows and what the server stored. setUp switches StubServer on,
 * clears App.dialogNetwork and builds a fresh Device, and startAs stores a token and waits for
 * ActivityMain. The private helpers chain from there: explore and page navigate, open taps a grid
 * cell and waits for the detail, and report sends a report from whatever screen shows tvReport.
 */
package com.torvedor.android

import android.content.ClipboardManager
import android.content.Context
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.torvedor.android.dao.api.WebServiceFactory
import com.torvedor.android.dao.db.SharedPreferencesHelper
import com.torvedor.android.dao.pagination.ExplorePostPagination
import com.torvedor.android.dao.pagination.PostType
import com.torvedor.android.run.Device
import com.torvedor.android.view.activity.ActivityMain
import com.torvedor.android.view.activity.ActivitySplash
import com.torvedor.android.view.adapter.AdapterPostPaging
import com.torvedor.android.view.dialog.DialogPostDetail
import com.torvedor.android.view.fragment.explore.FragmentExploreVideo
import com.torvedor.android.view.fragment.explore.FragmentPost
import kotlinx.coroutines.runBlocking
import com.torvedor.android.StubServer.list
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast

/** Posts, comments, likes, explore, search and other users' pages, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PostsTest {
    /**
     * Rebuilt in setUp, so no test sees another's activities or taps.
     */
    private lateinit var device: Device

    @Before
    fun setUp() {
        StubServer.use()
        // Reset so that a network dialog left in this static field by an earlier test does not
        // carry into this one.
        App.dialogNetwork = null
        // No screenshots, and a log that drops every line.
        device = Device(shots = null, log = {})
    }

    /**
     * The suffix keeps usernames from repeating ones StubServer already holds; e.g. a nanoTime of
     * 7_001_234_567 with prefix "ex" gives "ex234567", with no zero padding.
     */
    private fun name(prefix: String) = prefix + System.nanoTime() % 1_000_000

    private fun startAs(token: String): Device {
        // The splash reads the stored token, so it is written before start is called.
        SharedPreferencesHelper(device.app).sharedPreferencesSave("access_token", token)
        // Uses a limit of 20.0 instead of the default, and waits for both ActivityMain and a
        // tvFollowerCount view.
        return device.start(ActivitySplash::class.java).until(20.0) { activity is ActivityMain && has("tvFollowerCount") }
    }

    /**
     * getTextOfLatestToast gives null when no toast has been shown, and the ?. call keeps that
     * null.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    /**
     * Fails with a ClassCastException if the id names a view that is not a TextView.
     */
    private fun text(id: String) = (device.find(id) as TextView).text.toString()

    /**
     * Assumes the grid's adapter is an AdapterPostPaging; its snapshot() gives the items paged in
     * so far.
     */
    private fun grid(id: String = "recyclerData") = (device.find(id) as RecyclerView).adapter as AdapterPostPaging

    /**
     * Depth-first: each fragment is followed by its child fragments, so nested pages such as a
     * FragmentPost inside DialogPostDetail are found too.
     */
    private fun fragments(fm: FragmentManager = (device.activity as FragmentActivity).supportFragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The explore page of videos (a pager scrolls to it only as frames are drawn, which tests leave out). */
    private fun videos(): FragmentExploreVideo = fragments().filterIsInstance<FragmentExploreVideo>().first()

    /** Explore, waiting until the post [first] heads the grid of photos, or of videos. */
    private fun explore(first: Int, videos: Boolean = false): Device {
        // A visible edtUsername marks the search page as up.
        device.tap("Search").until { has("edtUsername") }
        // The Photos tab comes first, so only the videos tab needs a tap.
        if (videos) device.tap("Videos")
        // Matches on the post id because other tests' posts on StubServer can appear too; the
        // newest post made is expected first.
        return device.until { (if (videos) videos().adapter else grid()).snapshot().items.firstOrNull()?.id == first }
    }

    /** Opens the detail of the post at [position] of the grid on the screen, or of [grid]. */
    private fun open(position: Int, grid: RecyclerView = device.find("recyclerData") as RecyclerView): Device {
        // findViewHolderForAdapterPosition gives null for a cell that is not laid out, and the !!
        // then fails the test.
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // settle runs pending work first, then the wait lasts until the detail's like control is
        // present.
        return device.settle().until { has("linLike") }
    }

    /** Another user's page, found through the explore search. */
    private fun page(username: String): Device {
        device.tap("Search").until { has("edtUsername") }
        // The search result row is found by its username text.
        device.type("edtUsername", username).tap("imgSearch").until { has(username) }
        // The wait needs both the other-user screen and its follow button.
        return device.tap(username).until { screenName().endsWith("FragmentHomeFriends") && has("btnFollow") }
    }

    /**
     * The reason goes in edtComment and btnComment sends it; the success toast ends the wait.
     */
    private fun report(text: String) =
        device.tap("tvReport").type("edtComment", text).tap("btnComment").until { toast() == "Your report was sent." }

    @Test
    fun exploreOpensOnPhotosAndEachTabPagesItsOwnType() {
        val author = StubServer.newUser(name("ex"))
        val photo = StubServer.newPost(author, "photo", "a.png")
        val video = StubServer.newPost(author, "video", "b.mp4")
        startAs(StubServer.newUser(name("look")))
        explore(photo)
        assertEquals(0, (device.find("viewPagerMain") as ViewPager).currentItem)   // the Photos tab
        // The photo grid is checked by file extension: no loaded post may carry an .mp4 url.
        assertTrue(grid().snapshot().items.none { post -> post.urls.any { it.endsWith(".mp4") } })
        device.tap("Videos").until { videos().adapter.snapshot().items.firstOrNull()?.id == video }
        // The video tab holds only posts with an .mp4 url.
        assertTrue(videos().adapter.snapshot().items.all { post -> post.urls.any { it.endsWith(".mp4") } })
    }

    @Test
    fun theLikeToggleCountsFromThePostAsLoaded() {
        val authorName = name("liked")
        val author = StubServer.newUser(authorName)
        val me = StubServer.newUser(name("me"))
        val fan = StubServer.newUser(name("fan"))
        val mine = StubServer.newPost(author, "liked by me", "a.png")
        val theirs = StubServer.newPost(author, "liked by a fan", "b.png")
        // Seeds likes: mine gets 2 (me and fan) and theirs gets 1 (fan), so only mine starts out
        // liked by me.
        for ((post, who) in listOf(mine to me, mine to fan, theirs to fan)) StubServer.post("post/like/$post", JSONObject(), who)
        startAs(me)
        explore(theirs)

        // Newest first, so position 0 is theirs, loaded with one like and not liked by me.
        open(0)
        assertEquals("1", text("tvLikeCount"))
        // Each tap toggles from the loaded state: 1→2, 2→1, 1→2, so theirs ends liked with 2.
        for (expected in listOf("2", "1", "2")) device.tap("linLike").until { text("tvLikeCount") == expected }
        device.back()
        // Position 1 is mine, loaded liked with 2, so the toggles go 2→1→2→1 and it ends unliked.
        open(1)
        assertEquals("2", text("tvLikeCount"))
        for (expected in listOf("1", "2", "1")) device.tap("linLike").until { text("tvLikeCount") == expected }
        // The server's own list of the author's posts confirms both final states.
        val posts = list("post", me, JSONObject().put("page", 1).put("username", authorName))
        // Keyed by id, so the order of the server's list does not matter.
        val byId = (0 until posts.length()).map { posts.getJSONObject(it) }.associateBy { it.getInt("id") }
        assertEquals(2 to true, byId[theirs]!!.let { it.getInt("like_count") to it.getBoolean("liked") })
        assertEquals(1 to false, byId[mine]!!.let { it.getInt("like_count") to it.getBoolean("liked") })
    }

    @Test
    fun aVideoPlaysThroughExoPlayerAgainAfterTheAppIsLeftAndTheAuthorOpensTheirPage() {
        val authorName = name("vid")
        val video = StubServer.newPost(StubServer.newUser(authorName), "clip", "c.mp4")
        startAs(StubServer.newUser(name("watch")))
        explore(video, videos = true)
        open(0, videos().requireView().findViewById(R.id.recyclerData))

        // A lambda, so each call reads the player the view holds at that moment, including after
        // the app returns.
        val player = { (device.find("player_view") as PlayerView).player as ExoPlayer }
        val uri = player().currentMediaItem!!.localConfiguration!!.uri.toString()
        // The uri is the assertion message, so a failure shows the actual value.
        assertTrue(uri, uri.startsWith(StubServer.url + "posts/") && uri.endsWith(".mp4"))
        // Sends the app to the background; the player must then still be unreleased and hold the
        // same item.
        device.away()
        assertFalse(player().isReleased)
        assertEquals(uri, player().currentMediaItem!!.localConfiguration!!.uri.toString())
        report("Not a clip")
        // linUser opens the author's page, and the author's name on it ends the wait.
        device.tap("linUser").until { screenName().endsWith("FragmentHomeFriends") && texts().contains(authorName) }
        // the post's pages stay with the activity, which a rotation rebuilds
        device.rotate().until { activity is ActivityMain && has("linNavigation") }
    }

    @Test
    fun theAvatarOfAPageWhoseProfileDidNotComeOpensNothing() {
        val them = name("gone")
        StubServer.newUser(them)
        startAs(StubServer.newUser(name("seek")))
        device.tap("Search").until { has("edtUsername") }
        device.type("edtUsername", them).tap("imgSearch").until { has(them) }
        StubServer.setUser(them, JSONObject().put("banned", true))   // by the service's staff, meanwhile
        // The page still opens after the user is banned.
        device.tap(them).until { screenName().endsWith("FragmentHomeFriends") }
        // Tapping the avatar must leave the screen where it is; the screen name is the assertion
        // message.
        device.tap("imgAvatar")
        assertTrue(device.screenName(), device.screenName().endsWith("FragmentHomeFriends"))
    }

    @Test
    fun myOwnPostIsDeletedAfterConfirmingAndItsAuthorIsMyProfile() {
        val token = StubServer.newUser(name("own"))
        val kept = StubServer.newPost(token, "kept", "k.png")
        StubServer.newPost(token, "gone", "g.png")
        // Both own posts must be on the home grid before a detail is opened.
        startAs(token).until { grid().itemCount == 2 }

        open(0)
        // Deleting asks for confirmation, and btnAccept gives it.
        device.tap("imgDelete").tap("btnAccept").until { toast() == "Post deleted." }
        // post/mine lists the token owner's posts: one is left, and it is the kept one.
        val left = list("post/mine", token)
        assertEquals(1 to kept, left.length() to left.getJSONObject(0).getInt("id"))
        // The detail closes once the post is deleted.
        device.until { !has("linLike") }
        open(1)
        // On one's own post, linUser leads to FragmentProfile, not to the other-user page.
        device.tap("linUser").until { screenName().endsWith("FragmentProfile") }
    }

    @Test
    fun anEmptyCommentIsRefusedThenACommentIsSentCopiedAndReported() {
        val author = StubServer.newUser(name("talk"))
        val post = StubServer.newPost(author, "talk about it", "t.png")
        val me = StubServer.newUser(name("says"))
        startAs(me)
        explore(post)
        open(0)

        device.tap("linComment").until { has("edtComment") }
        // Sending with an empty field sets an error on it and sends nothing, as the server's empty
        // list below shows.
        device.tap("btnComment")
        assertEquals("Write something first.", (device.find("edtComment") as EditText).error?.toString())
        assertEquals(0, list("post/comments/$post", me).length())
        // The new comment's text showing in the list ends the wait.
        device.type("edtComment", "Nice light").tap("btnComment").until { has("Nice light") }
        assertEquals("1", text("tvCommentCount"))
        assertEquals("Nice light", list("post/comments/$post", me).getJSONObject(0).getString("text"))

        // imgMore opens the comment's menu, and tvCopy puts its text on the clipboard.
        device.tap("imgMore").tap("tvCopy")
        val clipboard = device.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("Nice light", clipboard.primaryClip!!.getItemAt(0).text.toString())
        device.tap("imgMore")
        // The same menu also offers tvReport.
        report("Rude")
    }

    @Test
    fun anotherUsersPageFollowsAndUnfollowsAfterConfirming() {
        val them = name("page")
        val token = StubServer.newUser(them)
        StubServer.newPost(token, "theirs", "t.png")
        // A one-byte avatar upload, so the page has an avatar to open.
        StubServer.multipart("POST", "user/add-avatars", token, files = listOf(Triple("avatars", "a.png", byteArrayOf(1))))
        val fan = name("fan")
        // The fan follows them before the app starts, giving the page one follower.
        StubServer.post("user/follow", JSONObject().put("username", them), StubServer.newUser(fan))
        val meName = name("visit")
        val me = StubServer.newUser(meName)
        startAs(me)
        // The page must show the fan's follow and the one post in recyclerPosts.
        page(them).until { texts().contains("Followers: 1") && grid("recyclerPosts").itemCount == 1 }

        // Following asks for confirmation too; the button text then changes to Following.
        device.tap("btnFollow").tap("btnAccept").until { text("btnFollow") == "Following" }
        assertEquals(meName, list("user/$them/followers", me).getJSONObject(1).getString("username"))
        device.tap("btnFollow").tap("btnAccept").until { text("btnFollow") == "Follow" }
        // Unfollowing leaves only the fan.
        assertEquals(1, list("user/$them/followers", me).length())

        // The follower count opens the followers list.
        device.tap("tvFollowerCount").until { has(fan) }
        device.back()
        // The avatar opens a viewer with a viewPager.
        device.tap("imgAvatar").until { has("viewPager") }
        assertFalse(device.has("btnNew") || device.has("imgDelete"))   // read-only
        device.back()
        device.tap("imgMore")
        report("Fake")
    }

    /**
     * Checks that a failed followers page is asked for again rather than ending the list.
     */
    @Test
    fun aFollowersPageThatFailedComesOnTheNextScroll() {
        val them = name("popular")
        StubServer.newUser(them)
        // Eleven fans, f0 to f10, each following them.
        val fans = (0..10).map { i -> name("f$i").also { StubServer.post("user/follow", JSONObject().put("username", them), StubServer.newUser(it)) } }
        startAs(StubServer.newUser(name("look")))
        // fans[0] shows on the first page; the rest come with scrolling.
        page(them).tap("tvFollowerCount").until { has(fans[0]) }
        // Banned, the next followers page fails and the server's message shows as a toast.
        StubServer.setUser(them, JSONObject().put("banned", true))
        device.scroll("recyclerComment", false).until { toast() == "user $them not found" }
        StubServer.setUser(them, JSONObject().put("banned", false))
        // Scrolling up and then down again asks for the failed page once more, and all 11 fans
        // then load.
        device.scroll("recyclerComment", true).scroll("recyclerComment", false)
            .until { (find("recyclerComment") as RecyclerView).adapter!!.itemCount == 11 }
    }

    @Test
    fun aPostDetailAndItsCommentsOpenOnARotationAreRebuiltAndItsVideoGoesWithIt() {
        val video = StubServer.newPost(StubServer.newUser(name("turn")), "turned", "t.mp4")
        startAs(StubServer.newUser(name("rot")))
        explore(video, videos = true)
        // Rotates while the detail and its comments are open.
        open(0, videos().requireView().findViewById(R.id.recyclerData)).tap("linComment").until { has("edtComment") }.rotate()
        // a video page lives as long as its sheet, so none plays on after it
        assertTrue(fragments().filterIsInstance<FragmentPost>().all { it.parentFragment is DialogPostDetail })
        // After the rotation, explore and the detail work again and show the right post.
        explore(video, videos = true)
        open(0, videos().requireView().findViewById(R.id.recyclerData))
        assertEquals("turned", text("tvTitle"))
    }

    @Test
    fun aPrivateAccountsPostsAreNotAskedForByWhoDoesNotFollowIt() {
        val them = name("closed")
        val token = StubServer.newUser(them)
        StubServer.newPost(token, "hidden", "h.png")
        // Makes the account private through a multipart update.
        StubServer.multipart("PUT", "user/update", token, mapOf("is_private" to "true"))
        startAs(StubServer.newUser(name("peek")))
        page(them).until { texts().contains("This account is private.") }
        // No adapter at all means the posts were never asked for.
        assertNull((device.find("recyclerPosts") as RecyclerView).adapter)
    }

    @Test
    fun anotherUsersPostsPageToTheirEnd() = runBlocking {
        val owner = name("many")
        val token = StubServer.newUser(owner)
        repeat(11) { StubServer.newPost(token, "p$it", "p.png") }
        // The reader's token is saved first, so the API calls below run as the reader.
        SharedPreferencesHelper(device.app).sharedPreferencesSave("access_token", StubServer.newUser(name("reader")))
        val api = WebServiceFactory.create(device.app, true)
        val source = ExplorePostPagination(PostType.ANOTHER_USER, owner, api)

        // Key 2 with a load size of 15: the 11 posts come newest first and page 2 holds only p0,
        // the oldest, so page 1 held the other ten.
        val second = source.load(LoadParams.Append(2, 15, false)) as LoadResult.Page
        assertEquals(listOf("p0"), second.data.map { it.caption })
        // A page that has data still gives a next key.
        assertEquals(3, second.nextKey)
        val end = source.load(LoadParams.Append(3, 15, false)) as LoadResult.Page
        assertTrue(end.data.isEmpty())
        // An empty page with a null nextKey ends the paging.
        assertNull(end.nextKey)

        StubServer.multipart("PUT", "user/update", token, mapOf("is_private" to "true"))
        // Once the account is private, even a refresh gives an empty page with no next key.
        val closed = ExplorePostPagination(PostType.ANOTHER_USER, owner, api).load(LoadParams.Refresh(null, 15, false)) as LoadResult.Page
        assertTrue(closed.data.isEmpty())
        assertNull(closed.nextKey)
    }
}
