/*
 * Works as a bounce screen: on creation it restarts ActivityMain as the root of a fresh task and
 * closes itself, whatever extras the incoming intent carries.
 */
package com.torvedor.android.view.activity

import android.content.Intent
import android.os.Bundle

class ActivityBackFromWeb : ActivityBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.extras != null) {
            val b = intent.extras
            // A true or false mission flag, and a missing extras bundle, all end in the same
            // backToMain call.
            if (b!!.getBoolean("mission", false)) {
                backToMain()
            } else  backToMain()
        } else  backToMain()
    }

    private fun backToMain() {
        val intent = Intent(this, ActivityMain::class.java)
        // NEW_TASK with CLEAR_TASK drops every activity already in the task, so pressing back in
        // ActivityMain does not return here.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    private fun backToChat() {
        val intent = Intent(this, ActivityMain::class.java)
        intent.putExtra("chat", true)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    private fun backToSplash() {
        val intent = Intent(this, ActivityMain::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }
}
