/*
 * Shows the first screen of the auth flow. Its two buttons follow navigation actions, one to login
 * and one to sign-up. The binding is held only between onCreateView and onDestroyView, where it is
 * cleared so the old view can be released.
 */
package com.torvedor.android.view.fragment.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.torvedor.android.R
import com.torvedor.android.databinding.FrgStartBinding
import com.torvedor.android.view.fragment.base.FragmentBase

/**
 * The auth graph's first screen: log in, or register a new account.
 */
class FragmentStart : FragmentBase() {

    private var _binding: FrgStartBinding? = null
    /**
     * Throws if read after onDestroyView has cleared _binding.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FrgStartBinding.inflate(inflater, container, false)
        binding.btnLogin.setOnClickListener {
            findNavController().navigate(R.id.action_start_login)
        }
        binding.btnRegister.setOnClickListener {
            findNavController().navigate(R.id.action_start_signup)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
