/*
 * Walks the sign-up, log-in, password reset and rules screens from ActivitySplash through Device.
 * It reads one-time codes from StubServer's log and checks results on the server with me() or
 * username-exists. Helpers build on each other: startScreen, then toOtp, then toFillData, and fill
 * completes the form. Stalled cases stop the server while the user backs out, then let its answers
 * arrive late to confirm the app ignores them.
 */
package com.torvedor.android.view.fragment.auth

import android.widget.EditText
import android.widget.TextView
import com.torvedor.android.App
import com.torvedor.android.R
import com.torvedor.android.StubServer
import com.torvedor.android.dao.db.SharedPreferencesHelper
import com.torvedor.android.run.Device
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
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/** ActivityAuth's graph: sign-up by a one-time code, log-in, the password reset and the rules. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AuthTest {
    private lateinit var device: Device
    private val prefs get() = SharedPreferencesHelper(device.app)

    @Before
    fun setUp() {
        StubServer.use()
        // App.dialogNetwork is static, so it is cleared between tests.
        App.dialogNetwork = null
        device = Device(shots = null, log = {})
    }

    private fun phone() = "09" + (100000000..999999999).random()
    /**
     * Adds up to six nanoTime digits, so each test signs up new usernames.
     */
    private fun name(prefix: String) = prefix + System.nanoTime() % 1000000
    private fun text(id: Int) = device.app.getString(id)
    /**
     * The latest toast's text, or null if none has been shown.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()
    /** The user whom the stored token names, as the server knows them. */
    private fun me() = StubServer.post("user/data", JSONObject(), prefs.sharedPreferencesLoad("access_token", "")).getJSONObject("user")
    /**
     * The error set on that EditText, or null when it has none.
     */
    private fun error(field: String) = (device.find(field) as EditText).error?.toString()

    private fun startScreen() = device.start(ActivitySplash::class.java).until(10.0) { has("btnRegister") }

    /** Register, the rules accepted, a code sent to [phone]: the code screen. */
    private fun toOtp(phone: String) = startScreen().tap("btnRegister")
        .tap("checkRules").type("edtPhone", phone).tap("btnSendCode").until { has("otpView") }

    /**
     * Types the code the server logged for this phone and waits for the sign-up form.
     */
    private fun toFillData(phone: String) =
        toOtp(phone).type("otpView", StubServer.otpFor(phone)).until { has("edtUserName") }

    private fun fill(username: String, password: String) {
        device.type("edtName", "Sara").type("edtUserName", username).type("edtPassword", password)
        // Turns the birthday picker to 1370/5/12 and confirms it. The form shows this date padded
        // as 1370/05/12.
        device.tap("relBirthday").turn(listOf(1370, 5, 12)).tap(text(R.string.global_ok))
        device.tap("relSex").tap("relMan").tap("checkRules")
    }

    @Test
    fun signingUpWithAPhoneNumberStoresTheTokenAndOpensMain() {
        val username = name("new")
        toFillData(phone())
        fill(username, "secret-pass")
        assertEquals("1370/05/12", (device.find("tvBirthDate") as TextView).text.toString())
        device.tap("btnLogin").until(20.0) { activity is ActivityMain }
        // The username and gender are checked on the server, not on the screen.
        val user = me()
        assertEquals(username, user.getString("username"))
        assertEquals("male", user.getString("gender"))
    }

    @Test
    fun theFormRefusesABadUsernameATakenOneAndAShortPassword() {
        val taken = name("taken")
        StubServer.newUser(taken)
        toFillData(phone())
        fill("bad name!", "secret-pass")
        device.tap("btnLogin")
        // The malformed name is refused without waiting for the server. The taken name's error
        // below appears only after the server answers.
        assertEquals(text(R.string.plz_fillUsername), error("edtUserName"))
        device.type("edtUserName", taken).tap("btnLogin").until { error("edtUserName") != null }
        assertEquals(text(R.string.SelectAnotherUser), error("edtUserName"))
        device.type("edtUserName", name("free")).type("edtPassword", "short").tap("btnLogin")
        assertEquals(text(R.string.plz_password8), error("edtPassword"))
        // After a short password the form is still open.
        assertTrue(device.has("edtUserName"))
    }

    @Test
    fun theCodeTheFormAndTheRulesLeftBeforeTheServerAnswersStayLeft() {
        val first = phone()
        toOtp(first)
        StubServer.stalled { device.type("otpView", StubServer.otpFor(first)).back().back() }   // the spinner, then the screen
        // After CONT, the answers to the requests made while stopped arrive. The app must stay on
        // the phone screen it went back to.
        device.wait(1.0).until { has("btnSendCode") }
        val second = phone()
        device.type("edtPhone", second).tap("btnSendCode").until { has("otpView") }
        device.type("otpView", StubServer.otpFor(second)).until { has("edtUserName") }
        val username = name("left")
        fill(username, "secret-pass")
        StubServer.stalled { device.tap("btnLogin").back().back() }   // the spinner, then the form
        device.wait(1.0).until { has("tvRules1") }
        // Opens the rules and leaves them while the server is stopped, so their answer also
        // arrives late.
        StubServer.stalled { device.tap("tvRules1").tap("btnDone") }
        device.wait(1.0)
        // None of the late answers completed the sign-up, so the username does not exist on the
        // server.
        assertFalse(StubServer.post("auth/username-exists", JSONObject().put("username", username)).getBoolean("exists"))
    }

    @Test
    fun aWrongCodeIsRefusedAndAResendInsideTheServersWindowLeadsToTheLogin() {
        val phone = phone()
        toOtp(phone)
        // Adds one and keeps four digits, so the result never equals the real code. For example,
        // 9999 becomes (9999 + 1) % 10000 = 0, shown as "0000".
        val wrong = ((StubServer.otpFor(phone).toInt() + 1) % 10000).toString().padStart(4, '0')
        device.type("otpView", wrong).until { toast() == "wrong or expired code" }
        assertTrue(device.has("otpView"))
        // Send-again stays hidden until the wait below has passed.
        assertFalse(device.has(text(R.string.sendAgain)))
        device.wait(91.0)
        // however long the wait took, a code asked for now keeps the server's window open
        try {
            StubServer.post("auth/send-otp", JSONObject().put("phone", phone).put("type", "phone"))
        } catch (e: IllegalStateException) {
        }
        // A resend while the server's window is open sends the app back to FragmentLogin with the
        // plz_waitotp toast.
        device.tap(text(R.string.sendAgain)).until { screenName().endsWith("FragmentLogin") }
        assertEquals(text(R.string.plz_waitotp), toast())
    }

    @Test
    fun aWrongPasswordIsRefusedAndTheRightOneOpensMain() {
        val username = name("log")
        StubServer.newUser(username, "secret-pass")
        startScreen().tap("btnLogin")
        // The log-in form takes the username in edtPhone.
        device.type("edtPhone", username).type("edtPassword", "wrong-pass").tap("btnLogin")
            .until { toast() == text(R.string.plz_no_user) }
        device.type("edtPassword", "secret-pass").tap("btnLogin").until(20.0) { activity is ActivityMain }
        assertEquals(username, me().getString("username"))
    }

    @Test
    fun googleLogInOpensMainForAKnownEmailOnlyAndLeavingTheChooserIsACancel() {
        val username = name("google")
        StubServer.newUser(username, email = "$username@example.com")
        startScreen().tap("btnLogin").tap("btnGoogle").back()
        // Backing out of the account chooser is reported as this error toast.
        assertEquals("Google Err: 12501: ", toast())
        // An email the server does not know is refused, and the app stays on FragmentLogin.
        device.tap("btnGoogle").google("nobody-$username@example.com").until { toast() == text(R.string.plz_no_user) }
        assertTrue(device.screenName().endsWith("FragmentLogin"))
        device.tap("btnGoogle").google("$username@example.com").until(20.0) { activity is ActivityMain }
        assertEquals(username, me().getString("username"))
    }

    @Test
    fun googleSignUpNeedsTheRulesThenTheFormAndOpensMain() {
        val username = name("gsign")
        startScreen().tap("btnRegister").tap("btnGoogle")
        // Google sign-up is refused with plz_rules until the rules box is checked.
        assertEquals(text(R.string.plz_rules), toast())
        device.tap("checkRules").tap("btnGoogle").google("$username@example.com").until { has("edtUserName") }
        fill(username, "secret-pass")
        device.tap("btnLogin").until(20.0) { activity is ActivityMain }
        // The Google account's email becomes the new user's email.
        assertEquals("$username@example.com", me().getString("email"))
    }

    @Test
    fun aForgottenPasswordIsResetWithTheCodeAndTheNewOneLogsIn() {
        val username = name("reset")
        val phone = phone()
        // The email makes the sign-up code go out under it. StubServer.otpFor(phone) then finds
        // only the reset code.
        StubServer.newUser(username, "old-password", phone, email = "$username@example.com")
        startScreen().tap("btnLogin").tap("tvForget")
        device.type("edtPhone", phone).tap("btnDone").until { has(text(R.string.changePass)) }
        device.type("otpView", StubServer.otpFor(phone)).type("edtPassword", "new-password").tap("btnDone")
            .until { toast() == text(R.string.passChanged) }
        // After the change the app is back on the log-in form, where the new password works.
        device.type("edtPhone", username).type("edtPassword", "new-password").tap("btnLogin")
            .until(20.0) { activity is ActivityMain }
    }

    @Test
    fun aRotationClosesThePasswordDialogThatLostItsNumber() {
        val phone = phone()
        // The email keeps the sign-up code off this phone, as in the reset test.
        StubServer.newUser(name("turn"), phone = phone, email = "turn$phone@example.com")
        startScreen().tap("btnLogin").tap("tvForget")
        device.type("edtPhone", phone).tap("btnDone").until { has(text(R.string.changePass)) }
        // A rotation closes the password dialog and returns to FragmentLogin.
        device.rotate()
        assertFalse(device.has(text(R.string.changePass)))
        assertTrue(device.screenName().endsWith("FragmentLogin"))
    }

    @Test
    fun theRulesShowTheServersText() {
        startScreen().tap("btnRegister").tap("tvRules1")
        // Reads the rules text from the server's data file, relative to the working directory, and
        // waits until a view shows it exactly after trimming.
        val rules = File("stubs/server/data/rules.txt").readText().trim()
        device.until { has(rules) }
    }
}
