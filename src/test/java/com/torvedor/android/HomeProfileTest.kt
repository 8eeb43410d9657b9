/*
 * Robolectric tests, with the looper paused, that drive the app through Device against StubServer
 * and check what appears on screen and what the server stores. Most tests create a fresh server
 * user, save its token under access_token, start from the splash screen, and wait until the main
 * screen shows the follower count. They then tap, type and pick files, and compare the shown texts
 * with lists and records read back from StubServer. setUp must run first, since prefs and every
 * helper read the Device it builds. The last three tests skip the screens and call the paging
 * source, the post view model and the date helpers directly.
 */
package com.torvedor.android

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.paging.PagingData
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.torvedor.android.dao.api.WebServiceFactory
import com.torvedor.android.dao.db.SharedPreferencesHelper
import com.torvedor.android.dao.model.ResponsePost
import com.torvedor.android.dao.model.ResponseUser
import com.torvedor.android.dao.pagination.ExplorePostPagination
import com.torvedor.android.dao.pagination.PostType
import com.torvedor.android.helper.Constant
import com.torvedor.android.run.Device
import com.torvedor.android.view.activity.ActivityMain
import com.torvedor.android.view.activity.ActivitySplash
import com.torvedor.android.viewmodel.ExplorePostViewModel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import com.torvedor.android.StubServer.list
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

