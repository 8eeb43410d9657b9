/*
 * Shows the signed-in user's home screen. It fills in the name, follow counts, verify badge, bio
 * popup and avatar from the user cached in SharedPreferencesHelper, and hosts a two-page pager of
 * friends' posts and the user's own posts behind a tab bar. The follow counts open
 * DialogFollowering, whose updates call getProfiles and then redraw through loadUserData.
 * getFollowRequests loads pending follow requests, shows or hides tvFollowRequest, and wires it to
 * DialogFollowList, whose accept and deny actions call the server and then reload the requests.
 * Network replies can arrive after onDestroyView, so several callbacks go through _binding, which
 * is null once the view is gone.
 */
package com.torvedor.android.view.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torvedor.android.App
import com.torvedor.android.R
import com.torvedor.android.dao.api.ApiBase
import com.torvedor.android.dao.api.ApiDelegates
import com.torvedor.android.dao.db.SharedPreferencesHelper
import com.torvedor.android.dao.model.ResponseFollowRequest
import com.torvedor.android.dao.model.ResponsePublicError
import com.torvedor.android.dao.model.request.RequestFollow
import com.torvedor.android.dao.model.request.RequestPagination
import com.torvedor.android.databinding.FrgHomeBinding
import com.torvedor.android.helper.AppResources
import com.torvedor.android.helper.ViewPagerAdapter
import com.torvedor.android.view.dialog.DialogFollowList
import com.torvedor.android.view.dialog.DialogFollowering
import com.torvedor.android.view.fragment.base.FragmentBase

class FragmentHome : FragmentBase() {
    /**
     * Set in onCreateView and cleared in onDestroyView; asynchronous callbacks test this field
     * rather than binding so they can skip work when no view exists.
     */
    private var _binding: FrgHomeBinding? = null
    /**
     * Throws if read before onCreateView has set _binding or after onDestroyView has cleared it.
     */
    internal val binding get() = _binding!!

    /**
     * The order matters here: user data is drawn first, the pager adapter is attached before a tab
     * is selected, and the follow-request check runs last, without a spinner.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FrgHomeBinding.inflate(inflater, container, false)
        loadUserData()
        binding.tvFollowingCount.setOnClickListener {
            // This dialog differs from the one opened from tvFollowerCount only in its second flag
            // and its title string.
            DialogFollowering.newInstance(true, true, AppResources.getString(R.string.followinYou), "", object : DialogFollowering.Interaction {
                override fun onUserClick(username: String) {
                    val bundle = Bundle()
                    bundle.putString("username", username)
                    // The destination reads the tapped user's name from the "username" key of this
                    // bundle.
                    findNavController().navigate(R.id.action_move_friends_home, bundle)
                }

                override fun onUpdate() {
                    // Fetches fresh profile data first and redraws only in the completion block,
                    // so the counts on screen reflect the server after a follow change made in the
                    // dialog.
                    getProfiles { loadUserData() }
                }
            }).show(childFragmentManager, "dialogFollowering")

        }
        binding.tvFollowerCount.setOnClickListener {
            DialogFollowering.newInstance(true, false, AppResources.getString(R.string.followOthers), "", object : DialogFollowering.Interaction {
                override fun onUserClick(username: String) {
                    val bundle = Bundle()
                    bundle.putString("username", username)

                    findNavController().navigate(R.id.action_move_friends_home, bundle)
                }

                override fun onUpdate() {
                    getProfiles { loadUserData() }
                }
            }).show(childFragmentManager, "dialogFollowering")
        }
        // onTabSelected switches on the tags "friends" and "my", which map to pager pages 0 and 1
        // in the order the fragments are added to the adapter below.
        val frpost: TabLayout.Tab = binding.tabLayout.newTab().setText(AppResources.getString(R.string.frpost)).setTag("friends")
        binding.tabLayout.addTab(frpost)
        val mypost: TabLayout.Tab = binding.tabLayout.newTab().setText(AppResources.getString(R.string.mypost)).setTag("my")
        binding.tabLayout.addTab(mypost)
        val homeExplorerFragment = FragmentHomeExplorerFriends()
        val homeImagesAndVideosFragment = FragmentHomeImagesAndVideos()
        binding.tabLayout
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    when (tab.tag) {
                        "friends" -> {
                            binding.viewPagerMain.currentItem = 0
                        }
                        "my" -> {
                            binding.viewPagerMain.currentItem = 1

                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        val fpAdapter = ViewPagerAdapter(childFragmentManager)
        fpAdapter.addFragment(homeExplorerFragment, AppResources.getString(R.string.frposts))
        fpAdapter.addFragment(homeImagesAndVideosFragment, AppResources.getString(R.string.myposts))
        // With a limit of 2, both pages stay created, so switching tabs does not rebuild either
        // child fragment.
        binding.viewPagerMain.offscreenPageLimit = 2
        binding.viewPagerMain.adapter = fpAdapter
        // Selecting this tab fires onTabSelected with tag "my", which sets the pager to page 1;
        // the adapter was attached on the line before, so page 1 exists. The screen therefore
        // opens on the user's own posts.
        mypost.select()
        // setupWithViewPager rebuilds the tab list from the adapter's page titles and then keeps
        // tabs and pager in step on its own, selecting the tab for the pager's current page.
        binding.tabLayout.setupWithViewPager(binding.viewPagerMain)
        binding.btnSave.setOnClickListener {
            findNavController().navigate(R.id.action_home_profile)
        }
        // Passing false means no spinner is shown, and the matching onResult then skips
        // hideLoading.
        getFollowRequests(false)

        return binding.root
    }

    /**
     * Shows the bio in a banner that the user can dismiss by tapping; the avatar click calls this
     * again to bring it back.
     */
    fun showPopup(bio: String) {
        binding.linBio.visibility = View.VISIBLE
        binding.popupText.setText(bio)
        // A TextView scrolls marquee text only while it is selected.
        binding.popupText.isSelected = true
        binding.linBio.setOnClickListener {
            // INVISIBLE hides the banner but keeps its layout space, so the views around it do not
            // shift.
            it.visibility = View.INVISIBLE
        }
    }

