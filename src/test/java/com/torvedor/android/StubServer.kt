package com.torvedor.android

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.File
import java.net.ServerSocket
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.concurrent.thread

/**
 * The stand-in server (stubs/server) for the tests: started once per test JVM on a free port of
 * this machine, with the app's server setting pointed at it. Its log is where the one-time codes
 * are read, as a person would.
 */
object StubServer {
    private const val SECRET = "tests-secret"
    private val log = StringBuffer()
    private val http = OkHttpClient()

    val url: String by lazy {
        System.getProperty("stub.server.url") ?: start().also { System.setProperty("stub.server.url", it) }
    }

    private fun start(): String {
        val port = ServerSocket(0).use { it.localPort }
        val dir = File("stubs/server")
        val process = ProcessBuilder("node", "index.js").directory(dir).redirectErrorStream(true).apply {
            environment()["PORT"] = "$port"
            environment()["JWT_SECRET"] = SECRET
        }.start()
        thread(isDaemon = true) { process.inputStream.bufferedReader().forEachLine { log.append(it).append('\n') } }
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val deadline = System.currentTimeMillis() + 20_000
        while (!log.contains("listening on") && System.currentTimeMillis() < deadline) Thread.sleep(50)
        check(log.contains("listening on")) { "the stand-in server did not start: $log" }
        return "http://127.0.0.1:$port/"
    }

    /** Points the app at the server; call before the app first builds a web service. */
    fun use(): String {
        System.setProperty("torvedor.server", url)
        return url
    }

    /** The last one-time code the server wrote for [login]. */
    fun otpFor(login: String): String =
        Regex("OTP for ${Regex.escape(login)}: (\\d+)").findAll(log).last().groupValues[1]

    fun post(path: String, body: JSONObject, token: String? = null): JSONObject {
        val request = Request.Builder().url(url + "api/" + path)
            .post(body.toString().toRequestBody("application/json".toMediaType()))
            .apply { if (token != null) header("x-access-token", token) }.build()
        http.newCall(request).execute().use { response ->
            val text = response.body!!.string()
            check(response.isSuccessful) { "$path: ${response.code} $text" }
            return if (text.startsWith("{")) JSONObject(text) else JSONObject().put("list", text)
        }
    }

    /** A request of any [method]; a JSON array answer comes back under "list". */
    fun call(method: String, path: String, body: JSONObject, token: String): JSONObject {
        val request = Request.Builder().url(url + "api/" + path)
            .method(method, body.toString().toRequestBody("application/json".toMediaType()))
            .header("x-access-token", token).build()
        http.newCall(request).execute().use { response ->
            val text = response.body!!.string()
            check(response.isSuccessful) { "$path: ${response.code} $text" }
            return if (text.startsWith("{")) JSONObject(text) else JSONObject().put("list", org.json.JSONArray(text))
        }
    }

    /** A new user whose verification photo the stand-in has approved, with [profile] set (user/update). */
    fun verifiedUser(username: String, profile: JSONObject = JSONObject()): String {
        val token = newUser(username)
        val photo = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("image", "me.jpg", ByteArray(64).toRequestBody("image/jpeg".toMediaType())).build()
        http.newCall(Request.Builder().url(url + "api/user/verification-image").put(photo)
            .header("x-access-token", token).build()).execute().close()
        if (profile.length() > 0) call("PUT", "user/update", profile, token)
        return token
    }

    /** Signs a user up the way the app does (code from the log) and returns the access token. */
    fun newUser(username: String, password: String = "secret-pass", phone: String = "09" + (100000000..999999999).random()): String {
        post("auth/send-otp", JSONObject().put("phone", phone).put("type", "phone"))
        val code = otpFor(phone)
        return post("auth/signup", JSONObject().put("phone", phone).put("username", username).put("name", username)
            .put("gender", "male").put("birthday", "1370/05/12").put("password", password).put("code", code)
            .put("type", "phone")).getString("accessToken")
    }

    /** A token of the server's own signing for [username] that expired [hoursAgo] hours ago. */
    fun expiredToken(token: String, hoursAgo: Int): String {
        val decoder = Base64.getUrlDecoder()
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val parts = token.split('.')
        val claims = JSONObject(String(decoder.decode(parts[1])))
        val now = System.currentTimeMillis() / 1000
        claims.put("iat", now - hoursAgo * 3600 - 60).put("exp", now - hoursAgo * 3600)
        val head = parts[0] + "." + encoder.encodeToString(claims.toString().toByteArray())
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(SECRET.toByteArray(), "HmacSHA256")) }
        return head + "." + encoder.encodeToString(mac.doFinal(head.toByteArray()))
    }
}