/** Home, my posts, followers and my profile, through the app against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class HomeProfileTest {
    /**
     * Rebuilt by setUp for each test; every helper below goes through it, so none works before
     * setUp has run.
     */
    private lateinit var device: Device
    /**
     * A getter, so each use builds a new helper bound to the current device's app rather than one
     * from an earlier test.
     */
    private val prefs get() = SharedPreferencesHelper(device.app)

    @Before
    fun setUp() {
        // Runs before the Device is built, so the app starts no screen before this call.
        StubServer.use()
        // App.dialogNetwork is state kept on App, which outlives a single test; clearing it here
        // stops one test from seeing the dialog an earlier test left behind.
        App.dialogNetwork = null
        // No screenshots, and every log line is dropped.
        device = Device(shots = null, log = {})
    }

    /**
     * Appends up to six digits from the clock, so "home" may become "home123456"; two calls that
     * land on the same remainder would give the same name.
     */
    private fun name(prefix: String) = prefix + System.nanoTime() % 1_000_000

    /**
     * The owner of token follows username.
     */
    private fun follow(token: String, username: String) = StubServer.post("user/follow", JSONObject().put("username", username), token)

    /**
     * The token must be saved before the splash screen starts, so that the splash sees a logged-in
     * user and moves on to ActivityMain.
     */
    private fun startAs(token: String): Device {
        prefs.sharedPreferencesSave("access_token", token)
        // Waits up to 20 seconds for the main screen to show tvFollowerCount, since home needs its
        // user data before it draws that view.
        return device.start(ActivitySplash::class.java).until(20.0) { activity is ActivityMain && has("tvFollowerCount") }
    }

    /**
     * Counts the items the adapter holds, not the rows on screen; the !! throws if the list has no
     * adapter yet.
     */
    private fun count(id: String) = (device.find(id) as RecyclerView).adapter!!.itemCount

    /**
     * Null until a toast has been shown; after that it returns the most recent toast, even one
     * from an earlier step.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    /** My profile, once user/data has filled it. */
    private fun openProfile() = device.tap("btnSave").until { (find("edtName") as? EditText)?.text?.isNotEmpty() == true }

    @Test
    fun homeShowsTheStoredUserAndRefreshesItOnResume() {
        val me = name("home")
        val token = StubServer.newUser(me)
        // The bio is set on the server before the app starts, so the first user/data fetch already
        // carries it.
        StubServer.multipart("PUT", "user/update", token, mapOf("bio" to "Hiking and tea"))
        startAs(token)
        assertTrue(device.texts().toString(), device.texts().containsAll(listOf(me, "Followers: 0", "Following: 0", "Hiking and tea")))

        openProfile()
        // A new user follows me while the profile screen covers home, so home can only learn of it
        // by fetching again.
        follow(StubServer.newUser(name("fan")), me)
        device.back().until { texts().contains("Followers: 1") }   // user/data again on resume
    }

    @Test
    fun aNewPostOfPickedFilesShowsInMyPosts() {
        val token = StubServer.newUser(name("poster"))
        startAs(token)
        assertEquals(0, count("recyclerData"))
        device.tap("fabNew").tap("btnImage").pick("image").tap("btnImage").pick("image").tap("btnVideo").pick("video")
        device.until { count("recyclerPosts") == 3 }
        // This taps one delete icon; the URL checks below show that the post keeps one .png and
        // then the .mp4.
        device.tap("imgDelete")
        assertEquals(2, count("recyclerPosts"))
        device.type("edtTitle", "Hike").type("edtCaption", "Two views").tap("btnDone")

        device.until { count("recyclerData") == 1 }
        // Reads the post from the server rather than from the grid, so the caption and URLs are
        // the ones actually stored.
        val post = list("post/mine", token).getJSONObject(0)
        assertEquals("Two views", post.getString("caption"))
        val urls = post.getJSONArray("urls")
        assertEquals(2, urls.length())
        // Two URLs, in pick order: the remaining image first, then the video.
        assertTrue(urls.getString(0).endsWith(".png") && urls.getString(1).endsWith(".mp4"))
    }

    @Test
    fun theFollowingListOpensAUserAndRemovesOneAfterConfirming() {
        val me = name("fol")
        val token = StubServer.newUser(me)
        val (a, b) = listOf(name("fa"), name("fb"))
        StubServer.newUser(a); StubServer.newUser(b)
        // Both follows are made before the app starts, so home shows "Following: 2" on its first
        // load.
        follow(token, a); follow(token, b)
        startAs(token)
        assertTrue(device.texts().contains("Following: 2"))

        device.tap("tvFollowingCount").until { has(a) && has(b) }
        // Taps the first button labelled Remove and confirms it in the dialog; the count falls to
        // 1 only after the server has dropped that follow.
        device.tap("Remove").tap("btnAccept").until { texts().contains("Following: 1") }
        assertEquals(1, list("user/following", token).length())

        // Reads from the server which user is left instead of assuming the list order.
        val left = list("user/following", token).getJSONObject(0).getString("username")
        device.tap("tvFollowingCount").until { has(left) }
        // Opening a followed user leads to the friends screen, with a follow button for that user.
        device.tap(left).until { screenName().endsWith("FragmentHomeFriends") && has("btnFollow") }
        assertTrue(device.texts().contains(left))
    }

    @Test
    fun aFollowRequestShowsAndAcceptingItCountsTheFollower() {
        val me = name("priv")
        val token = StubServer.newUser(me)
        // The account is made private before the fan follows, so the follow becomes a request
        // instead of a follower.
        StubServer.multipart("PUT", "user/update", token, mapOf("is_private" to "true"))
        val fan = name("asks")
        follow(StubServer.newUser(fan), me)
        startAs(token).until { has("tvFollowRequest") }

        device.tap("tvFollowRequest").until { has(fan) }
        // Accepting the request must both count the follower and remove the request row.
        device.tap("btnAccept").until { texts().contains("Followers: 1") && !has("tvFollowRequest") }
        assertEquals(fan, list("user/followers", token).getJSONObject(0).getString("username"))
        // The request has moved on the server from follow-requests to followers.
        assertEquals(0, list("user/follow-requests", token).length())
    }

    @Test
    fun theProfileShowsTheServersCopyRefusesABadUsernameAndSavesItsFields() {
        val me = name("prof")
        val token = StubServer.newUser(me)
        startAs(token)
        // The name changes on the server after home has loaded, so the profile must show the
        // server's copy rather than the stored user.
        StubServer.multipart("PUT", "user/update", token, mapOf("name" to "Named Elsewhere"))   // from another device
        // On home, btnSave opens the profile; the wait lets the screen settle before the next
        // check.
        device.tap("btnSave").until { (find("edtName") as? EditText)?.text?.toString() == "Named Elsewhere" }.wait(0.5)
        // On the profile, btnSave stays hidden until a field has been edited.
        assertFalse(device.has("btnSave"))   // nothing edited yet
        val username = device.find("edtUsername") as EditText
        // Four usernames that must be refused: one with a space, one with a dot, one with a
        // non-ASCII letter and one with a hyphen.
        for (bad in listOf("with space", "dot.ted", "hé", "a-b")) {
            device.type("edtUsername", bad).tap("btnSave")
            assertNotNull(bad, username.error)
            // The error is cleared so that the next pass checks a newly set error, not the one
            // left from the pass before.
            username.error = null
        }
        // None of the refused names reached the server.
        assertEquals(me, StubServer.post("user/data", JSONObject(), token).getJSONObject("user").getString("username"))

        device.type("edtUsername", me + "_2").type("edtName", "New Name")
        // Flips both switches, which the server record below reads as true.
        device.tap("switchPrivate").tap("switchHidden")
        device.tap("btnSave").until { toast() == "Profile updated." }
        val user = StubServer.post("user/data", JSONObject(), token).getJSONObject("user")
        assertEquals(me + "_2", user.getString("username"))
        assertEquals("New Name", user.getString("name"))
        assertTrue(user.getBoolean("is_private") && user.getBoolean("is_hidden"))
        // The birthday is never edited, yet the saved profile sends it in this slash form.
        assertEquals("1370/05/12", user.getString("birthday"))
    }

    @Test
    fun moreDetailsRefusesEachMissingChoiceInTurnSavesAndClosesWhenTheDeviceTurns() {
        val token = StubServer.newUser(name("more"))
        startAs(token)
        openProfile()
        // The one-second wait lets the details sheet finish opening before the local database is
        // read.
        device.tap("linMoreDetail").until { has("relCity") }.wait(1.0)
        // Takes the third city from the local database, so that table needs at least three rows.
        val city = App.db.appDao().getAllCity()[2]
        val refusals = ArrayList<String?>()
        // Each save records the latest toast, so every refused save adds the reason it was
        // refused.
        fun save() = device.tap("btnSave").also { refusals += toast() }

        // With nothing chosen, the first save is refused for the city.
        save()
        // The city is chosen by touching its name in the spinner, then Done.
        device.tap("relCity").tap("linSpinner").touch(city.name.toString()).wait(1.0).tap("btnDone")
        save()
        // Here Done alone, with no explicit choice, counts as a choice, so each pass moves the
        // refusal on to the next field.
        for (choice in listOf("relEdu", "relSport")) {
            device.tap(choice).wait(1.0).tap("btnDone")
            save()
        }
        // Four saves and four refusals, one for each missing choice in field order.
        assertEquals(listOf("Select your city.", "Select your education.", "Select your favorite sport.",
            "Select your favorite movie genre."), refusals)
        device.tap("relMovie").wait(1.0).tap("btnDone")
        // The fourth choice lets the save through, and the sheet closes.
        device.tap("btnSave").until { toast() == "Profile saved." && !has("relCity") }
        val data = StubServer.post("user/data", JSONObject(), token).getJSONObject("userData")
        assertEquals(city.id.toInt(), data.getInt("city_id"))
        // Done with no explicit choice stores the default education text shown here, while sport
        // and genre store the ids of their first rows.
        assertEquals("سیکل", data.getString("education"))
        assertEquals(App.db.appDao().getAllSport()[0].id.toInt(), data.getInt("favorite_sport"))
        assertEquals(App.db.appDao().getAllGenre()[0].id.toInt(), data.getInt("favorite_movie_genre"))
        // the sheet that the system rebuilds after a rotation has no one to answer, so it closes
        device.tap("linMoreDetail").until { has("relCity") }
        // Rotating recreates the activity; after that the sheet must be gone and ActivityMain
        // shown again.
        device.rotate().until { activity is ActivityMain && !has("relCity") }
    }

    @Test
    fun deletingTheAccountAfterConfirmingLogsOut() {
        val token = StubServer.newUser(name("gone"))
        startAs(token)
        openProfile()
        device.tap("linMoreDetail").until { has("linDelete") }
        // Taps the dialog button by its text, then waits until the main screen has gone.
        device.tap("linDelete").tap("Yes").until { activity !is ActivityMain }
        // Logging out leaves the saved token empty.
        assertEquals("", prefs.sharedPreferencesLoad("access_token", ""))
        // The old token is now refused by the server, so the call throws.
        assertTrue(runCatching { StubServer.post("user/data", JSONObject(), token) }.isFailure)
    }

    @Test
    fun myAvatarsAreAddedAndDeletedAndTheDeviceTurnsWithThemOpen() {
        val token = StubServer.newUser(name("face"))
        // One avatar is uploaded beforehand, so the pager starts with one page.
        StubServer.multipart("POST", "user/add-avatars", token, files = listOf(Triple("avatars", "a.png", byteArrayOf(1))))
        startAs(token)
        openProfile()
        device.tap("relAvatar").until { has("imgDelete") }
        // A lambda, so each call reads the pager as it is now rather than when it was first found.
        val pages = { (device.find("viewPager") as ViewPager2).adapter!!.itemCount }
        assertEquals(1, pages())

        // Picking an image adds a second page, and the server then holds two avatars.
        device.tap("btnNew").pick("image").until { pages() == 2 }
        assertEquals(2, list("user/avatars", token, JSONObject()).length())
        // Deleting needs the confirmation dialog before the page goes away.
        device.tap("imgDelete").tap("btnAccept").until { pages() == 1 }
        assertEquals(1, list("user/avatars", token, JSONObject()).length())
        // Rotating with the avatar screen open must bring the main screen back with its bottom
        // bar.
        device.rotate().until { activity is ActivityMain && has("linNavigation") }
    }

    @Test
    fun thePagingSourceLoadsPagesOfTenUntilAnEmptyOne() = runBlocking {
        val token = StubServer.newUser(name("pages"))
        // Twelve posts, captioned p0 to p11 in the order they were made.
        repeat(12) { StubServer.newPost(token, "p$it", "p.png") }
        // Saved before the service is built; the test gives WebServiceFactory no token in any
        // other way.
        SharedPreferencesHelper(device.app).sharedPreferencesSave("access_token", token)
        val source = ExplorePostPagination(PostType.MY_POST, "", WebServiceFactory.create(device.app, true))

        // The load size asked for is 15, yet the page holds 10 items, so the page size here does
        // not come from loadSize.
        val first = source.load(LoadParams.Refresh(null, 15, false)) as LoadResult.Page
        assertEquals(10, first.data.size)
        assertEquals("p11", first.data[0].caption)   // newest first
        assertNull(first.prevKey)
        // Page keys count from 1: a refresh with no key loads page 1, which has no previous page
        // and points to page 2.
        assertEquals(2, first.nextKey)
        val second = source.load(LoadParams.Append(2, 15, false)) as LoadResult.Page
        assertEquals(listOf("p1", "p0"), second.data.map { it.caption })
        // Page 2 holds only 2 of the 12 posts (12 - 10) but still points to page 3.
        assertEquals(1 to 3, second.prevKey to second.nextKey)
        val end = source.load(LoadParams.Append(3, 15, false)) as LoadResult.Page
        assertTrue(end.data.isEmpty())
        // Only an empty page ends the list: page 3 returns no items and no next key.
        assertNull(end.nextKey)
    }

    @Test
    fun myFollowersOfferAChatOnlyToVerifiedUsersAsTheListScrolls() {
        val me = name("fans")
        val token = StubServer.newUser(me)
        // verified followers first, so their scrolled-off rows are reused for the others
        repeat(12) { follow(if (it < 6) StubServer.verifiedUser(name("v$it")) else StubServer.newUser(name("u$it")), me) }
        // Opens my followers, waits for the rows, then scrolls the list down so that rows are
        // reused.
        startAs(token).tap("tvFollowerCount").until { has("Remove") }.scroll("recyclerComment", up = false)
        val list = device.find("recyclerComment") as RecyclerView
        // Only the rows attached after the scroll are checked.
        for (row in (0 until list.childCount).map { list.getChildAt(it) }) {
            val user = row.findViewById<TextView>(R.id.tvUsername).text.toString()
            // The chat button must be visible exactly when the username starts with "v"; the
            // username is the assertion's message.
            assertEquals(user, user.startsWith("v"), row.findViewById<View>(R.id.btnChat).visibility == View.VISIBLE)
        }
    }

    @Test
    fun theGridKeepsItsPagesForANewCollectorAndARefreshStartsANewGeneration() {
        // The view model is built directly, with no screen attached.
        val model = ExplorePostViewModel(PostType.MY_POST, "", WebServiceFactory.create(device.app, true))
        val generations = ArrayList<PagingData<ResponsePost>>()
        val collecting = MainScope().launch { model.postList.collect { generations += it } }
        // Idling the main looper lets the first emission reach the collector.
        shadowOf(Looper.getMainLooper()).idle()
        // collected again, as after a rotation: the same pages, not a new pager
        val again = ArrayList<PagingData<ResponsePost>>()
        // A second collector is started, idled and cancelled, as a screen collecting again would
        // be.
        MainScope().launch { model.postList.collect { again += it } }.also { shadowOf(Looper.getMainLooper()).idle() }.cancel()
        // assertSame holds only if postList hands the same PagingData to a later collector.
        assertSame(generations.single(), again.single())
        model.refresh()
        shadowOf(Looper.getMainLooper()).idle()
        collecting.cancel()
        // Two generations: the first load and the one that refresh starts; the second collector
        // never adds to this list.
        assertEquals(2, generations.size)
    }

    @Test
    fun birthdaysReadAsPersianAndAgesCountWholeYears() {
        // ResponseUser takes nineteen values, and only the sixth, the birthday, is set.
        fun user(birthday: String?) = ResponseUser(null, null, null, null, null, birthday, null, null, null, null,
            null, null, null, null, null, null, null, null, null)
        // A date already in slash-year form gets its month and day padded to two digits and its
        // dashes turned into slashes.
        assertEquals("1370/01/05", user("1370-1-5").birthdayValid)
        assertEquals("1369/02/24", user("1990-05-14").birthdayValid)
        // No birthday gives no formatted birthday.
        assertNull(user(null).birthdayValid)
        assertEquals("05", Constant.getBirthDayMonth("1370/05/12"))
        // The month is the second field whether the date uses slashes or dashes.
        assertEquals("11", Constant.getBirthDayMonth("1990-11-02"))

        // Builds the same dash form as the server dates, for example 1995-03-07.
        fun text(d: LocalDate) = "%d-%02d-%02d".format(d.year, d.monthValue, d.dayOfMonth)
        val born = LocalDate.now().minusYears(30)
        // Born exactly thirty years ago today gives 30 years, 0 months and 0 days.
        assertEquals(Triple(30, 0, 0), Constant.getAgeFromBirthday(text(born)))
        // The age is the same when the date is first passed through birthdayValid.
        assertEquals(Triple(30, 0, 0), Constant.getAgeFromBirthday(user(text(born)).birthdayValid!!))
        // A birthday one day later has not yet come round, so the age is 29.
        assertEquals(29, Constant.getAgeFromBirthday(text(born.plusDays(1))).first)
        assertEquals(30, Constant.getAgeFromBirthday(user(text(born.minusDays(1))).birthdayValid!!).first)
        // Only whole years count: eleven months past the thirtieth birthday is still 30.
        assertEquals(30, Constant.getAgeFromBirthday(text(born.minusMonths(11))).first)
        assertEquals(29, Constant.getAgeFromBirthday(text(born.plusMonths(1))).first)
    }
}
