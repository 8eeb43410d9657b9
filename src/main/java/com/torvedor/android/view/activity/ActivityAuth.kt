/*
 * Hosts the authentication screens: it inflates the view binding, makes the window resize around
 * the soft keyboard, takes the navigation controller of the auth nav host and switches the theme
 * to dark mode.
 */
package com.torvedor.android.view.activity

import android.os.Bundle
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.torvedor.android.R
import com.torvedor.android.databinding.ActivityAuthBinding
import com.torvedor.android.helper.ThemeManager
import kotlinx.coroutines.launch

class ActivityAuth : ActivityBase() {
    private lateinit var binding: ActivityAuthBinding
    private lateinit var controller: NavController
    private lateinit var themeManager: ThemeManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)
        themeManager = ThemeManager.getInstance(this)

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        controller = this.findNavController(R.id.nav_host_fragment_activity_auth)

        // Launched in lifecycleScope, so the coroutine is cancelled with the activity's lifecycle
        // instead of outliving it.
        lifecycleScope.launch { themeManager.setDarkMode(true) }
    }
}
