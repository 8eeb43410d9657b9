package com.torvedor.android.run

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.content.Context
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.app.NotificationManager
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.NumberPicker
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

/**
 * The app as a person uses it, on Robolectric: it starts the launcher activity, follows every
 * activity the app starts, lets time pass as on a device (network answers come in on their own
 * threads), taps and types on what the screen shows, and records each screen it reaches as a PNG
 * with its visible texts.
 */
class Device(private val shots: File? = File("target/run"), private val log: (String) -> Unit = ::println) {

    val app: Application = ApplicationProvider.getApplicationContext()
    private val controllers = ArrayList<ActivityController<out Activity>>()
    private var lastScreen = ""
    private var lastToast: CharSequence? = null
    private var shotCount = 0
    private var pending: Intent? = null
    private var picks = 0

    val activity: Activity get() = controllers.last().get()

    init {
        // A new device: the activities of the one before it (an earlier test's) are gone, so an
        // app-wide change such as the night mode reaches only this one's.
        latest?.controllers?.reversed()?.forEach { runCatching { it.pause().stop().destroy() } }
        latest = this
        // The speaker: Robolectric's MediaPlayer plays a file for as long as its WAV header says.
        ShadowMediaPlayer.setMediaInfoProvider { source ->
            val path = DataSource::class.java.getDeclaredField("dataSource").apply { isAccessible = true }.get(source) as String
            val file = File(path)
            val head = java.nio.ByteBuffer.wrap(file.takeIf { it.length() > 44 }?.readBytes()?.copyOf(44) ?: ByteArray(44))
                .order(java.nio.ByteOrder.LITTLE_ENDIAN)
            val byteRate = head.getInt(28)
            ShadowMediaPlayer.MediaInfo(if (byteRate > 0) ((file.length() - 44) * 1000 / byteRate).toInt() else 0, 0)
        }
    }

    companion object {
        private var latest: Device? = null
    }

    /** Launches an activity as the launcher would and lets it settle. */
    fun start(activity: Class<out Activity>, intent: Intent = Intent(app, activity)): Device {
        controllers += Robolectric.buildActivity(activity, intent).setup()
        return settle()
    }

    /** Lets `seconds` of device time pass. */
    fun wait(seconds: Double): Device {
        var left = (seconds * 1000).toLong()
        while (left > 0) {
            val step = minOf(left, 50L)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            Thread.sleep(4)
            left -= step
            frame()
            follow()
        }
        return settle()
    }

