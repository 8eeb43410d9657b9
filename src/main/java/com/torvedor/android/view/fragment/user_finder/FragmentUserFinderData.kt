/*
 * Shows users found by a profile-match search as a swipeable card pager, with buttons to open the
 * visible user's profile or start a chat with them. getRandomUser fills userListRandom either from
 * App.userListRandomDataCache, when returning from a stacked search, or from a network request
 * that also refills that cache. setupViewPager then rebuilds the adapter over that same list.
 * pageChange keeps currentPosition in step with the visible card, and App.randomDataIndex carries
 * the pager index across navigation so the pager can reopen on the same card. getRandomUser does
 * nothing unless the fragment is visible, so it must be called after the view exists.
 */
package com.torvedor.android.view.fragment.user_finder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.get
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torvedor.android.App
import com.torvedor.android.R
import com.torvedor.android.dao.api.ApiBase
import com.torvedor.android.dao.api.ApiDelegates
import com.torvedor.android.dao.model.ModelUserListRandomItem
import com.torvedor.android.dao.model.ResponseUserData
import com.torvedor.android.dao.model.request.RequestFindUserData
import com.torvedor.android.databinding.FrgChatFindUserDataBinding
import com.torvedor.android.helper.AppResources
import com.torvedor.android.helper.ViewPagerUserSlideAdapter
import com.torvedor.android.view.fragment.base.FragmentBase
import java.lang.reflect.Field
import kotlin.math.abs
import kotlin.math.max

class FragmentUserFinderData : FragmentBase() {

