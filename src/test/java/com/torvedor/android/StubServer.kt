package com.torvedor.android

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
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
    private lateinit var process: Process

    val url: String by lazy {
        System.getProperty("stub.server.url") ?: start().also { System.setProperty("stub.server.url", it) }
    }

    private fun start(): String {
        val port = ServerSocket(0).use { it.localPort }
        val dir = File("stubs/server")
        process = ProcessBuilder("node", "-r", File("src/test/stub/state.js").absolutePath, "index.js").directory(dir).redirectErrorStream(true).apply {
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

    /** The last one-time code the server wrote for [login] (its log line may come a moment later). */
    fun otpFor(login: String): String {
        val line = Regex("OTP for ${Regex.escape(login)}: (\\d+)")
        val deadline = System.currentTimeMillis() + 5_000
        while (line.find(log) == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        return line.findAll(log).last().groupValues[1]
    }

    /** Sets stored fields of [username] as the service's staff or billing would (src/test/stub/state.js). */
    fun setUser(username: String, fields: JSONObject) {
        val done = "state set $username\n"
        val seen = log.split(done).size
        process.outputStream.apply { write((JSONObject().put("user", username).put("set", fields).toString() + "\n").toByteArray()); flush() }
        val deadline = System.currentTimeMillis() + 5_000
        while (log.split(done).size == seen && System.currentTimeMillis() < deadline) Thread.sleep(20)
        check(log.split(done).size > seen) { "state not set: $log" }
    }

    /** Runs [block] while the server answers nothing (its process held still), as on a slow network; what was asked meanwhile is answered after. */
    fun stalled(block: () -> Unit) {
        fun signal(name: String) = ProcessBuilder("kill", "-$name", process.pid().toString()).start().waitFor()
        signal("STOP")
        try { block() } finally { signal("CONT") }
    }

    fun post(path: String, body: JSONObject, token: String? = null): JSONObject {
        val request = Request.Builder().url(url + "api/" + path)
            .post(body.toString().toRequestBody("application/json".toMediaType()))
            .apply { if (token != null) header("x-access-token", token) }.build()
        http.newCall(request).execute().use { response ->
            val text = response.body!!.string()
            check(response.isSuccessful) { "$path: ${response.code} $text" }
            return if (text.startsWith("{")) JSONObject(text) else JSONObject().put("list", org.json.JSONArray(text))
        }
    }

    /** The list the server answers to a POST of [path] (its first page unless [body] says otherwise). */
    fun list(path: String, token: String, body: JSONObject = JSONObject().put("page", 1)): JSONArray =
        post(path, body, token).getJSONArray("list")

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

    /** A multipart call ([method] POST or PUT): text [fields], and [files] as (part name, file name, bytes). */
    fun multipart(method: String, path: String, token: String, fields: Map<String, String> = emptyMap(),
                  files: List<Triple<String, String, ByteArray>> = emptyList()): JSONObject {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
            fields.forEach { (k, v) -> addFormDataPart(k, v) }
            files.forEach { (part, name, bytes) -> addFormDataPart(part, name, bytes.toRequestBody()) }
        }.build()
        val request = Request.Builder().url(url + "api/" + path).method(method, body).header("x-access-token", token).build()
        http.newCall(request).execute().use { response ->
            val text = response.body!!.string()
            check(response.isSuccessful) { "$path: ${response.code} $text" }
            return JSONObject(text)
        }
    }

    /** A post of [username]'s (token) with one file per name in [files] (an .mp4 is a video); its id. */
    fun newPost(token: String, caption: String, vararg files: String): Int =
        multipart("POST", "post/create", token, mapOf("title" to caption, "caption" to caption),
            files.map { Triple("media", it, byteArrayOf(1, 2, 3)) }).getJSONObject("post").getInt("id")

    /**
     * Signs a user up the way the app does (code from the log) and returns the access token. With
     * an [email], the code goes there and the account keeps both, so none was sent to the phone.
     */
    fun newUser(username: String, password: String = "secret-pass", phone: String = "09" + (100000000..999999999).random(),
                email: String? = null): String {
        val type = if (email != null) "email" else "phone"
        post("auth/send-otp", JSONObject().put("phone", phone).put("email", email).put("type", type))
        val code = otpFor(email ?: phone)
        return post("auth/signup", JSONObject().put("phone", phone).put("email", email).put("username", username).put("name", username)
            .put("gender", "male").put("birthday", "1370/05/12").put("password", password).put("code", code)
            .put("type", type)).getString("accessToken")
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
