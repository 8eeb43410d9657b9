package com.torvedor.android.run

import com.torvedor.android.view.activity.ActivitySplash
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowNetworkInfo
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.content.Context
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The start command (see README): launches the app's own ActivitySplash under Robolectric and
 * plays the steps of a script, one per line, as a person would:
 *   wait SECONDS | tap ID-OR-TEXT | touch ID-OR-TEXT | type ID-OR-HINT TEXT | back | shot [LABEL]
 *   until ID-OR-TEXT [SECONDS] | network on|off | turn NUMBER... | otp FIELD LOGIN
 *   sms CODE | sms otp LOGIN | push TITLE | BODY | apps [browser] [store] | pick image|video
 *   longtap ID-OR-TEXT | hold ID SECONDS | scroll ID up|down | grant PERMISSION... | location LAT LON|off
 *   photo (answers the camera/gallery) | google EMAIL (answers the Google sign-in with that account)
 *   rotate (the top activity is recreated as a rotation does)
 * Every screen it reaches is saved under target/run as a PNG, with its visible texts printed.
 * The script comes from -Drun.script=FILE, or -Drun.steps="step;step;..." (default: wait 8);
 * network steps at its head apply before the app starts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w400dp-h800dp-mdpi")
class AppRun {

    @Test
    fun run() {
        val steps = System.getProperty("run.script")?.let { File(it).readLines() }
            ?: System.getProperty("run.steps", "wait 8").split(';')
        val device = Device()
        var started = false
        for (line in steps) {
            val step = line.substringBefore('#').trim()
            if (step.isEmpty()) continue
            val words = step.split(Regex("\\s+"), limit = 3)
            // network steps before the first other step set up the device before the app starts
            if (!started && words[0] != "network") {
                device.start(ActivitySplash::class.java)
                started = true
            }
            when (words[0]) {
                "wait" -> device.wait(words[1].toDouble())
                "tap" -> device.tap(step.removePrefix("tap").trim())
                "touch" -> device.touch(step.removePrefix("touch").trim())
                "type" -> device.type(words[1], words.getOrElse(2) { "" })
                "back" -> device.back()
                "shot" -> device.shot(words.getOrElse(1) { device.screenName() })
                "until" -> device.until(words.getOrNull(2)?.toDouble() ?: 15.0) { has(words[1]) }
                "network" -> setNetwork(device, words[1] == "on")
                "turn" -> device.turn(step.split(Regex("\\s+")).drop(1).map { it.toInt() })
                "otp" -> device.type(words[1], serverCode(words[2]))
                "sms" -> device.sms(if (words[1] == "otp") serverCode(words[2]) else words[1])
                "push" -> step.removePrefix("push").split('|').let { device.push(it[0].trim(), it.getOrElse(1) { "" }.trim()) }
                "apps" -> device.apps(words.drop(1).flatMap { it.split(Regex("\\s+")) })
                "pick" -> device.pick(words[1])
                "longtap" -> device.longTap(step.removePrefix("longtap").trim())
                "hold" -> device.hold(words[1], words[2].toDouble())
                "scroll" -> device.scroll(words[1], words.getOrNull(2) != "down")
                "grant" -> device.grant(*step.split(Regex("\\s+")).drop(1).toTypedArray())
                "location" -> if (words[1] == "off") device.locationOff() else device.location(words[1].toDouble(), words[2].toDouble())
                "photo" -> device.photo()
                "google" -> device.google(words[1])
                "rotate" -> device.rotate()
                else -> throw IllegalArgumentException("unknown step: $step")
            }
        }
        if (!started) device.start(ActivitySplash::class.java)
    }

    /** The newest one-time code for [login] in the server's log (-Drun.serverLog), read as a person would. */
    private fun serverCode(login: String): String {
        val log = File(System.getProperty("run.serverLog")?.takeIf { it.isNotEmpty() } ?: throw IllegalArgumentException("otp needs SERVER_LOG=FILE"))
        return Regex("OTP for ${Regex.escape(login)}: (\\d+)").findAll(log.readText()).last().groupValues[1]
    }

    private fun setNetwork(device: Device, on: Boolean) {
        val cm = device.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(
            if (on) ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
            else null
        )
        println("   network " + if (on) "on" else "off")
    }
}
