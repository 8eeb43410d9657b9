/*
 * Shows one post as a full-screen dialog, with a pager of media pages, like, comment, report and
 * delete actions, and a link to the author. The post and user arrive as JSON strings in the
 * arguments and are parsed in onCreate. onViewCreated then either binds them straight away with
 * loadPost, or first fetches a fresh copy of the post with getPostDetail, which calls loadPost
 * once the server replies. Each media page is a FragmentPost kept in postFragments, so stop,
 * cancel, dismiss, back-key and page-change paths can stop its video.
 */
package com.torvedor.android.view.fragment.explore

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torvedor.android.App
import com.torvedor.android.R
import com.torvedor.android.dao.api.ApiBase
import com.torvedor.android.dao.api.ApiDelegates
import com.torvedor.android.dao.db.SharedPreferencesHelper
import com.torvedor.android.dao.model.ModelComment
import com.torvedor.android.dao.model.ResponsePost
import com.torvedor.android.dao.model.ResponsePublicError
import com.torvedor.android.dao.model.ResponseUser
import com.torvedor.android.dao.model.request.RequestPagination
import com.torvedor.android.databinding.FrgPostDetailBinding
import com.torvedor.android.helper.AppResources
import com.torvedor.android.helper.ViewPagerAdapterForViewpager2
import com.torvedor.android.view.dialog.DialogComment
import com.torvedor.android.view.dialog.DialogConfirmTwoOption
import com.torvedor.android.view.dialog.DialogReport
import com.torvedor.android.view.fragment.base.DialogFragmentBase
import com.torvedor.android.dao.api.WebServiceFactory

class FragmentPostDetail : DialogFragmentBase() {
    companion object {

        /**
         * The post and user must be JSON that Gson can read into ResponsePost and ResponseUser,
         * because onCreate parses them under these same keys. isRefresh defaults to false, which
         * binds the passed post as it is instead of fetching it again.
         */
        fun newInstance(post: String, user: String, isRefresh: Boolean = false): FragmentPostDetail {
            val dialog = FragmentPostDetail()
            val args = Bundle()
            args.putString("post_json", post)
            args.putString("user_json", user)
            args.putBoolean("is_refresh", isRefresh)
            dialog.arguments = args
            return dialog
        }
    }

    private var _binding: FrgPostDetailBinding? = null
    /**
     * Throws if used before onCreateView has inflated the layout.
     */
    private val binding get() = _binding!!