    /** Runs what is due now and what the network hands back in the next moments. */
    fun settle(): Device {
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
            frame()
            follow()
        }
        shadowOf(Looper.getMainLooper()).idle()
        report()
        return this
    }

    /** Waits (up to a limit of device time) until [done] holds. */
    fun until(seconds: Double = 10.0, done: Device.() -> Boolean): Device {
        var left = seconds
        while (!done() && left > 0) {
            wait(0.2); left -= 0.2
        }
        if (!done()) throw AssertionError("not reached within $seconds s on ${screenName()}")
        return this
    }

    /** Taps the view whose id name or text is [target], the topmost first. */
    fun tap(target: String): Device {
        val view = find(target) ?: throw AssertionError("no '$target' on ${screenName()}: ${texts()}")
        log("   tap $target")
        // a row of a list (AdapterView) is tapped as the list's item
        val row = generateSequence(view) { it.parent as? View }.take(4).firstOrNull { it.parent is AdapterView<*> }
        val list = row?.parent as? AdapterView<*>
        if (row != null && list != null) list.performItemClick(row, list.getPositionForView(row), list.getItemIdAtPosition(list.getPositionForView(row)))
        else (generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } ?: view).performClick() // a text inside a row: the nearest view that takes clicks
        return settle()
    }

    /**
     * Touches the screen with a finger at the middle of the view whose id name or text is
     * [target]: the touch reaches whatever lies on top there, such as an intro prompt.
     */
    fun touch(target: String): Device {
        val view = find(target) ?: throw AssertionError("no '$target' on ${screenName()}: ${texts()}")
        log("   touch $target")
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val root = view.rootView
        val down = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)
            root.dispatchTouchEvent(event)
            event.recycle()
        }
        return settle()
    }

    /** Types [text] into the field whose id name or hint is [target]. */
    fun type(target: String, text: String): Device {
        val view = find(target) as? EditText ?: throw AssertionError("no field '$target' on ${screenName()}")
        log("   type $target: $text")
        view.requestFocus()
        view.setText(text)
        return settle()
    }

    /** Turns the number pickers of the topmost window (a date picker's year, month, day) to [values]. */
    fun turn(values: List<Int>): Device {
        val pickers = walk(roots().last()).filter { it.isShown }.filterIsInstance<NumberPicker>().toList()
        if (pickers.size < values.size) throw AssertionError("no ${values.size} pickers on ${screenName()}")
        log("   turn " + values.joinToString(" "))
        // as a finger turns it: the value changes and the picker's listener hears of it
        val turn = NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.java, Boolean::class.java)
        turn.isAccessible = true
        pickers.zip(values).forEach { (picker, value) -> turn.invoke(picker, value, true) }
        return settle()
    }

    /** Play services' SMS Retriever broadcast: an SMS holding the one-time [code] has come in. */
    fun sms(code: String): Device {
        log("   sms $code")
        shadowOf(app).grantPermissions(SmsRetriever.SEND_PERMISSION)
        app.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Torvedor: your code is $code\nFA+9qCX9VSu"))
        return settle()
    }

    /**
     * A push message, handed by Firebase to the app's messaging service as a notification message;
     * an empty title or body is one the message does not carry.
     */
    fun push(title: String, body: String): Device {
        log("   push $title | $body")
        val found = app.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
        val cls = Class.forName(found.first().serviceInfo.name).asSubclass(FirebaseMessagingService::class.java)
        val service = Robolectric.buildService(cls).create().get()
        val before = shadowOf(notifications()).allNotifications.size
        service.onMessageReceived(RemoteMessage.Builder("${app.packageName}@fcm.googleapis.com")
            .setMessageId("m" + System.nanoTime()).addData("from", "/topics/general")
            .addData("gcm.n.e", "1").apply { if (title.isNotEmpty()) addData("gcm.n.title", title) }
            .apply { if (body.isNotEmpty()) addData("gcm.n.body", body) }.build())
        shadowOf(notifications()).allNotifications.drop(before).forEach {
            log("   notification: " + it.extras.getCharSequence("android.title") + " | " + it.extras.getCharSequence("android.text"))
        }
        return settle()
    }

    fun notifications() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun back(): Device {
        log("   back")
        // another app's screen that the app waits on is left first: it answers as a cancel
        val outside = pending
        pending = null
        if (outside != null && runCatching {
                shadowOf(activity).receiveResult(outside, Activity.RESULT_CANCELED, if (outside.action == ShadowGoogleSignInClient.ACTION) ShadowGoogleSignInClient.left() else null)
            }.isSuccess) return settle()
        val top = topDialog()
        if (top != null) top.dialog?.onBackPressed() else (activity as? FragmentActivity)?.onBackPressedDispatcher?.onBackPressed()
        return settle()
    }

    /** Turns the device: the system recreates the top activity with its saved state, as a rotation does. */
    fun rotate(): Device {
        log("   rotate")
        controllers.last().recreate()
        return settle()
    }

    /** Leaves the app for the home screen and comes back: the top activity stops, then starts and resumes again. */
    fun away(): Device {
        log("   away")
        controllers.last().pause().stop()
        settle()
        controllers.last().restart().resume()
        return settle()
    }

    /**
     * Makes the device one with only these other apps ("browser": web links, "store": the
     * com.farsitel.bazaar store), so an intent that none of them takes fails as on a device.
     * Without it, every intent for another app opens elsewhere.
     */
    fun apps(names: List<String>): Device {
        log("   apps: " + names.joinToString(" ").ifEmpty { "none" })
        shadowOf(app).checkActivities(true)
        val pm = shadowOf(app.packageManager)
        fun add(component: ComponentName, actions: List<String>, schemes: List<String>) {
            pm.addActivityIfNotPresent(component)
            pm.addIntentFilterForActivity(component, IntentFilter().apply {
                actions.forEach { addAction(it) }
                schemes.forEach { addDataScheme(it) }
                addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE)
            })
        }
        // the system's own screens stay
        add(ComponentName("com.android.permissioncontroller", "com.android.permissioncontroller.Grant"), listOf("android.content.pm.action.REQUEST_PERMISSIONS"), emptyList())
        if ("browser" in names) add(ComponentName("com.android.browser", "com.android.browser.Main"), listOf(Intent.ACTION_VIEW), listOf("http", "https"))
        if ("store" in names) add(ComponentName("com.farsitel.bazaar", "com.farsitel.bazaar.Main"), listOf(Intent.ACTION_VIEW, Intent.ACTION_EDIT), listOf("bazaar"))
        return this
    }

    /**
     * Answers the app's pending request for content (ACTION_GET_CONTENT, as a picker app would)
     * with a small file of that [kind] made here in the app's storage: a PNG, or an MP4 container.
     */
    fun pick(kind: String): Device {
        val request = pending?.takeIf { it.action == Intent.ACTION_GET_CONTENT } ?: throw AssertionError("nothing asks for a file on ${screenName()}")
        pending = null
        val file = File(app.filesDir, "picked-${++picks}." + if (kind == "video") "mp4" else "png")
        if (kind == "video") file.writeBytes(movie()) else file.outputStream().use {
            val bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(Color.HSVToColor(floatArrayOf(picks * 67f % 360, 0.6f, 0.9f)))
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        log("   pick $kind: ${file.name}")
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        return settle()
    }

    /** An MP4 of one second's movie header and no tracks: a player opens it and ends. */
    private fun movie(): ByteArray {
        val b = java.nio.ByteBuffer.allocate(24 + 116)
        b.putInt(24).put("ftypisom".toByteArray()).putInt(0x200).put("isommp41".toByteArray())
        b.putInt(116).put("moov".toByteArray()).putInt(108).put("mvhd".toByteArray())
        b.putInt(0).putInt(0).putInt(0).putInt(1000).putInt(1000).putInt(0x10000).putShort(0x100).put(ByteArray(10))
        intArrayOf(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000).forEach { b.putInt(it) }
        return b.put(ByteArray(24)).putInt(1).array()
    }

    /** Answers the app's pending Google sign-in (Play services' account chooser) with the account of [email]. */
    fun google(email: String): Device {
        val request = pending?.takeIf { it.action == ShadowGoogleSignInClient.ACTION }
            ?: throw AssertionError("no Google sign-in is asked for on ${screenName()}")
        pending = null
        log("   google $email")
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, ShadowGoogleSignInClient.account(email))
        return settle()
    }

    /** Long-presses the view whose id name or text is [target]. */
    fun longTap(target: String): Device {
        val view = find(target) ?: throw AssertionError("no '$target' on ${screenName()}: ${texts()}")
        log("   longtap $target")
        generateSequence(view) { it.parent as? View }.any { it.performLongClick() }
        return settle()
    }

    /**
     * Holds a finger on [target] for [seconds] (device and wall-clock time alike), then lifts it;
     * with [slide], the finger first moves that many pixels sideways.
     */
    fun hold(target: String, seconds: Double, slide: Float = 0f): Device {
        val view = find(target) ?: throw AssertionError("no '$target' on ${screenName()}: ${texts()}")
        log("   hold $target ${seconds}s")
        fun touch(action: Int, x: Float = 1f) = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 1f, 0).also {
            view.dispatchTouchEvent(it); it.recycle()
        }
        touch(MotionEvent.ACTION_DOWN)
        val end = System.currentTimeMillis() + (seconds * 1000).toLong()
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        if (slide != 0f) touch(MotionEvent.ACTION_MOVE, 1f + slide)
        touch(MotionEvent.ACTION_UP, 1f + slide)
        return settle()
    }

    /** Scrolls the list [target] toward its top ("up") or its bottom ("down"). */
    fun scroll(target: String, up: Boolean): Device {
        val view = find(target) ?: throw AssertionError("no '$target' on ${screenName()}")
        log("   scroll $target " + if (up) "up" else "down")
        view.scrollBy(0, (if (up) -10 else 10) * maxOf(view.height, 100))
        return settle()
    }

    /**
     * Grants runtime permissions ("CAMERA", ...) as the user does in the system's prompt, and
     * answers the app's last request, if it asked, as that prompt does when it closes.
     */
    fun grant(vararg permissions: String): Device {
        log("   grant " + permissions.joinToString(" "))
        shadowOf(app).grantPermissions(*permissions.map { if ('.' in it) it else "android.permission.$it" }.toTypedArray())
        val request = shadowOf(activity).lastRequestedPermission
        if (request != null && request !== answered) {
            answered = request
            val asked = request.requestedPermissions
            controllers.last().pause()
            activity.onRequestPermissionsResult(request.requestCode, asked, IntArray(asked.size) { activity.checkSelfPermission(asked[it]) })
            controllers.last().resume()
        }
        return settle()
    }
    private var answered: Any? = null
    private val answeredSenders = HashSet<Any>()

    /** Turns the device's location off, as its quick settings do. */
    fun locationOff(): Device {
        log("   location off")
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(false)
        return settle()
    }

    /** Puts the device at [lat],[lon]: location on, every provider's last fix there. */
    fun location(lat: Double, lon: Double): Device {
        log("   location $lat $lon")
        val lm = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        lm.setLocationEnabled(true)
        for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.FUSED_PROVIDER)) {
            lm.setProviderEnabled(provider, true)
            lm.setLastKnownLocation(provider, Location(provider).apply {
                latitude = lat; longitude = lon; accuracy = 10f; time = System.currentTimeMillis()
            })
        }
        return settle()
    }

    /**
     * Answers the picture the app asked the system for (the camera or the gallery) as that app
     * would: a photo saved in the app's storage, written to the camera's output Uri when the
     * request names one, else handed back as the result's Uri.
     */
    fun photo(): Device {
        val request = shadowOf(activity).getNextStartedActivityForResult()
            ?: throw AssertionError("no picture was asked for on ${screenName()}")
        val file = File(app.filesDir, "photo-${++shotCount}.jpg")
        val bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.rgb(40, 120, 200))
            drawCircle(160f, 120f, 80f, android.graphics.Paint().apply { color = Color.rgb(250, 200, 60) })
        }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 85, it) }
        val output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)
        val result = Intent()
        if (output != null) shadowOf(app.contentResolver).registerInputStreamSupplier(output) { file.inputStream() }
        else result.data = Uri.fromFile(file)
        log("   photo for ${request.intent.action} -> ${output ?: result.data}")
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result)
        return settle()
    }

    fun has(target: String) = find(target) != null

    fun find(target: String): View? {
        for (root in roots().reversed()) {
            val shown = walk(root).filter { v ->
                v.isShown && (idName(v) == target ||
                        (v is TextView && (v.text?.toString() == target || (v.text.isNullOrEmpty() && v.hint?.toString() == target))))
            }
            // what is on the screen first (not a pager's page beside it), else what is shown at all
            val found = shown.firstOrNull { it.getGlobalVisibleRect(Rect()) } ?: shown.firstOrNull()
            if (found != null) return found
        }
        return null
    }

    /** The visible texts of the screen, topmost window last. */
    fun texts(): List<String> = roots().flatMap { root ->
        walk(root).filter { it.isShown && it is TextView }.mapNotNull { v ->
            val t = v as TextView
            val text = t.text?.toString()?.trim().orEmpty()
            when {
                text.isNotEmpty() -> text + if (v is CompoundButton) (if (v.isChecked) " [on]" else " [off]") else ""
                v is EditText && !t.hint.isNullOrEmpty() -> "(${t.hint})"
                else -> null
            }
        }
    }

    fun screenName(): String {
        val parts = ArrayList<String>()
        parts += activity.javaClass.simpleName
        (activity as? FragmentActivity)?.supportFragmentManager?.let { fm -> parts += visibleFragments(fm) }
        return parts.joinToString(" / ")
    }

    /** Saves the screen as a PNG (unless the device keeps none) and prints what it shows. */
    fun shot(label: String = screenName()): File? {
        if (shots == null) return null
        shots.mkdirs()
        val file = File(shots, "%02d-%s.png".format(++shotCount, label.replace(Regex("[^A-Za-z0-9]+"), "-").trim('-')))
        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(maxOf(screen.width, 1), maxOf(screen.height, 1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        for (root in roots()) {
            val params = root.layoutParams as? WindowManager.LayoutParams
            if (root !== screen && params?.dimAmount != null && (params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            }
            val x = when ((params?.gravity ?: 0) and Gravity.HORIZONTAL_GRAVITY_MASK) {
                Gravity.CENTER_HORIZONTAL -> (bitmap.width - root.width) / 2
                Gravity.RIGHT -> bitmap.width - root.width
                else -> 0
            }
            val y = when ((params?.gravity ?: 0) and Gravity.VERTICAL_GRAVITY_MASK) {
                Gravity.CENTER_VERTICAL -> (bitmap.height - root.height) / 2
                Gravity.BOTTOM -> bitmap.height - root.height
                else -> if (params?.gravity == Gravity.CENTER) (bitmap.height - root.height) / 2 else 0
            }
            canvas.save()
            canvas.translate(x.toFloat(), y.toFloat())
            root.draw(canvas)
            canvas.restore()
        }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        log("== $label  [${file.path}]")
        log("   " + texts().joinToString(" | "))
        return file
    }

    private fun report() {
        val toast = ShadowToast.getTextOfLatestToast()
        if (toast != null && toast != lastToast) {
            lastToast = toast
            log("   toast: $toast")
        }
        val name = screenName() + roots().size
        if (name != lastScreen) {
            lastScreen = name
            shot()
        }
    }

    /** What drawing a frame does for views that move by scrolling (a drawer sliding in or out). */
    private fun frame() {
        if (controllers.isEmpty()) return
        for (root in roots()) walk(root).forEach { it.computeScroll() }
    }

    /** Starts what the app asked for and drops what it finished. */
    private fun follow() {
        val current = controllers.lastOrNull() ?: return
        val next = shadowOf(current.get()).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        if (next != null && next.component == null) {
            log("   opens elsewhere: ${next.action} ${next.data ?: next.type ?: ""}")
            if (next.action != "android.content.pm.action.REQUEST_PERMISSIONS") pending = next // `grant` answers that one
            shadowOf(current.get()).lastIntentSenderRequest?.let { answeredSenders += it }
        } else if (next != null) {
            val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            if (next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) controllers.forEach { it.get().finish() }
            // finishAffinity ends the activities below its caller, as on a phone
            val affinity = controllers.indexOfLast { (Shadow.extract<Any>(it.get()) as? ShadowTaskActivity)?.affinityFinished == true }
            controllers.take(maxOf(affinity, 0)).forEach { it.get().finish() }
            // an activity that an IntentSender request starts answers that request when it ends
            val sender = shadowOf(current.get()).lastIntentSenderRequest?.takeIf { it !in answeredSenders }
            // what finished ends before the next one starts, so a night-mode change there recreates none of it
            end(controllers.filter { it.get().isFinishing })
            val started = Robolectric.buildActivity(cls, next)
            if (sender != null) { answeredSenders += sender; callers[started] = current.get() to sender.requestCode }
            controllers += started.setup()
        }
        if (controllers.size > 1) end(controllers.filter { it.get().isFinishing })
    }

    private fun end(finished: List<ActivityController<out Activity>>) = finished.forEach { done ->
        controllers -= done
        done.pause().stop().destroy()
        callers.remove(done)?.let { (caller, code) -> shadowOf(caller).callOnActivityResult(code, shadowOf(done.get()).resultCode, shadowOf(done.get()).resultIntent) }
    }
    private val callers = HashMap<ActivityController<out Activity>, Pair<Activity, Int>>()

    private fun topDialog(): DialogFragment? {
        val fm = (activity as? FragmentActivity)?.supportFragmentManager ?: return null
        fun all(fragments: List<Fragment>): List<Fragment> = fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        return all(fm.fragments).filterIsInstance<DialogFragment>().lastOrNull { it.dialog?.isShowing == true }
    }

    private fun visibleFragments(fm: androidx.fragment.app.FragmentManager): List<String> =
        fm.fragments.filter { it.isVisible || (it is DialogFragment && it.dialog?.isShowing == true) }.flatMap { f ->
            val own = if (f.javaClass.simpleName.startsWith("NavHost") || f.javaClass.simpleName.startsWith("SupportRequest")) emptyList() else listOf(f.javaClass.simpleName)
            own + visibleFragments(f.childFragmentManager)
        }

    private fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val field = global.getDeclaredField("mViews").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val views = ArrayList(field.get(instance) as List<View>)
        val decor = activity.window.decorView
        // the activity's own window, and the windows (dialogs, popups) opened on its token
        val token = (decor.layoutParams as? WindowManager.LayoutParams)?.token
        return views.distinct().filter { it.isShown && (it === decor || (it.layoutParams as? WindowManager.LayoutParams)?.token == token) }
            .also { if (System.getProperty("run.debug") != null) log("   windows: " + it.map { v -> v.javaClass.simpleName }) }
    }

    private fun walk(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(walk(view.getChildAt(i)))
    }

    private fun idName(view: View): String? =
        if (view.id == View.NO_ID) null else try { view.resources.getResourceEntryName(view.id) } catch (e: Exception) { null }
}

/**
 * The host's activities as a phone's task ends them: Robolectric's finishAffinity ends only its
 * caller, so this shadow (robolectric.properties) marks the call for [Device] to end the activities
 * below it.
 */
@Implements(Activity::class)
class ShadowTaskActivity : ShadowActivity() {
    var affinityFinished = false

    @Implementation
    override fun finishAffinity() {
        super.finishAffinity()
        affinityFinished = true
    }
}
