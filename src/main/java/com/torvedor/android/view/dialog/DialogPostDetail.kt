/*
 * Shows one post in a bottom sheet: its media pager, caption, author, like and comment counts,
 * plus actions to report, delete (own posts only), like or unlike, open comments and go to the
 * author's profile. newInstance stores the post and user as JSON arguments. onCreate parses them
 * into currentPost, currentUser and isRefresh. onCreateView binds the layout and then either
 * fetches the post again through getPostDetail or calls loadPost straight away. loadPost builds
 * the FragmentPost pages that onDismiss later stops, so binding must be set and the fields parsed
 * before loadPost runs.
 */
package com.torvedor.android.view.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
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
import com.torvedor.android.view.fragment.base.BottomSheetFragmentBase
import com.torvedor.android.view.fragment.explore.FragmentPost
import com.torvedor.android.dao.api.WebServiceFactory

/**
 * Must be created through newInstance, because onCreate calls requireArguments and reads the
 * "post", "user" and "isRefresh" keys from them.
 */
class DialogPostDetail : BottomSheetFragmentBase(false) {
    /**
     * Parsed from the "post" argument, then replaced by the fetched copy when isRefresh is set;
     * every request in loadPost takes its id from here.
     */
    lateinit var currentPost: ResponsePost
    /**
     * Parsed from the "user" argument, but loadPost swaps in the stored logged-in user when the
     * post carries no user of its own.
     */
    lateinit var currentUser: ResponseUser
    var isRefresh=false
    /**
     * Filled by loadPost with one page per media URL and kept so onDismiss can stop each page's
     * video; it is cleared before each rebuild so a second loadPost does not keep stale pages.
     */
    private val postFragments = ArrayList<FragmentPost>()
    /**
     * Loads the post by id, replaces currentPost with the result and renders it; on failure the
     * sheet shows a toast and dismisses itself instead of staying open with nothing rendered.
     */
    private fun getPostDetail(){
        showLoading()
        ApiBase().execute(retrofitService.getMyPostDetail(currentPost.id.toString()), object : ApiDelegates.OnWebServicesResponse {
            override fun onSuccess(response: Any) {
                val typeToken: TypeToken<ResponsePost> = object : TypeToken<ResponsePost>() {}
                // The response arrives as Any, so it is serialized to a JSON tree and parsed back
                // into a typed ResponsePost; asJsonObject requires the response to be a JSON
                // object.
                val resPost: ResponsePost =  Gson().fromJson(Gson().toJsonTree(response).asJsonObject.toString(),typeToken.type)
                currentPost=resPost
                loadPost()
            }

            override fun onFailed(error: String) {
                showToast(error, this@DialogPostDetail)
                dismiss()
            }

            override fun onResult(code: Int) {
                // The loading indicator is hidden here rather than inside onSuccess or onFailed.
                hideLoading()
            }

            override fun onLogOut() {
            }
        })
    }
    /**
     * Wires every click listener and fills the views from currentPost and currentUser; it reads
     * binding, so it can only run after onCreateView has bound the layout.
     */
    private fun loadPost(){
        binding.tvReport.setOnClickListener {
            // The report is filed against the "post" type with this post's id; nothing on the
            // sheet changes after the report is done.
            DialogReport.newInstance("post",currentPost.id.toString(),object :DialogReport.Interaction{
                override fun onReportDone() {

                }
            }).show(childFragmentManager, "dialogReport")
        }

        // The delete icon appears only when currentUser's username matches the stored logged-in
        // user; the !! throws if no user is stored. This check reads currentUser before the
        // no-user branch below reassigns it.
        if (currentUser.username==SharedPreferencesHelper(context=App.context).currentUser!!.user.username ){
            binding.imgDelete.visibility=View.VISIBLE
            binding.imgDelete.setOnClickListener {
                val title = AppResources.getString(R.string.delPost)
                val desc = AppResources.getString(R.string.delPostAya)
                val yes=AppResources.getString(R.string.global_yes)
                val no=AppResources.getString(R.string.global_no)
                // Deleting needs explicit confirmation: the request is sent only from onAccept,
                // and onCancel does nothing.
                DialogConfirmTwoOption.newInstance(title,desc,yes,no,object : DialogConfirmTwoOption.Interaction{
                    override fun onAccept() {
                        showLoading()
                        ApiBase().execute(retrofitService.deletePost(currentPost.id.toString()), object :ApiDelegates.OnWebServicesResponse{
                            override fun onSuccess(response: Any) {
                                Gson()
                                    .toJsonTree(response)
                                    .asJsonObject
                                    .toString()
                                // After a successful delete the sheet closes; on failure it stays
                                // open with a toast.
                                showToast(AppResources.getString(R.string.postDel),this@DialogPostDetail)
                                dismiss()
                            }

                            override fun onFailed(error: String) {
                                showToast(error,this@DialogPostDetail)
                            }

                            override fun onResult(code: Int) {
                                hideLoading()
                            }

                            override fun onLogOut() {
                            }
                        })
                    }

                    override fun onCancel() {
                    }
                }).show(childFragmentManager, "dialogDelete")
            }
        }
        binding.linLike.setOnClickListener {
            showLoading()
            // The server toggles the like. The icon and count follow the message it returns rather
            // than any local liked state.
            ApiBase().execute(retrofitService.likeUnLike(currentPost.id.toString()), object :ApiDelegates.OnWebServicesResponse{
                override fun onSuccess(response: Any) {
                    val typeToken: TypeToken<ResponsePublicError?> = object : TypeToken<ResponsePublicError?>() {
                    }
                    val likeResponse=Gson().fromJson<Any>(
                        Gson()
                            .toJsonTree(response)
                            .asJsonObject
                            .toString(), typeToken.type
                    ) as ResponsePublicError
                    // A message containing "unliked" is taken as a removed like; any other message
                    // counts as a like.
                    if (likeResponse.message.contains("unliked")){
                        showToast(AppResources.getString(R.string.likeDel),this@DialogPostDetail)
                        binding.imgLike.setImageResource(R.drawable.ic_like_empty)
                        // Both branches count from the like_count loaded with the post, less the
                        // user's own like if it was in it: with like_count 5 not liked, a like
                        // shows 6 and an unlike 5, however many taps came before.
                        binding.tvLikeCount.text = (currentPost.like_count - (if (currentPost.liked) 1 else 0)).toString()
                    }else{
                        showToast(AppResources.getString(R.string.likedDone),this@DialogPostDetail)
                        binding.imgLike.setImageResource(R.drawable.baseline_favorite_24)
                        binding.tvLikeCount.text = (currentPost.like_count + (if (currentPost.liked) 0 else 1)).toString()
                    }
                }

                override fun onFailed(error: String) {
                    showToast(error,this@DialogPostDetail)
                }

                override fun onResult(code: Int) {
                    hideLoading()
                }

                override fun onLogOut() {
                }
            })
        }
        binding.linComment.setOnClickListener {
            showLoading()
            // Comments are fetched only when tapped, and only page 1, which is handed to
            // DialogComment.
            ApiBase().execute(retrofitService.getComments(currentPost.id.toString(),RequestPagination(1)), object :
                ApiDelegates.OnWebServicesResponse {
                override fun onSuccess(response: Any) {
                    val typeToken: TypeToken<ArrayList<ModelComment?>?> = object : TypeToken<ArrayList<ModelComment?>?>() {
                    }
                    // Unlike the post and like responses, this response must be a JSON array.
                    val modelList=Gson().fromJson<Any>(
                        Gson()
                            .toJsonTree(response)
                            .asJsonArray
                            .toString(), typeToken.type
                    ) as java.util.ArrayList<ModelComment>
                    DialogComment.newInstance(currentPost.id.toString(),modelList,object :DialogComment.Interaction{
                        override fun onNewComment(comment: ModelComment) {
                            // Counts on from the number shown, so each new comment adds one.
                            binding.tvCommentCount.text = (binding.tvCommentCount.text.toString().toInt() + 1).toString()
                        }
                    }).show(childFragmentManager,"commentList")
                }

                override fun onFailed(error: String) {
                    showToast(error, this@DialogPostDetail)
                }

                override fun onResult(code: Int) {
                    hideLoading()
                }

                override fun onLogOut() { }
            })
        }

        // Counts, caption and like icon come straight from currentPost; the like branches above
        // only change them later, on tap.
        binding.tvLikeCount.text = currentPost.like_count.toString()
        binding.tvCommentCount.text = currentPost.comment_count.toString()
        binding.tvTitle.text = currentPost.caption
        if (currentPost.liked) {
            binding.imgLike.setImageResource(R.drawable.baseline_favorite_24)
        }else{
            binding.imgLike.setImageResource(R.drawable.ic_like_empty)
        }
        // True when the post has no user object. Such a post is treated as the logged-in user's
        // own, which decides where the profile tap navigates.
        var isMyPost=false
        if (currentPost.user!=null){
            binding.tvName.text=  "@"+currentPost.user!!.username
            val urlString = WebServiceFactory.BASE_SERVER_PATH_FOR_AVATAR + currentPost.user?.avatar.toString()
            // The avatar request sends the stored token in an x-access-token header. It shows a
            // loading image while fetching and the logo if loading fails.
            val glideUrl = GlideUrl(
                urlString, LazyHeaders.Builder()
                    .addHeader(
                        "x-access-token",
                        SharedPreferencesHelper.token
                    )
                    .build()
            )
            // Loading through the application context ties the request to the app's lifecycle
            // rather than this sheet's.
            Glide.with(App.context)
                .load(glideUrl)
                .placeholder(R.drawable.loading_image_white)
                .error(R.drawable.logo)
                .into(binding.imgAvatar)
        }else{
            isMyPost=true
            // The fallback author is the stored logged-in user; the !! throws when none is stored.
            currentUser=SharedPreferencesHelper(context=App.context).currentUser!!.user
            binding.tvName.text=  "@"+currentUser.username
            val urlString = WebServiceFactory.BASE_SERVER_PATH_FOR_AVATAR + currentUser.avatar.toString()
            val glideUrl = GlideUrl(
                urlString, LazyHeaders.Builder()
                    .addHeader(
                        "x-access-token",
                        SharedPreferencesHelper.token
                    )
                    .build()
            )
            Glide.with(App.context)
                .load(glideUrl)
                .placeholder(R.drawable.loading_image_white)
                .error(R.drawable.logo)
                .into(binding.imgAvatar)
        }
        // The verified badge reflects currentUser after the fallback above, so for a post without
        // a user it is the logged-in user's flag.
        if (currentUser.isVerify) {
            binding.imgVerify.visibility = View.VISIBLE
        } else {
            binding.imgVerify.visibility = View.GONE
        }
        binding.linUser.setOnClickListener {
            if (isMyPost)
                findNavController().navigate(R.id.action_home_profile)
            else{
                val bundle = Bundle()
                // Other users' profiles are opened by username, which must be non-null here.
                bundle.putString("username", currentUser.username!!)
                findNavController().navigate(R.id.action_move_friends_home, bundle)
            }
        }
        // The pager and dots are set up only when the post has media URLs; otherwise they keep
        // their layout defaults.
        if (currentPost.urls.isNotEmpty()) {
            // The pages are this sheet's children: they close with it, and a sheet the system
            // rebuilds gets its own back rather than the activity keeping them.
            val viewPagerAdapter = ViewPagerAdapterForViewpager2(this)
            postFragments.clear()
            // Lets the pager's height follow its pages instead of a fixed layout height.
            binding.viewPager.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.viewPager.requestLayout()
            var j = 0
            for (url in currentPost.urls) {
                val frg = FragmentPost(url)
                postFragments.add(frg)
                viewPagerAdapter.addFragment(frg, "tab$j")
                j++
            }
            // A limit equal to the page count keeps every page alive; with 3 URLs all 3
            // FragmentPost pages stay created, so swiping never recreates them.
            binding.viewPager.offscreenPageLimit = currentPost.urls.size
            binding.viewPager.adapter = viewPagerAdapter
            // The indicator is bound after the adapter is set, so it can read the page count.
            binding.dotsIndicator.setViewPager2(binding.viewPager)
        }
    }

