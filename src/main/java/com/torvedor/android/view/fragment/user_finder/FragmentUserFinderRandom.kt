/*
 * Loads a batch of random users from the server and shows them one per page in a ViewPager2, with
 * buttons that act on the page in focus. getRandomUser runs from onCreateView. It either restores
 * App.userListRandomCache, when App.isBackFromStackSearch is set and the cache has items, or
 * fetches a fresh list that then replaces both userListRandom and the cache. setupViewPager builds
 * the adapter over that list, styles the paging and returns to the page saved in App.randomIndex.
 * The profile and message buttons find the focused user through currentPosition, which the page
 * callback keeps up to date, and they save the pager index before leaving so a later restore can
 * reopen that page.
 */
package com.torvedor.android.view.fragment.user_finder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.torvedor.android.App
import com.torvedor.android.R
import com.torvedor.android.dao.api.ApiBase
import com.torvedor.android.dao.api.ApiDelegates
import com.torvedor.android.dao.model.ModelUserListRandom
import com.torvedor.android.dao.model.ModelUserListRandomItem
import com.torvedor.android.databinding.FrgChatFindRandomBinding
import com.torvedor.android.helper.AppResources
import com.torvedor.android.helper.ViewPagerUserSlideAdapter
import com.torvedor.android.view.fragment.base.FragmentBase
import kotlin.math.abs
import kotlin.math.max

class FragmentUserFinderRandom : FragmentBase() {
    private var _binding: FrgChatFindRandomBinding? = null
    private val binding get() = _binding!!

    private val userListRandom = ArrayList<ModelUserListRandomItem>()

    /**
     * Index of the selected page, updated by onPageSelected; it is 0 until a page is selected.
     */
    private var currentPosition = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FrgChatFindRandomBinding.inflate(inflater, container, false)

        // Runs inside onCreateView after the binding is inflated, so the cache-restore path can
        // already touch the views.
        getRandomUser()

        binding.btnProfile.setOnClickListener {
            // Uses the callback-tracked position to pick the user. The pager index is saved to
            // App.randomIndex so that setupViewPager can return to this page when the fragment is
            // rebuilt.
            val focusedUser = userListRandom[currentPosition]

            val bundle = Bundle()
            bundle.putString("username", focusedUser.username)
            App.randomIndex = binding.viewPager.currentItem
            // Navigates to the friends home destination, passing the username as the only
            // argument.
            findNavController().navigate(R.id.action_move_friends_home,bundle)
        }


        binding.btnSendMsg.setOnClickListener {
            val focusedUser = userListRandom[currentPosition]
            App.randomIndex = binding.viewPager.currentItem

            // Opens the chat-start dialog for the focused user; its onStartChat callback does
            // nothing here.
            FragmentChatUserStart.newInstance(focusedUser.username,focusedUser.avatar.toString(),object : FragmentChatUserStart.Interaction{
                override fun onStartChat() {
                }
            }).show(childFragmentManager,"dialogChatStart")
        }

