/*
 * Shows another user's profile: on each resume it reads the "username" argument, fetches that
 * profile and fills the name, follower counts, avatar, verify badge and follow button. It then
 * shows either a private-account notice or a paged list of posts. Follow toggling goes through a
 * confirmation dialog and a followUser request, then flips isFollow locally. The binding is
 * reached only through the binding getter, so view code must run while _binding is set. The post
 * list is rebuilt on every resume, with the previous collector cancelled first.
 */
package com.torvedor.android.view.fragment.friends

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.google.gson.Gson
import com.torvedor.android.App
import com.torvedor.android.R
import com.torvedor.android.dao.api.ApiBase
import com.torvedor.android.dao.api.ApiDelegates
import com.torvedor.android.dao.db.SharedPreferencesHelper
import com.torvedor.android.dao.model.ResponsePost
import com.torvedor.android.dao.model.ResponseProfile
import com.torvedor.android.dao.model.ResponsePublicError
import com.torvedor.android.dao.model.request.RequestFollow
import com.torvedor.android.dao.pagination.PostType
import com.torvedor.android.databinding.FrgHomeFriendBinding
import com.torvedor.android.helper.AppResources
import com.torvedor.android.view.adapter.AdapterPostPaging
import com.torvedor.android.view.dialog.DialogChangeAvatar
import com.torvedor.android.view.dialog.DialogConfirmTwoOption
import com.torvedor.android.view.dialog.DialogFollowering
import com.torvedor.android.view.dialog.DialogMoreOption
import com.torvedor.android.view.dialog.DialogPostDetail
import com.torvedor.android.view.dialog.DialogReport
import com.torvedor.android.view.fragment.base.FragmentBase
import com.torvedor.android.viewmodel.ExplorePostViewModel
import com.torvedor.android.viewmodel.ExplorePostViewModelFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.torvedor.android.dao.api.WebServiceFactory