    private var _binding: FrgChatFindUserDataBinding? = null
    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    /**
     * The same instance is handed to each new ViewPagerUserSlideAdapter, so it is cleared and
     * refilled in place rather than replaced.
     */
    private val userListRandom = ArrayList<ModelUserListRandomItem>()
    /**
     * Index into userListRandom of the visible card. It is updated only by pageChange, the page
     * callback registered in setupViewPager.
     */
    private var currentPosition = 0
    /**
     * Kept as one field so setupViewPager can unregister this exact instance before registering it
     * again.
     */
    private val pageChange = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            currentPosition = position
        }
    }

    /**
     * Run when the empty-result text is tapped; if it is null the tap does nothing.
     */
    var delegateOnSearchAgain: Runnable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FrgChatFindUserDataBinding.inflate(inflater, container, false)

        binding.btnProfile.setOnClickListener {
            // The buttons are visible only when the list was just filled, so currentPosition
            // points at a loaded card here.
            val modelItem = userListRandom[currentPosition]
            val data = Bundle()
            data.putString("username", modelItem.username)
            // Saved so that the next setupViewPager, after coming back, scrolls to this same card.
            App.randomDataIndex = binding.viewPager.currentItem
            findNavController().navigate(R.id.action_move_friends_home, data)
        }

        binding.btnSendMsg.setOnClickListener {
            val modelItem = userListRandom[currentPosition]
            App.randomDataIndex = binding.viewPager.currentItem
            // The avatar is passed as its string form, and the dialog is attached to this
            // fragment's child manager under a fixed tag.
            FragmentChatUserStart.newInstance(
                modelItem.username,
                modelItem.avatar.toString(),
                object : FragmentChatUserStart.Interaction {
                    override fun onStartChat() {

                    }
                }
            ).show(childFragmentManager, "dialogChatStart")
        }

        binding.tvNoData.setOnClickListener {
            delegateOnSearchAgain?.run()
        }

        // Rebuilds the cards from the shared cache when returning from a stacked search. The flag
        // is left set here and is cleared only in getRandomUser.
        if (App.isBackFromStackSearch && App.userListRandomDataCache.isNotEmpty()) {
            userListRandom.clear()
            binding.tvNoData.visibility = View.GONE
            binding.btnProfile.visibility = View.VISIBLE
            binding.btnSendMsg.visibility = View.VISIBLE

            App.userListRandomDataCache.forEach { item -> userListRandom.add(item) }

            setupViewPager()
        } else {
            binding.tvNoData.visibility = View.VISIBLE
            binding.btnProfile.visibility = View.GONE
            binding.btnSendMsg.visibility = View.GONE
        }

        return binding.root
    }

    fun getRandomUser(data: ResponseUserData) {
        // Also keeps binding from being read while no view is attached.
        if (!isVisible) return

        if(App.isBackFromStackSearch && App.userListRandomDataCache.isNotEmpty()) {
            userListRandom.clear()
            binding.tvNoData.visibility = View.GONE
            binding.btnProfile.visibility = View.VISIBLE
            binding.btnSendMsg.visibility = View.VISIBLE

            App.userListRandomDataCache.forEach { item -> userListRandom.add(item) }

            setupViewPager()

            // Cleared only after a restore, so the next call runs a fresh network search.
            App.isBackFromStackSearch = false
        } else {
            showLoading()

            // The exact age is left null; the age range goes through age_from and age_to, and only
            // the first page is requested.
            val serviceRequest = retrofitService.getUserByData(
                RequestFindUserData(
                    age = null,
                    city_id = data.city_id,
                    education = data.education,
                    favorite_sport = data.favorite_sport,
                    birth_month = data.birth_month,
                    is_vegetarian = data.is_vegetarian,
                    likes_art = data.likes_art,
                    likes_cooking = data.likes_cooking,
                    is_introverted = data.is_introverted,
                    is_smoker = data.is_smoker,
                    favorite_movie_genre = data.favorite_movie_genre,
                    chat_for_talk = data.chat_for_talk,
                    chat_for_rel = data.chat_for_rel,
                    chat_for_fun = data.chat_for_fun,
                    age_from = data.age_from,
                    age_to = data.age_to,
                    gender = data.gender,
                    page = 1
                )
            )

            ApiBase().execute(serviceRequest, object : ApiDelegates.OnWebServicesResponse {
                override fun onSuccess(response: Any) {
                    // The response arrives as Any, so it is serialized to a JSON tree and parsed
                    // back as a typed list; the response must serialize as a JSON array.
                    val json = Gson().toJsonTree(response).asJsonArray.toString()
                    val listType = object : TypeToken<ArrayList<ModelUserListRandomItem>>() {}.type
                    val userList: ArrayList<ModelUserListRandomItem> = Gson().fromJson(json, listType)
                    // A non-empty result replaces both the local list and the App cache, keeping
                    // them identical for the next restore.
                    if (userList.isNotEmpty()) {
                        userListRandom.clear()
                        App.userListRandomDataCache.clear()
                        binding.tvNoData.visibility = View.GONE
                        binding.btnProfile.visibility = View.VISIBLE
                        binding.btnSendMsg.visibility = View.VISIBLE

                        userList.forEach { item ->
                            userListRandom.add(item)
                            App.userListRandomDataCache.add(item)
                        }

                        setupViewPager()
                    } else {
                        // On an empty result the pager is still rebuilt over the cleared list, so
                        // old cards disappear. The App cache keeps its previous contents.
                        binding.tvNoData.visibility = View.VISIBLE
                        binding.btnProfile.visibility = View.GONE
                        binding.btnSendMsg.visibility = View.GONE
                        userListRandom.clear()
                        setupViewPager()
                        showToast(AppResources.getString(R.string.noMatch), this@FragmentUserFinderData)
                    }
                }

                override fun onFailed(error: String) {
                    showToast(error, this@FragmentUserFinderData)
                }

                override fun onLogOut() {

                }

                // The loading indicator is hidden here, not in onSuccess or onFailed.
                override fun onResult(code: Int) {
                    hideLoading()
                }
            })
        }
    }

    private fun setupViewPager() {
        // A new adapter is created on each call, over the shared list.
        val adapter = ViewPagerUserSlideAdapter(userListRandom)
        val viewPager = binding.viewPager
        viewPager.adapter = adapter
        viewPager.isUserInputEnabled = true

        //------- Setting padding
        val pageMarginPx: Int = viewPager.resources.getDimensionPixelOffset(R.dimen.page_padding)
        // Side padding with clipToPadding off lets the neighbouring cards show at the edges.
        viewPager.setPadding(pageMarginPx, 0, pageMarginPx, 0)
        viewPager.clipToPadding = false

        // Cards shrink and fade with their distance from the centre. At position 0.5, the scale is
        // max(0.9, 1 - 0.5 × 0.1) = 0.95 and the alpha is max(0.4, 1 - 0.5 × 0.6) = 0.7. At ±1
        // they reach 0.9 and 0.4. Cards beyond ±1 are hidden.
        viewPager.setPageTransformer { page, position ->
            when {
                position < -1 -> {
                    page.alpha = 0f
                    page.scaleX = .9f
                    page.scaleY = .9f
                }
                position <= 1 -> {
                    val scalePage = max(.9F, 1 - abs(position) * (1 - .9F))
                    page.scaleX = scalePage
                    page.scaleY = scalePage
                    page.alpha = max(.4F, 1 - abs(position) * (1 - .4F))
                }
                else -> {
                    page.alpha = 0f
                    page.scaleX = .9f
                    page.scaleY = .9f
                }
            }
        }

        //------- Triple the inner RecyclerView's touch slop so swipes need a longer drag
        val recyclerView: RecyclerView = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            .apply {
                // The pager does not expose its inner list, so the private field is read by
                // reflection.
                isAccessible = true
            }
            .get(viewPager) as RecyclerView
        // Back to the default first: this runs on every search in the same view.
        recyclerView.setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_DEFAULT)
        val touchSlopField: Field = RecyclerView::class.java.getDeclaredField("mTouchSlop").apply {
            isAccessible = true
        }
        val touchSlop: Int = touchSlopField.get(recyclerView) as Int
        // The doubled reset above means the value read is the default slop, so 8 px becomes 24 px
        // and never compounds to 72.
        touchSlopField.set(recyclerView, touchSlop * 3)

        ((viewPager)[0] as RecyclerView).let { view ->
            view.setPadding(pageMarginPx, 0, pageMarginPx, 0)
            view.clipToPadding = false
        }

        // One callback, registered once however often the pager is set up.
        viewPager.unregisterOnPageChangeCallback(pageChange)
        viewPager.registerOnPageChangeCallback(pageChange)

        // Smooth-scrolls to the saved index; ViewPager2 clamps an index past the end to the last
        // page. The resulting page selection updates currentPosition through pageChange.
        binding.viewPager.setCurrentItem(App.randomDataIndex, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }
}
