/*
 * Drives ApiBase.execute with real Retrofit calls to StubServer and records each delegate callback
 * in order. The results show which callback a success, a 400, a 401 and an unreachable host lead
 * to. In every case onResult comes last. Because the looper is paused, outcome() has to run the
 * main looper itself until a result arrives.
 */
package com.torvedor.android.dao.api

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.torvedor.android.StubServer
import com.torvedor.android.dao.model.request.RequestLogin
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The outcomes of a call, as the stand-in server answers them, and onResult after each. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ApiBaseTest {
    private val context get() = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Before
    fun server() {
        StubServer.use()
    }

    /**
     * Collects the callbacks as strings in the order they fire.
     */
    private fun outcome(call: Call<Any>): List<String> {
        val events = ArrayList<String>()
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(result: Any) { events += "success" }
            override fun onFailed(message: String) { events += "failed: $message" }
            override fun onResult(code: Int) { events += "result $code" }
            override fun onLogOut() { events += "logout" }
        })
        // It stops at the first "result" event or after 10 seconds. On timeout it returns whatever
        // arrived, so the assertions then fail on the list.
        val deadline = System.currentTimeMillis() + 10_000
        while (events.none { it.startsWith("result") } && System.currentTimeMillis() < deadline) {
            // In PAUSED mode, callbacks posted to the main thread run only when the looper is
            // idled here.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return events
    }

    @Test
    fun aSuccessGivesOnSuccessThenOnResult() {
        assertEquals(listOf("success", "result 200"), outcome(WebServiceFactory.create(context, false).getRules()))
    }

    @Test
    fun anErrorGivesTheServersMessage() {
        // A send-otp request with neither phone nor email. The server's 400 message reaches
        // onFailed unchanged.
        val call = WebServiceFactory.create(context, false).sendOtp(RequestLogin(null, null, "phone"))
        assertEquals(listOf("failed: phone or email is required", "result 400"), outcome(call))
    }

    @Test
    fun anAuthenticationFailureLogsOut() {
        // A 401 answer goes to onLogOut, not onFailed, and is still followed by onResult.
        assertEquals(listOf("logout", "result 401"), outcome(WebServiceFactory.create(context, true).getUserData()))
    }

    @Test
    fun noAnswerFailsAndStillEndsWithOnResult() {
        // Nothing listens on port 9 of this host, so the call fails before any HTTP status exists,
        // and onResult reports 0.
        val closed = Retrofit.Builder().baseUrl("http://127.0.0.1:9/").addConverterFactory(GsonConverterFactory.create())
            .build().create(WebServiceFactory::class.java)
        val events = outcome(closed.getRules())
        assertEquals(2, events.size)
        assertEquals("result 0", events[1])
        // Only the prefix is checked, because the message comes from the connection error.
        assertEquals(true, events[0].startsWith("failed: "))
    }
}
