/*
 * Builds a three-tab user finder in which each tab tag maps to one ViewPager page: "random" to 0,
 * "location" to 1 and "user_data" to 2. The adapter receives the three child fragments in that
 * same order. Selecting a tab moves the pager. For "location" it also calls getNearbyUsers, and
 * for "user_data" it opens DialogFragmentFindUser unless App.isBackFromStackSearch is set. The
 * dialog's result moves the pager to page 2 and hands the data to that page's fragment. The page
 * index is kept in App.currentIndexOfTabSearch, and onResume reads it back to reselect the
 * matching tab.
 */
package com.torvedor.android.view.fragment.user_finder

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.torvedor.android.App
import com.torvedor.android.R
import com.torvedor.android.dao.model.ResponseUserData
import com.torvedor.android.databinding.FrgChatHomeBinding
import com.torvedor.android.helper.AppResources
import com.torvedor.android.helper.Constant
import com.torvedor.android.helper.ViewPagerAdapter
import com.torvedor.android.view.fragment.base.FragmentBase

class FragmentChatUserFinderHome : FragmentBase() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Assigned in onCreateView and selected again in onResume, so onCreateView must have run
     * before onResume touches them.
     */
    private lateinit var tabUserData: TabLayout.Tab
    private lateinit var tabLocation: TabLayout.Tab
    private lateinit var tabRandom: TabLayout.Tab

    private var _binding: FrgChatHomeBinding? = null
    /**
     * Throws if read while _binding is null; only onCreateView assigns it.
     */
    private val binding: FrgChatHomeBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FrgChatHomeBinding.inflate(inflater, container, false)

        // The tag strings are what the tab listener compares, and the order of addTab calls
        // matches the adapter order below, so tab position equals page index.
        tabRandom = binding.tabLayout.newTab().apply {
            this.text = AppResources.getString(R.string.tabRandom)
            this.tag = "random"
        }
        binding.tabLayout.addTab(tabRandom)
        tabLocation = binding.tabLayout.newTab().apply {
            this.text = AppResources.getString(R.string.tabGps)
            this.tag = "location"
        }
        binding.tabLayout.addTab(tabLocation)

        tabUserData = binding.tabLayout.newTab().apply {
            this.text = AppResources.getString(R.string.tabExact)
            this.tag = "user_data"
        }
        binding.tabLayout.addTab(tabUserData)

        App.navigationDelegate?.showNav()

        val fragmentFinderLocation = FragmentUserFinderLocation()
        val fragmentFinderRandom = FragmentUserFinderRandom()
        val fragmentFinderUserData = FragmentUserFinderData()
        // Lets the data page reopen the same search dialog that selecting its tab opens.
        fragmentFinderUserData.delegateOnSearchAgain = Runnable {
            showSearch(fragmentFinderUserData)
        }
        fragmentFinderLocation.delegate = object : FragmentUserFinderLocation.OnSearchStart {
            override fun onStartSearch() {
            }
        }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.tag == "random") {
                    binding.viewPagerMain.currentItem = 0
                } else if (tab.tag == "location") {
                    binding.viewPagerMain.currentItem = 1
                    fragmentFinderLocation.getNearbyUsers()
                } else if (tab.tag == "user_data") {
                    binding.viewPagerMain.currentItem = 2
                    // FragmentChatUserStart sets this flag to true before navigating into a chat,
                    // which keeps this dialog closed when that path is taken.
                    if (!App.isBackFromStackSearch)
                        showSearch(fragmentFinderUserData)
                }
                // Only onTabSelected records the page; for example, choosing "location" stores 1,
                // and onResume turns 1 back into tabLocation.
                App.currentIndexOfTabSearch = binding.viewPagerMain.currentItem
            }

            // Repeats the selection work without updating App.currentIndexOfTabSearch, so an
            // already-selected tab still reloads nearby users or reopens the dialog.
            override fun onTabReselected(tab: TabLayout.Tab) {
                if (tab.tag == "random") {
                    binding.viewPagerMain.currentItem = 0

                } else if (tab.tag == "location") {
                    binding.viewPagerMain.currentItem = 1
                    fragmentFinderLocation.getNearbyUsers()
                } else if (tab.tag == "user_data") {
                    binding.viewPagerMain.currentItem = 2
                    if (!App.isBackFromStackSearch)
                        showSearch(fragmentFinderUserData)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
        })
        // Pages are added random, location, data, giving indices 0, 1 and 2 that the tab listener
        // and onResume depend on.
        val adapter: ViewPagerAdapter = ViewPagerAdapter(childFragmentManager)
        adapter.addFragment(fragmentFinderRandom, AppResources.getString(R.string.tabRandom))
        adapter.addFragment(fragmentFinderLocation, AppResources.getString(R.string.tabGps))
        adapter.addFragment(fragmentFinderUserData, AppResources.getString(R.string.tabExact))

        binding.viewPagerMain.offscreenPageLimit = 1
        binding.viewPagerMain.adapter = adapter
        // tabRandom is already selected from being added first, so this reaches onTabReselected and
        // sets page 0.
        tabRandom.select()
        return binding.root
    }

    /**
     * The dialog's onFillData forces page 2 and passes the chosen ResponseUserData to
     * getRandomUser on the given fragment.
     */
    private fun showSearch(fragmentFinderUserData: FragmentUserFinderData) {
        DialogFragmentFindUser.newInstance(object : DialogFragmentFindUser.Interaction {
            override fun onFillData(responseUserData: ResponseUserData) {
                binding.viewPagerMain.currentItem = 2
                fragmentFinderUserData.getRandomUser(responseUserData)
            }

        }).show(childFragmentManager, "dialogFinUser")
    }

    override fun onResume() {
        super.onResume()
        // Any value other than 0 or 1 falls through to the data tab; reselecting the current tab
        // goes to onTabReselected and repeats that tab's action.
        when (App.currentIndexOfTabSearch) {
            0 -> tabRandom.select()
            1 -> tabLocation.select()
            else -> tabUserData.select()
        }

    }

    /**
     * Reports false if fine location is not granted; on API 33 (TIRAMISU) and above, notification
     * permission must also be granted before it returns true.
     */
    fun isHaveAllPermission(): Boolean {
        if (ContextCompat.checkSelfPermission(
                App.context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(
                    App.context,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }

    /**
     * Inside this class, println calls resolve here and go to Constant.log rather than standard
     * output.
     */
    private fun println(txt: String) {
        Constant.log(txt)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }


}