        return binding.root
    }

    private fun getRandomUser() {

        // Both conditions are needed: an empty cache forces a network load even when coming back
        // from the search stack. Clearing the flag after the restore means the next creation
        // fetches again.
        if (App.userListRandomCache.isNotEmpty() && App.isBackFromStackSearch){
            userListRandom.clear()
            binding.tvNoData.visibility = View.GONE
            binding.btnProfile.visibility = View.VISIBLE
            binding.btnSendMsg.visibility = View.VISIBLE

            for (item in App.userListRandomCache){
                userListRandom.add(
                    item
                )
            }
            setupViewPager()
            App.isBackFromStackSearch = false
            return
        }
        showLoading()
        val call = retrofitService.getRandomUser()
        ApiBase().execute(
            call,
            object : ApiDelegates.OnWebServicesResponse {
                override fun onSuccess(response: Any) {
                    // Round-trips the untyped response through a JSON tree to map it onto
                    // ModelUserListRandom.
                    val data = Gson().toJsonTree(response).asJsonObject.toString()
                    val result = Gson().fromJson(data, ModelUserListRandom::class.java)
                    // An empty reply hides both action buttons, which index into userListRandom,
                    // and leaves the list and the cache untouched.
                    if (result.randomUsers.isEmpty()){
                        binding.tvNoData.visibility = View.VISIBLE
                        binding.btnProfile.visibility = View.GONE
                        binding.btnSendMsg.visibility = View.GONE
                        showToast(AppResources.getString(R.string.notfoundlater),this@FragmentUserFinderRandom)
                    }else {
                        userListRandom.clear()

                        if (App.userListRandomCache.isEmpty()){

                        }
                        binding.tvNoData.visibility = View.GONE
                        binding.btnProfile.visibility = View.VISIBLE
                        binding.btnSendMsg.visibility = View.VISIBLE
                        for (item in result.randomUsers) {
                            userListRandom.add(
                                item
                            )
                        }
                        // Replaced, not appended to, so a later restore shows only this load.
                        App.userListRandomCache.clear()
                        App.userListRandomCache.addAll(userListRandom)
                        setupViewPager()
                    }
                }

                // Failure only shows a toast; the pager keeps whatever it showed before.
                override fun onFailed(error: String) {
                    showToast(error,this@FragmentUserFinderRandom)
                }

                override fun onLogOut() {

                }

                // Hides the loading view that was shown before the request; the error code is not
                // used.
                override fun onResult(errorCode: Int) {
                    hideLoading()
                }
            },
        )
    }

    private fun setupViewPager() {
        // A new adapter is built over userListRandom on each call, so both a restore and a fresh
        // load replace the previous pages.
        val adapter = ViewPagerUserSlideAdapter(userListRandom)

        binding.viewPager.apply {
            this.adapter = adapter
            isUserInputEnabled = true  // Enable swipe

            // Show neighbouring pages and scale/fade them while swiping
            val offsetPx = resources.getDimensionPixelOffset(R.dimen.page_padding)
            setPadding(offsetPx, 0, offsetPx, 0)
            clipToPadding = false

            // Here position is the page's offset from the centre, in page widths. Within [-1, 1],
            // scale falls from 1 to 0.9 and alpha from 1 to 0.4. For example, at 0.5 the scale is
            // 1 − 0.5 × 0.1 = 0.95 and the alpha is 1 − 0.5 × 0.6 = 0.7. Pages farther out are
            // made fully transparent at scale 0.9.
            setPageTransformer { page, position ->
                when {
                    position < -1 -> {
                        page.alpha = 0f
                        page.scaleX = 0.9f
                        page.scaleY = 0.9f
                    }
                    position <= 1 -> {
                        val scaleFactor = max(0.9f, 1 - abs(position) * (1 - 0.9f))
                        page.scaleX = scaleFactor
                        page.scaleY = scaleFactor
                        page.alpha = max(0.4f, 1 - abs(position) * (1 - 0.4f))
                    }
                    else -> {
                        page.alpha = 0f
                        page.scaleX = 0.9f
                        page.scaleY = 0.9f
                    }
                }
            }

            // Make swiping less sensitive by enlarging the inner RecyclerView's touch slop
            val field = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            // Reaches ViewPager2's non-public inner RecyclerView and its touch-slop field by
            // reflection. Multiplying by 4 turns, say, a 10 px slop into 40 px of movement before
            // a drag counts as a swipe.
            field.isAccessible = true
            val recyclerView = field.get(this) as RecyclerView
            val touchSlopField =
                RecyclerView::class.java.getDeclaredField("mTouchSlop")
            touchSlopField.isAccessible = true
            touchSlopField.set(recyclerView, (touchSlopField.get(recyclerView) as Int) * 4)

            (getChildAt(0) as RecyclerView).apply {
                setPadding(offsetPx, 0, offsetPx, 0)
                clipToPadding = false
            }

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(pos: Int) {
                    super.onPageSelected(pos)
                    currentPosition = pos  // Update current position when page changes
                }
            })
        }
        // Scrolls smoothly to the page index that the two buttons above saved in App.randomIndex
        // before leaving.
        binding.viewPager.setCurrentItem(App.randomIndex,true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }
}