    /**
     * Reads only the cached user and makes no network call. With no cached user nothing changes.
     * The verify badge is only ever set to visible here and is never hidden.
     */
    internal fun loadUserData() {
        val user = SharedPreferencesHelper(App.context).currentUser
        if (user?.user?.name != null) {
            binding.tvName.setText(user.user.name)
            // followData is force-unwrapped, so a cached user that has a name but null followData
            // throws here.
            binding.tvFollowerCount.setText("${AppResources.getString(R.string.followrdDone)}${user.followData!!.followers}")
            binding.tvFollowingCount.setText("${AppResources.getString(R.string.followingDone)}${user.followData.following}")
            if (user.user.isVerify) {
                binding.imgVerify.visibility = View.VISIBLE
            }
        }
        if (user?.user != null) {
            // The popup appears only for a bio of at least one character. An empty or null bio
            // leaves the banner in whatever state it already had.
            if (user.user.bio != null && user.user.bio!!.length > 0) {
                showPopup(user.user.bio!!)
                binding.imgAvatar.setOnClickListener { _ ->
                    showPopup(user.user.bio!!)
                }
            }
            // The avatar request carries the session token in the x-access-token header, so the
            // image server can authorize it like an API call.
            val url = GlideUrl(
                user.user.avatarAddress, LazyHeaders.Builder()
                    .addHeader("x-access-token", SharedPreferencesHelper.token)
                    .build()
            );

            // The logo shows while loading and on failure. The thumbnail call first shows a copy
            // at a quarter of the full size.
            Glide.with(App.context)
                .load(url)
                .error(R.drawable.logo)
                .thumbnail(0.25f)
                .placeholder(R.drawable.logo)
                .into(binding.imgAvatar)
        }

    }