    /**
     * Shows the app's navigation whenever the sheet becomes visible to the user; nothing happens
     * if no navigationDelegate is set.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            App.navigationDelegate?.showNav()
        }
    }

    /**
     * Stops playback in every page built by the last loadPost so videos do not keep running after
     * the sheet closes.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        for (f in postFragments) {
            f.stopVideo()
        }
    }

    /**
     * Assigned in onCreateView before loadPost or getPostDetail runs; reading it earlier throws.
     */
    lateinit var binding: FrgPostDetailBinding

    /**
     * Builds the view, queues the expand-on-show behavior, and starts either a fetch or a direct
     * render depending on isRefresh.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Open the bottom sheet fully expanded
        dialog!!.setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog
            // design_bottom_sheet is the Material container that holds this content; the !! throws
            // if the dialog has no such view.
            val bottomSheet =
                d.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
            val behaviour = BottomSheetBehavior.from(bottomSheet)
            // Opens the sheet fully expanded as soon as it is shown, not collapsed at its peek
            // height.
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
        }
        // Inflate the layout for this fragment
        val root: View =
            inflater.inflate(R.layout.frg_post_detail, container, false)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        binding = FrgPostDetailBinding.bind(root)
        // With isRefresh set, the post is fetched again and rendered on success. Otherwise the
        // post parsed in onCreate is shown as it is.
        if (isRefresh){
            getPostDetail()
        }else{
            loadPost()
        }
        return root
    }

    /**
     * Makes the dialog window fill the screen with a transparent background, centers it, and lets
     * it be closed by back or by tapping outside.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog!!.setCancelable(true)
        dialog!!.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setGravity(Gravity.CENTER)
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        dialog!!.setCanceledOnTouchOutside(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the sheet was created without arguments, which is why
        // newInstance is the way in.
        currentPost =  Gson().fromJson(requireArguments().getString("post"), ResponsePost::class.java)
        currentUser =  Gson().fromJson(requireArguments().getString("user"), ResponseUser::class.java)
        // getBoolean returns false when the key is absent, which means showing the given post
        // without a fetch.
        isRefresh=requireArguments().getBoolean("isRefresh")
    }

    companion object {
        /**
         * post and user are JSON strings kept in the arguments bundle, so a sheet the system
         * rebuilds has them too, and parsed with Gson into fields in onCreate. isRefresh defaults
         * to showing the given post without a fetch.
         */
        fun newInstance(post:String,user:String,isRefresh:Boolean=false): DialogPostDetail {

            val dialog = DialogPostDetail()
            val args = Bundle()
            args.putString("post", post)
            args.putString("user", user)
            args.putBoolean("isRefresh", isRefresh)
            dialog.arguments = args
            return dialog
        }
    }

}