    /**
     * Must be set in onCreate from the arguments, so a fragment made without newInstance fails on
     * first access. getPostDetail replaces it with the server copy.
     */
    lateinit var currentPost: ResponsePost
    var isRefresh: Boolean = false
    /**
     * Starts as the user from the arguments, but loadPost swaps in the logged-in user's profile
     * when the post carries no user of its own.
     */
    lateinit var currentUser: ResponseUser
    /**
     * Holds one FragmentPost per media URL, in pager order, so a list index matches a pager
     * position in onPageSelected.
     */
    private val postFragments = ArrayList<FragmentPost>()



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments nothing is parsed, and the lateinit fields stay unset.
        arguments?.let {
            isRefresh = it.getBoolean("is_refresh")
            currentPost = Gson().fromJson(it.getString("post_json"), ResponsePost::class.java)
            currentUser = Gson().fromJson(it.getString("user_json"), ResponseUser::class.java)
        }
    }


    override fun onStop() {
        super.onStop()
        // Stops playback when the dialog leaves the screen, even if it is not dismissed.
        stopAllVideos()
    }
    private fun stopAllVideos() {
        for (frag in postFragments) {
            frag.stopVideo()
        }
    }
    override fun onStart() {
        super.onStart()

        // Copies the dialog into a local val, so the null check also covers its use inside the
        // listener.
        val dialog = dialog
        if (dialog != null) {
            // The UP event of the back key stops the videos and then falls through, like the DOWN
            // event and all other keys, so the dialog's own back handling closes it.
            dialog.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.action == KeyEvent.ACTION_UP) {
                        Log.d("DialogFragmentBase", "Back pressed")
                        stopAllVideos()
                        // Handle back press event here
                        false
                    } else {
                        // Key event not handled
                        false
                    }
                } else {
                    // Key code not handled
                    false
                }
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FrgPostDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()

    }



    //GET SINGLE POST
    private fun getPostDetail() {
        // Shows the loader, and onResult hides it again, whatever the outcome.
        showLoading()
        // Fetches the post by the id from the arguments, so only the id of the passed post has to
        // be right.
        val requestCall = retrofitService.getMyPostDetail(currentPost.id.toString())
        ApiBase().execute(requestCall, object : ApiDelegates.OnWebServicesResponse {
            override fun onResult(code: Int) {
                hideLoading()
            }

            override fun onSuccess(response: Any) {
                // Round-trips the untyped response through a Gson tree to get a ResponsePost.
                // asJsonObject throws if the body is not a JSON object.
                val res = Gson().toJsonTree(response).asJsonObject.toString()
                currentPost = Gson().fromJson(res, ResponsePost::class.java)
                loadPost()
            }

            override fun onFailed(error: String) {
                showToast(error,this@FragmentPostDetail)
                // On failure the dialog closes, because there is no valid post to show.
                dismiss()
            }

            override fun onLogOut() {

            }
        })
    }




    /**
     * Binds every view and listener from currentPost and currentUser. Each call sets fresh click
     * listeners, which replace the earlier ones, and rebuilds the pager.
     */
    private fun loadPost(){
        // Reports the post by its id with the type "post". Completion is not acted on here.
        binding.tvReport.setOnClickListener {
            val dialog = DialogReport.newInstance("post",currentPost.id.toString(), object :
                DialogReport.Interaction {
                override fun onReportDone() {

                }

            })
            dialog.show(this@FragmentPostDetail.childFragmentManager, "dialogReport")
        }


        // The delete icon appears only when the argument user's username equals the stored
        // profile's. This runs before the swap further down, and it throws if no profile is
        // stored.
        if (currentUser.username == SharedPreferencesHelper(App.context).currentUser!!.user.username){
            binding.imgDelete.visibility = View.VISIBLE
            binding.imgDelete.setOnClickListener {
                val dialog = DialogConfirmTwoOption.newInstance(
                    AppResources.getString(R.string.delPost),
                    AppResources.getString(R.string.delPostAya),
                    AppResources.getString(R.string.global_yes),
                    AppResources.getString(R.string.global_no),
                    object : DialogConfirmTwoOption.Interaction {
                        override fun onAccept() {
                            showLoading()
                            // Deletes by id. On success the dialog is dismissed, and onDismiss
                            // stops the videos.
                            val requestCall = retrofitService.deletePost(currentPost.id.toString())
                            ApiBase().execute(requestCall, object : ApiDelegates.OnWebServicesResponse {
                                override fun onResult(code: Int) {
                                    hideLoading()
                                }

                                override fun onSuccess(response: Any) {
                                    val res = Gson().toJsonTree(response).asJsonObject.toString()
                                    showToast(AppResources.getString(R.string.postDel),this@FragmentPostDetail)
                                    dismiss()
                                }

                                override fun onFailed(error: String) {
                                    // On failure the dialog stays open, so the user can retry.
                                    showToast(error,this@FragmentPostDetail)
                                }

                                override fun onLogOut() {

                                }
                            })

                        }

                        override fun onCancel() {

                        }
                    })

                dialog.show(this@FragmentPostDetail.childFragmentManager, "dialogDelete")
            }
        }
        binding.linLike.setOnClickListener {

            showLoading()
            // The same endpoint toggles the like. The reply message, not a flag sent by the
            // client, tells which way it went.
            val requestCall = retrofitService.likeUnLike(currentPost.id.toString())
            ApiBase().execute(requestCall, object : ApiDelegates.OnWebServicesResponse {
                override fun onResult(code: Int) {
                    hideLoading()
                }

                // The server message decides the direction: any text containing "unliked" counts
                // as an unlike. Both branches count from the like_count loaded with the post, less
                // the user's own like if it was in it: with like_count 5 not liked, a like shows 6
                // and an unlike 5, however many taps came before.
                override fun onSuccess(response: Any) {
                    val res = Gson().toJsonTree(response).asJsonObject.toString()
                    val result = Gson().fromJson(res, ResponsePublicError::class.java)
                    if (result.message.contains("unliked")) {
                        showToast(AppResources.getString(R.string.likeDel),this@FragmentPostDetail)
                        binding.imgLike.setImageResource(R.drawable.ic_like_empty)
                        binding.tvLikeCount.setText((currentPost.like_count - (if (currentPost.liked) 1 else 0)).toString())
                    } else {
                        showToast(AppResources.getString(R.string.likedDone),this@FragmentPostDetail)
                        binding.imgLike.setImageResource(R.drawable.baseline_favorite_24)
                        binding.tvLikeCount.setText((currentPost.like_count + (if (currentPost.liked) 0 else 1)).toString())
                    }
                }

                override fun onFailed(error: String) {
                    showToast(error,this@FragmentPostDetail)
                }

                override fun onLogOut() {

                }
            })

        }
        binding.linComment.setOnClickListener {
            showLoading()
            // Only the first page of comments is requested, and that list is handed to
            // DialogComment as is.
            val requestCall = retrofitService.getComments(currentPost.id.toString(),
                RequestPagination(
                    1
                ))
            ApiBase().execute(requestCall, object : ApiDelegates.OnWebServicesResponse {
                override fun onResult(code: Int) {
                    hideLoading()
                }

                override fun onSuccess(response: Any) {
                    // The response must be a JSON array, otherwise asJsonArray throws before the
                    // dialog opens.
                    val res = Gson().toJsonTree(response).asJsonArray.toString()
                    val listType = object : TypeToken<ArrayList<ModelComment>>() {}.type
                    val comments = Gson().fromJson<ArrayList<ModelComment>>(res, listType)
                    val dialog = DialogComment.newInstance(currentPost.id.toString(),
                        comments, object : DialogComment.Interaction {
                            override fun onNewComment(comment: ModelComment) {
                                // Counts on from the number shown, so each new comment adds
                                // one. currentPost is not updated.
                                binding.tvCommentCount.text = (binding.tvCommentCount.text.toString().toInt() + 1).toString()
                            }
                        })
                    dialog.show(this@FragmentPostDetail.childFragmentManager, "commentList")
                }

                override fun onFailed(error: String) {
                    showToast(error,this@FragmentPostDetail)
                }

                override fun onLogOut() {

                }
            })
        }
        // Sets the starting counts and text from the post. The like handler later computes from
        // like_count, not from this text.
        binding.tvLikeCount.setText(currentPost.like_count.toString())
        binding.tvCommentCount.setText(currentPost.comment_count.toString())
        binding.tvTitle.setText(currentPost.caption)

        // The filled heart marks a post the current user has already liked.
        if (currentPost.liked){
            binding.imgLike.setImageResource(R.drawable.baseline_favorite_24)
        }else{
            binding.imgLike.setImageResource(R.drawable.ic_like_empty)
        }

        // A post without a user object is treated as the logged-in user's own. This changes the
        // avatar, the badge and the navigation target below.
        var isMyPost = false
        if (currentPost.user != null){
            val user = currentPost.user!!
            binding.tvName.setText("@" + user.username)
            // The avatar URL is the server avatar path plus the avatar file name. The request
            // carries the stored token in the x-access-token header, shows a loading image
            // meanwhile, and shows the logo if it fails.
            val imageUrl = WebServiceFactory.BASE_SERVER_PATH_FOR_AVATAR + user.avatar
            val url = GlideUrl(imageUrl, LazyHeaders.Builder().addHeader("x-access-token", SharedPreferencesHelper.token).build())
            Glide.with(App.context).load(url).placeholder(R.drawable.loading_image_white).error(
                R.drawable.logo).into(binding.imgAvatar)
        }else{
            isMyPost = true
            // Throws if no profile is stored. currentUser is replaced here, so the badge and
            // navigation use the logged-in user.
            val profile = SharedPreferencesHelper(App.context).currentUser!!
            currentUser = profile.user
            binding.tvName.setText("@"+ profile.user.username)
            val imageUrl = WebServiceFactory.BASE_SERVER_PATH_FOR_AVATAR + profile.user.avatar
            val url = GlideUrl(imageUrl, LazyHeaders.Builder().addHeader("x-access-token", SharedPreferencesHelper.token).build())
            Glide.with(App.context).load(url).placeholder(R.drawable.loading_image_white).error(
                R.drawable.logo).into(binding.imgAvatar)
        }

        if (currentUser != null){
            // The verified badge follows currentUser, which is either the argument user or, for an
            // own post, the stored profile user.
            if (currentUser.isVerify){
                binding.imgVerify.visibility = View.VISIBLE
            }else{
                binding.imgVerify.visibility = View.GONE
            }
        }else{
            binding.imgVerify.visibility = View.GONE
        }



        // An own post opens the profile screen. Any other post opens the friend screen with the
        // username, and a null username throws.
        binding.linUser.setOnClickListener {
            if (isMyPost){
                findNavController().navigate(R.id.action_home_profile)
            }else{
                val bundle = Bundle().apply {
                    putString("username", currentUser.username!!)
                }
                findNavController().navigate(R.id.action_move_friends_home, bundle)
            }
        }




        // With no URLs the pager gets no adapter and postFragments keeps what it held.
        if (currentPost.urls.isNotEmpty()){
            val viewpagerAdapter = ViewPagerAdapterForViewpager2(requireActivity())
            var i = 0
            // Clearing first keeps a second loadPost, for example after a refresh, from leaving
            // stale pages in the stop list.
            postFragments.clear() // Clear previous fragments
            // Lets the pager height follow the page content instead of a fixed size.
            binding.viewPager.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.viewPager.requestLayout()
            for (s in currentPost.urls) {
                val post = FragmentPost(s)
                postFragments.add(post)
                // Pages are titled tab0, tab1 and so on, in URL order.
                viewpagerAdapter.addFragment(post, "tab$i")
                i++
            }
            // With three URLs the limit is 3, so every page stays created while swiping. Its video
            // must then be stopped explicitly, not through page teardown.
            binding.viewPager.offscreenPageLimit = currentPost.urls.size
            binding.viewPager.adapter = viewpagerAdapter
            // Links the dot indicator to the pager, so it shows one dot per page and marks the
            // current one.
            binding.dotsIndicator.setViewPager2(binding.viewPager)
        }




    }




    /**
     * Cancelling also goes on to dismiss, so stopVideo may run twice for each page.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        for (frag in postFragments) {
            frag.stopVideo()
        }
    }
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        for (frag in postFragments) {
            frag.stopVideo()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Refresh mode binds nothing until the fetch succeeds, and the views stay in their layout
        // state until then.
        if (isRefresh) {
            getPostDetail()
        }else{
            loadPost()
        }

        // Keeps only the selected page playing: selecting position 1 of 3 stops pages 0 and 2.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                postFragments.forEachIndexed { index, frag ->
                    if (index != position) {
                        frag.stopVideo()
                    }
                }
            }
        })

        // Requires the fragment to be shown as a dialog, or this throws.
        val dialog = dialog!!
        // The later setSoftInputMode call replaces this one, so the keyboard ends up hidden.
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog.setCancelable(true)
        // Stretches the dialog window to the full screen, centred.
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.window!!.setGravity(Gravity.CENTER)
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)




    }



    /**
     * When the fragment becomes visible the navigation bar is shown again, but only if a
     * navigation delegate is set.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser){
            App.navigationDelegate?.showNav()
        }
    }
}