    /**
     * Only RequestPagination(1) is sent, so this handles the single response it returns and
     * fetches nothing more. withLoading decides both whether the spinner is shown here and whether
     * onResult hides it.
     */
    internal fun getFollowRequests(withLoading: Boolean = true) {
        if (withLoading)
            showLoading()
        val call = retrofitService.followRequests(RequestPagination(1))
        ApiBase().execute(call,
            object : ApiDelegates.OnWebServicesResponse {
                override fun onSuccess(response: Any) {
                    // The reply may arrive after the view is destroyed, and every line below
                    // touches binding.
                    if (_binding == null) return
                    // The response comes back untyped, so it is serialized to a JSON tree and
                    // parsed again as a typed list. asJsonArray throws if the payload is not an
                    // array.
                    val json =
                        Gson().toJsonTree(response).asJsonArray.toString()
                    val type = object : TypeToken<ArrayList<ResponseFollowRequest>>() {}.type
                    val list = Gson().fromJson<Any>(json, type) as ArrayList<ResponseFollowRequest>
                    if (list.isNotEmpty()) {
                        binding.tvFollowRequest.visibility = View.VISIBLE
                    } else {
                        binding.tvFollowRequest.visibility = View.GONE
                    }
                    // The listener is attached even when the list is empty and the view is hidden.
                    // Each reload replaces it, so the dialog always gets the latest list.
                    binding.tvFollowRequest.setOnClickListener {
                        DialogFollowList.newInstance(list,object : DialogFollowList.Interaction {
                            override fun onShowUserDetail(username: String) {
                                val bundle = Bundle()
                                bundle.putString("username", username)
                                findNavController().navigate(R.id.action_move_friends_home, bundle)
                            }

                            // On success, the server's message is shown, the cached follower count
                            // goes up by one and is saved, the label is updated, and the requests
                            // are reloaded. For example, 10 followers becomes 11 in both the cache
                            // and the label.
                            override fun onAccept(username: String) {
                                showLoading()
                                val call = retrofitService.acceptFollow(RequestFollow(username))
                                ApiBase().execute(call,
                                    object : ApiDelegates.OnWebServicesResponse {
                                        override fun onSuccess(response: Any) {
                                            val json =
                                                Gson().toJsonTree(response).asJsonObject.toString()
                                            val error = Gson().fromJson(
                                                json,
                                                ResponsePublicError::class.java
                                            )
                                            showToast(error.message, this@FragmentHome)
                                            SharedPreferencesHelper(App.context).currentUser!!
                                                .let {
                                                    it.followData!!.followers += 1
                                                    SharedPreferencesHelper(App.context).saveUser(
                                                        it
                                                    )
                                                    // Uses _binding so that a reply arriving after
                                                    // onDestroyView skips the label instead of throwing;
                                                    // the saved count is still updated.
                                                    _binding?.tvFollowerCount?.setText("${AppResources.getString(R.string.follorCount)}${it.followData!!.followers}")
                                                    // Uses the default withLoading = true, so a spinner
                                                    // covers the reload.
                                                    getFollowRequests()
                                                }
                                        }

                                        override fun onFailed(error: String) {
                                            showToast(error, this@FragmentHome)
                                        }

                                        override fun onResult(code: Int) {
                                            // Hides the spinner that onAccept showed before the
                                            // call.
                                            hideLoading()
                                        }

                                        override fun onLogOut() {

                                        }
                                    })
                            }

                            // Removes the request on the server, then reloads the list; the follow
                            // counts are left unchanged.
                            override fun onDeny(username: String) {
                                showLoading()
                                val call = retrofitService.deleteRequest(RequestFollow(username))
                                ApiBase().execute(call,
                                    object : ApiDelegates.OnWebServicesResponse {
                                        override fun onSuccess(response: Any) {
                                            showToast(AppResources.getString(R.string.denFol), this@FragmentHome)
                                            getFollowRequests()
                                        }

                                        override fun onFailed(error: String) {
                                            showToast(error, this@FragmentHome)

                                        }

                                        override fun onResult(code: Int) {
                                            hideLoading()
                                        }

                                        override fun onLogOut() {

                                        }
                                    })


                            }


                        })
                            .show(childFragmentManager, "dialogFollowList")

                    }
                }

                override fun onFailed(error: String) {
                    showToast(error, this@FragmentHome)
                }

                override fun onResult(code: Int) {
                    // Hides the spinner only if this call showed it, keeping each show and hide in
                    // a pair.
                    if (withLoading)
                        hideLoading()
                }

                override fun onLogOut() {

                }
            }
        )
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the profile on every resume. The null check keeps the redraw from touching a
        // view that was destroyed while the request was running.
        getProfiles { if (_binding != null) loadUserData() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the view hierarchy and tells pending callbacks that no
        // view exists.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // When this page becomes visible, the bottom navigation is shown through the app-wide
        // delegate; if the delegate is null, nothing happens.
        if (isVisibleToUser) {
            App.navigationDelegate?.showNav()
        }
    }
}