class FragmentHomeFriends : FragmentBase() {
    /**
     * Read from the "username" argument in onResume and used by the follow request, the report
     * dialog and both follower dialogs.
     */
    var usernameForDetail = ""
    /**
     * Mirrors the server's following flag: set in getUserData, flipped after a successful follow
     * request, and used to choose the confirmation texts.
     */
    var isFollow = false
    private var _binding: FrgHomeFriendBinding? = null
    /**
     * Unwraps _binding with !!, so any access while _binding is null throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * Stays null until the first profile response, so the avatar and post-detail handlers must
     * tolerate its absence.
     */
    private var currentUser: ResponseProfile? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, because the fragment returns the root
        // itself.
        _binding = FrgHomeFriendBinding.inflate(inflater, container, false)
        binding.imgMore.setOnClickListener {
            // Of the menu callbacks, only onReport has a body here.
            DialogMoreOption.newInstance(null, false, object : DialogMoreOption.Interaction {
                override fun onCopy() {
                }

                override fun onBlock(isBlockedAlready: Boolean) {
                }

                override fun onReport() {
                    // Reports the profile under the kind "user", using the username current when
                    // the menu is tapped.
                    DialogReport.newInstance("user", usernameForDetail,
                        object : DialogReport.Interaction {
                            override fun onReportDone() {
                            }
                        }).show(childFragmentManager, "dialogReport")
                }

            }).show(childFragmentManager, "dialogMoreOption")
        }
        binding.btnFollow.setOnClickListener {
            // Starts with the texts for an account that is already followed; the branch below
            // swaps in the follow texts when isFollow is false.
            var message = AppResources.getString(R.string.delList)
            var desMessage = AppResources.getString(R.string.areDel)
            if (!isFollow) {
                message = AppResources.getString(R.string.follNow)
                desMessage = AppResources.getString(R.string.areNow)
            }
            DialogConfirmTwoOption.newInstance(message, desMessage, AppResources.getString(R.string.global_yes),
                AppResources.getString(R.string.global_no), object : DialogConfirmTwoOption.Interaction {
                    override fun onAccept() {
                        // Paired with hideLoading in onResult, so the spinner closes on success
                        // and on failure.
                        showLoading()
                        retrofitService.let {
                            val call = it.followUser(RequestFollow(usernameForDetail))
                            ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
                                override fun onSuccess(response: Any) {
                                    // Converts the untyped response to a JSON tree and re-reads it
                                    // as ResponsePublicError only to get its message.
                                    val json = Gson().toJsonTree(response).asJsonObject
                                    val result =
                                        Gson().fromJson(
                                            json.toString(),
                                            ResponsePublicError::class.java
                                        )
                                    showToast(result.message, this@FragmentHomeFriends)
                                    // Toggles locally instead of refetching, e.g. false becomes
                                    // true, and the button then shows folledYou.
                                    isFollow = !isFollow
                                    if (isFollow) {
                                        binding.btnFollow.text = AppResources.getString(R.string.folledYou)
                                    } else {
                                        binding.btnFollow.text = AppResources.getString(R.string.folling)
                                    }
                                }

                                override fun onFailed(error: String) {
                                    // On failure isFollow and the button text stay unchanged.
                                    showToast(error, this@FragmentHomeFriends)
                                }

                                override fun onResult(code: Int) {
                                    hideLoading()
                                }

                                override fun onLogOut() {
                                }

                            })
                        }
                    }

                    override fun onCancel() {
                    }

                }).show(childFragmentManager, "dialogAccept")
        }
        binding.tvFollowerCount.setOnClickListener {
            // Differs from the following-count handler only in its second flag (false here) and
            // its title.
            DialogFollowering.newInstance(false, false, AppResources.getString(R.string.folledHi), usernameForDetail,
                object : DialogFollowering.Interaction {
                    override fun onUserClick(username: String) {
                    }

                    override fun onUpdate() {
                    }

                }).show(childFragmentManager, "dialogFollowering")
        }
        binding.tvFollowingCount.setOnClickListener {
            // Same dialog as the follower count, but with the second flag true and a different
            // title.
            DialogFollowering.newInstance(false, true, AppResources.getString(R.string.folledbyyou), usernameForDetail,
                object : DialogFollowering.Interaction {
                    override fun onUserClick(username: String) {
                    }

                    override fun onUpdate() {
                    }

                }).show(childFragmentManager, "dialogFollowering")
        }
        binding.imgAvatar.setOnClickListener {
            // Does nothing until getUserData has set currentUser with its avatars.
            DialogChangeAvatar.newInstance(currentUser?.avatars ?: return@setOnClickListener, false,
                object : DialogChangeAvatar.Interaction {
                    override fun onProfileChange() {
                    }
                }).show(childFragmentManager, "dialogChangeAvatar")
        }

        return binding.root
    }

    /**
     * Shows the bio banner; setting isSelected lets a TextView with marquee ellipsizing scroll its
     * text.
     */
    fun showPopup(bio: String) {
        binding.linBio.visibility = View.VISIBLE
        binding.popupText.text = bio
        binding.popupText.isSelected = true
        binding.linBio.setOnClickListener {
            // INVISIBLE hides the banner but keeps its layout space.
            it.visibility = View.INVISIBLE
        }
    }

    private lateinit var viewModel: ExplorePostViewModel
    private lateinit var adapter: AdapterPostPaging
    private var postsJob: Job? = null
    private fun getUserPost(username: String) {
        // The factory configures the view model for PostType.ANOTHER_USER with the given username.
        val factory = ExplorePostViewModelFactory(
            PostType.ANOTHER_USER, username,
            retrofitService
        )
        // ViewModelProvider returns the existing instance for this fragment if one exists, so the
        // factory and its username only take effect on the first call.
        viewModel = ViewModelProvider(this, factory).get(ExplorePostViewModel::class.java)
        // A new adapter is created on each call and replaces the previous one on the RecyclerView.
        adapter = AdapterPostPaging(object: AdapterPostPaging.Interaction{
            override fun onClick(item: ResponsePost, position: Int) {
                val post = Gson().toJson(item)
                // If currentUser or its user is null, Gson serializes it as the string "null".
                val userJson = Gson().toJson(this@FragmentHomeFriends.currentUser?.user)
                DialogPostDetail.newInstance(post, userJson)
                    .show(childFragmentManager, "postDetail")
            }

        })
        binding.recyclerPosts.adapter = adapter
        // The collector is launched in lifecycleScope, so it stops when the fragment is destroyed,
        // not when its view is. Each resume brings a new adapter, so the previous collector ends.
        postsJob?.cancel()
        postsJob = lifecycleScope.launch {
            viewModel.postList.collectLatest {
                adapter.submitData(it)
            }
        }
        // Registered on the new adapter each time, so only the current adapter's states drive the
        // spinner and the empty view.
        adapter.addLoadStateListener { loadStates ->
            if (loadStates.source.refresh is LoadState.Loading) {
                binding.relNoData.visibility = View.GONE
                showLoading()
            } else {
                hideLoading()
            }
            // Checks append, then prepend, then refresh, so the first match wins, e.g. errors in
            // both append and refresh toast only the append error.
            val error = when {
                loadStates.source.append is LoadState.Error -> loadStates.source.append as LoadState.Error
                loadStates.source.prepend is LoadState.Error -> loadStates.source.prepend as LoadState.Error
                loadStates.source.refresh is LoadState.Error -> loadStates.source.refresh as LoadState.Error
                else -> null
            }
            if (error != null)
                showToast(error.error.localizedMessage ?: "Unknown error", this)

            // The empty notice appears only when a refresh has finished with zero items; it is
            // hidden again only when the next refresh starts.
            if (adapter.itemCount == 0 && loadStates.source.refresh is LoadState.NotLoading) {
                binding.relNoData.visibility = View.VISIBLE
            }
        }
    }

    private fun getUserData() {
        // The spinner stays until onResult runs, whatever the outcome.
        showLoading()
        retrofitService.let {
            val call = it.getAnotherUserData(usernameForDetail)
            ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
                override fun onSuccess(response: Any) {
                    // Re-reads the untyped response as ResponseProfile through a JSON round trip.
                    val json = Gson().toJsonTree(response).asJsonObject
                    val result =
                        Gson().fromJson(json.toString(), ResponseProfile::class.java)
                    currentUser = result
                    // currentUser was just assigned, so !! here only fails if the response is
                    // missing its user.
                    binding.tvName.setText(currentUser!!.user.name)
                    binding.tvFollowerCount.text =
                        AppResources.getString(R.string.followed) + result.followData!!.followers.toString()
                    binding.tvFollowingCount.text =
                        AppResources.getString(R.string.followeing) + result.followData.following.toString()

                    val currentImageUrl = currentUser!!.user.avatarAddress
                    // The avatar URL requires the stored token, sent as the x-access-token header.
                    val objectHeadersForCurrentGlide = LazyHeaders.Builder()
                        .addHeader("x-access-token", SharedPreferencesHelper.token)
                        .build()

                    // Loading with the application context ties the request to the app's
                    // lifecycle, not the fragment's.
                    Glide.with(App.context)
                        .load(
                            GlideUrl(
                                currentImageUrl,
                                objectHeadersForCurrentGlide
                            )
                        )
                        .error(R.drawable.logo)
                        .thumbnail(.25f)
                        .placeholder(R.drawable.logo)
                        .into(binding.imgAvatar)

                    // Private accounts only show their posts to followers
                    if (result.user.is_private!! && !result.user.following!!) {
                        binding.relNoData.visibility = View.VISIBLE
                        binding.tvNoData.text = AppResources.getString(R.string.prived)
                    } else {
                        getUserPost(currentUser!!.user.username!!)
                    }
                    // A non-empty bio is shown right away, and the avatar click is replaced so
                    // that it reopens the bio instead of the avatar dialog set in onCreateView.
                    if (result.user.bio != null && result.user.bio!!.isNotEmpty()) {
                        showPopup(result.user.bio!!)
                        binding.imgAvatar.setOnClickListener {
                            showPopup(result.user.bio!!)
                        }
                    }
                    // The verify badge is set both ways, so a refetch on resume can also hide it.
                    if (result.user.isVerify) {
                        binding.imgVerify.visibility = View.VISIBLE
                    } else {
                        binding.imgVerify.visibility = View.GONE
                    }
                    // Syncs isFollow with the server on each load, overriding any local toggle.
                    if (result.user.following!!) {
                        binding.btnFollow.text = AppResources.getString(R.string.followedBafore)
                        isFollow = true
                    } else {
                        isFollow = false
                        binding.btnFollow.text = AppResources.getString(R.string.followNow)
                    }

                }

                // A failed profile load leaves the previous screen content; onResult still hides
                // the spinner.
                override fun onFailed(error: String) {
                }

                override fun onResult(code: Int) {
                    hideLoading()
                }

                override fun onLogOut() {
                }

            })
        }
    }

    /**
     * Runs on every resume, so the profile is refetched and the post list rebuilt each time the
     * fragment returns.
     */
    override fun onResume() {
        super.onResume()
        if (arguments != null) {
            // A missing key yields an empty username.
            usernameForDetail = arguments!!.getString("username", "")
            getUserData()
        } else {
            // Without arguments there is no user to show, so the fragment leaves the back stack.
            findNavController().popBackStack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Called by pager-style hosts when visibility changes; only the visible case acts, showing the
     * navigation.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            App.navigationDelegate?.showNav()
        }
    }
}
