/*
 * Shows the signed-in user's own posts as a paged list, opens a detail dialog for a tapped post,
 * and uploads new posts with images or videos. onViewCreated calls getPosts, which gets an
 * ExplorePostViewModel for PostType.MY_POST and streams its PagingData into the adapter. A
 * load-state listener on the adapter drives the progress view, the no-data view and error toasts.
 * The floating button opens DialogComposePost, whose save callback runs composePost. On a
 * successful upload, composePost restarts the collection and refreshes the view model so the new
 * post is loaded.
 */
package com.torvedor.android.view.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import com.google.gson.Gson
import com.torvedor.android.App
import com.torvedor.android.dao.api.ApiBase
import com.torvedor.android.dao.api.ApiDelegates
import com.torvedor.android.dao.db.SharedPreferencesHelper
import com.torvedor.android.dao.model.ResponsePost
import com.torvedor.android.dao.model.request.FILE_TYPE
import com.torvedor.android.dao.model.request.RequestMultipartFile
import com.torvedor.android.dao.pagination.PostType
import com.torvedor.android.databinding.FrgHomeExploreBinding
import com.torvedor.android.helper.Constant
import com.torvedor.android.view.adapter.AdapterPostPaging
import com.torvedor.android.view.dialog.DialogComposePost
import com.torvedor.android.view.dialog.DialogPostDetail
import com.torvedor.android.view.fragment.base.FragmentBase
import com.torvedor.android.viewmodel.ExplorePostViewModel
import com.torvedor.android.viewmodel.ExplorePostViewModelFactory
import java.io.FileNotFoundException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call

class FragmentHomeImagesAndVideos: FragmentBase() {
    private lateinit var viewModel: ExplorePostViewModel
    private var _binding: FrgHomeExploreBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView assigns _binding, so anything
     * touching views must run after that point.
     */
    private val binding get() = _binding!!
    lateinit var adapter: AdapterPostPaging
    /**
     * Kept so getPosts can cancel the previous collector before it launches another, which stops
     * two flows from submitting pages to the same adapter.
     */
    private var postsJob: Job? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FrgHomeExploreBinding.inflate(inflater, container, false)

        // The tapped post and the stored current user are passed to the dialog as JSON strings.
        // The !! throws if no current user is stored.
        adapter = AdapterPostPaging(object: AdapterPostPaging.Interaction{
            override fun onClick(item: ResponsePost, position: Int) {
                val currentUser = SharedPreferencesHelper(App.context).currentUser
                val postJStr = Gson().toJson(item)
                val userStr = Gson().toJson(currentUser!!.user)
                val dialogPostDetail = DialogPostDetail.newInstance(postJStr, userStr)
                dialogPostDetail.show(childFragmentManager, "postDetail")
            }
        })
        binding.recyclerData.adapter = adapter

        // Runs on every load-state change and reads the source (PagingSource) states, so refresh,
        // append and prepend are judged separately.
        adapter.addLoadStateListener { loadState ->
            // hide the no-data view while loading
            if (loadState.source.refresh is LoadState.Loading) {
                binding.relNoData.visibility = View.GONE
                showLoading()
            }
            else {
                hideLoading()
            }
            // If we have an error, show a toast
            val errorState = when {
                loadState.source.append is LoadState.Error -> loadState.source.append as LoadState.Error
                loadState.source.prepend is LoadState.Error -> loadState.source.prepend as LoadState.Error
                loadState.source.refresh is LoadState.Error -> loadState.source.refresh as LoadState.Error
                else -> null
            }
            errorState?.let {
                showToast(it.error.localizedMessage ?: "Unknown error", this)
            }


            //show NO DATA
            // The no-data view appears only once a refresh has finished and the list is still
            // empty. The Loading branch above hides it again on the next refresh.
            if (adapter.itemCount == 0 && loadState.source.refresh is LoadState.NotLoading)
                binding.relNoData.visibility = View.VISIBLE
        }

