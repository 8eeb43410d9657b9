/*
 * Hosts the chat activation screens: it inflates the view binding, makes the window resize around
 * the soft keyboard and takes the navigation controller from the chat activation nav host.
 */
package com.torvedor.android.view.activity

import android.os.Bundle
import android.view.WindowManager
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.torvedor.android.R
import com.torvedor.android.databinding.ActivityChatActivationBinding

class ActivityChatActivation : ActivityBase() {
    private lateinit var binding: ActivityChatActivationBinding
    private lateinit var controller: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatActivationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // Comes after setContentView, because findNavController searches the view hierarchy for
        // the host id.
        controller = this.findNavController(R.id.nav_host_fragment_frg_chat_activation)
    }

    override fun onResume() {
        super.onResume()
    }
}
