/*
 * Shows the final screen after the avatar has been sent. The save button closes the activity, and
 * the app's navigation is shown again when this page becomes visible.
 */
package com.torvedor.android.view.fragment.chat_activation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torvedor.android.App
import com.torvedor.android.databinding.FrgChatSelectDoneBinding
import com.torvedor.android.view.fragment.base.FragmentBase

class FragmentChatPageDone : FragmentBase() {

    private var _binding: FrgChatSelectDoneBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = FrgChatSelectDoneBinding.inflate(inflater, container, false)

        binding.btnSave.setOnClickListener {
            // Finishing the activity closes the whole flow, not just this fragment.
            requireActivity().finish()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState
        )

    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Does nothing if App.navigationDelegate is null.
            App.navigationDelegate?.showNav()
        }
    }

}