        binding.fabNew.visibility = View.VISIBLE
        // The dialog only collects media, title and text. Its save callback hands them to
        // composePost, which does the upload.
        binding.fabNew.setOnClickListener {
            val dialogComposePost = DialogComposePost.newInstance(object : DialogComposePost.Interaction{
                @Throws(FileNotFoundException::class)
                override fun onSavePost(
                    currentMedias: ArrayList<RequestMultipartFile>,
                    title: String,
                    detail: String
                ) {
                    composePost(title, detail, currentMedias)
                }
            })
            dialogComposePost.show(childFragmentManager, "dialogNew")
        }
        return binding.root
    }
    /**
     * Also called by composePost, so this one progress view covers both paging loads and uploads.
     */
    override fun showLoading() {
        binding.progress.visibility = View.VISIBLE
    }
    override fun hideLoading() {
        binding.progress.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
    }
    /**
     * ViewModelProvider hands back the instance already scoped to this fragment, so the factory is
     * used only on the first call. Each call replaces the collector that feeds pages into the
     * adapter (a recreated view brings a new adapter).
     */
    fun getPosts(){
        Constant.log("MYPOST")
        val viewModelFactory = ExplorePostViewModelFactory(PostType.MY_POST, "", retrofitService)
        viewModel = ViewModelProvider(this, viewModelFactory).get(ExplorePostViewModel::class.java)
        postsJob?.cancel()
        postsJob = lifecycleScope.launch {
            // collectLatest cancels a submitData that is still running when a newer PagingData
            // arrives, so the adapter only ever shows the newest generation.
            viewModel.postList.collectLatest { data: PagingData<ResponsePost> ->
                adapter.submitData(data)
            }
        }
    }
    @Throws(FileNotFoundException::class)
    fun composePost(title:String, msg: String, currentMedias: ArrayList<RequestMultipartFile>){
        showLoading()
        val parts = arrayListOf<MultipartBody.Part>()
        currentMedias.forEach {
            // If the URI cannot be opened, a FileNotFoundException propagates to the caller, as
            // @Throws declares. A null stream makes the !! below throw instead.
            val inputStream = requireActivity().contentResolver.openInputStream(it.uri)
            val bytes = inputStream!!.use { stream -> stream.readBytes() }
            // Only TYPE_VIDEO is sent as video/mp4. Every other type takes the image branch. All
            // parts share the field name "media", so the server receives them as repeated fields.
            val part = if (it.type == FILE_TYPE.TYPE_VIDEO) {
                val imgMediaBody: RequestBody = bytes.toRequestBody("video/mp4".toMediaTypeOrNull(), 0, bytes.size)
                MultipartBody.Part.createFormData("media", "media.mp4", imgMediaBody)
            }
            else {
                val imgMediaBody: RequestBody = bytes.toRequestBody("image/jpeg".toMediaTypeOrNull(), 0, bytes.size)
                MultipartBody.Part.createFormData("media", "media.png", imgMediaBody)
            }
            parts.add(part)
        }

        val part_title = MultipartBody.Part.createFormData("title", title)
        // The msg argument is sent under the form field "caption".
        val part_msg = MultipartBody.Part.createFormData("caption", msg)

        val call: Call<Any> = retrofitService.uploadNewPost(part_title, part_msg, parts)
        ApiBase().execute(call, object : ApiDelegates.OnWebServicesResponse {
            // hideLoading is called here, when ApiBase reports a result code, rather than in
            // onSuccess or onFailed.
            override fun onResult(code: Int) {
                hideLoading()
            }

            override fun onSuccess(response: Any) {
                // The response is turned into JSON only to be logged. asJsonObject throws if the
                // response is not a JSON object.
                val json = Gson().toJsonTree(response)
                val jObject = json.asJsonObject.toString()
                Constant.log(jObject)
                // getPosts gets back the existing view model and restarts the collector. refresh
                // then reloads the pages so the new post appears.
                getPosts()
                viewModel.refresh()
            }

            override fun onFailed(error: String) {
                showToast(error, this@FragmentHomeImagesAndVideos)
            }

            override fun onLogOut() {
                logOut()
            }
        })
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        // Called here, not in onCreateView, because collecting needs the adapter that onCreateView
        // has just built and attached.
        getPosts()
    }

    /**
     * Whenever this page becomes visible, asks the app-wide navigation delegate to show the
     * navigation. If the delegate is null, nothing happens.
     */
    override fun setUserVisibleHint(visible: Boolean) {
        super.setUserVisibleHint(visible)
        if (visible){
            App.navigationDelegate?.showNav()
        }
    }
}
