/*
 * Hosts the explore screen: two tabs over a view pager that holds the image and video explore
 * fragments, plus a username search box. onCreateView wires tabs, pager adapter and input
 * listeners in one pass, all through the shared binding. A search from the button or the keyboard
 * opens a user-list dialog, and picking a user navigates on with that username.
 */
package com.torvedor.android.view.fragment.explore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.navigation.fragment.findNavController
import com.google.android.material.tabs.TabLayout
import com.torvedor.android.App
import com.torvedor.android.R
import com.torvedor.android.databinding.FrgExploreBinding
import com.torvedor.android.helper.AppResources
import com.torvedor.android.helper.ViewPagerAdapter
import com.torvedor.android.view.dialog.DialogUserSearch
import com.torvedor.android.view.fragment.base.FragmentBase

class FragmentExplore : FragmentBase() {

    private var _binding : FrgExploreBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FrgExploreBinding.inflate(inflater, container, false)

        // Each tab carries a string tag that the selection listener below maps to a pager index,
        // so tags and page order must stay matched.
        val aks = binding.tabLayout.newTab()
            .setText(AppResources.getString(R.string.tabAks))
            .setTag("image")
        binding.tabLayout.addTab(aks)
        val vids = binding.tabLayout.newTab()
            .setText(AppResources.getString(R.string.tabFilm))
            .setTag("video")
        binding.tabLayout.addTab(vids)

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The tag "image" selects page 0 and "video" selects page 1; any other tag leaves
                // the pager where it is, and a null tab throws.
                when (tab!!.tag) {
                    "image" -> binding.viewPagerMain.currentItem = 0
                    "video" -> binding.viewPagerMain.currentItem = 1
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // Pages are added in order, so the image fragment is index 0 and the video fragment is
        // index 1, matching the tag mapping above.
        val viewPagerAdapter = ViewPagerAdapter(childFragmentManager)
        viewPagerAdapter.addFragment(FragmentExploreImage(), AppResources.getString(R.string.tabAkss))
        viewPagerAdapter.addFragment(FragmentExploreVideo(), AppResources.getString(R.string.tabFilms))

        // With two pages and a limit of 2, both child fragments stay alive while swiping between
        // them.
        binding.viewPagerMain.offscreenPageLimit = 2
        binding.viewPagerMain.adapter = viewPagerAdapter
        aks.select()
        binding.tabLayout.setupWithViewPager(binding.viewPagerMain)
        binding.imgSearch.setOnClickListener {
            searchUser(binding.edtUsername.text.toString())
        }

        // Only the search action starts a lookup, but returning true consumes every editor action.
        binding.edtUsername.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchUser(binding.edtUsername.text.toString())
            }
            true
        }

        return binding.root
    }

    /**
     * Shows the search dialog on the child fragment manager with the raw query text; a chosen user
     * is passed to the friends destination under the "username" key.
     */
    private fun searchUser(query : String) {
        val dialog = DialogUserSearch.newInstance(query, object : DialogUserSearch.Interaction {
            override fun onUserClick(username: String) {
                val bundle = Bundle()
                bundle.putString("username", username)
                this@FragmentExplore.findNavController().navigate(
                    R.id.action_move_friends_home,
                    bundle
                )
            }
        })
        dialog.show(childFragmentManager, "dialogUserList")
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    /**
     * When this fragment becomes visible in a pager, the app-wide navigation delegate is asked to
     * show navigation; nothing happens if the delegate is null.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            App.navigationDelegate?.showNav()
        }
    }

}
