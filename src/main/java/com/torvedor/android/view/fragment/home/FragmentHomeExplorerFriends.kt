/*
 * Shows a paged feed of posts of type MY_FRIENDS and opens a detail dialog when a post is tapped.
 * onCreateView builds a ViewModel for that post type with an empty string argument and feeds its
 * paging stream into AdapterPostPaging. A load-state listener on the same adapter then drives the
 * progress bar, error toasts and the empty-state view from the source's refresh, append and
 * prepend states.
 */
package com.torvedor.android.view.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import com.google.gson.Gson
import com.torvedor.android.App
import com.torvedor.android.dao.model.ResponsePost
import com.torvedor.android.dao.pagination.PostType
import com.torvedor.android.databinding.FrgHomeExploreBinding
import com.torvedor.android.view.adapter.AdapterPostPaging
import com.torvedor.android.view.dialog.DialogPostDetail
import com.torvedor.android.view.fragment.base.FragmentBase
import com.torvedor.android.viewmodel.ExplorePostViewModel
import com.torvedor.android.viewmodel.ExplorePostViewModelFactory
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class FragmentHomeExplorerFriends : FragmentBase() {

    private var _binding: FrgHomeExploreBinding? = null
    /**
     * Usable only after onCreateView assigns _binding; reading it while _binding is null throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private lateinit var viewModel: ExplorePostViewModel
    lateinit var adapter: AdapterPostPaging

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FrgHomeExploreBinding.inflate(inflater, container, false)

        // ViewModel oluştur
        val viewModelFactory =
            ExplorePostViewModelFactory(PostType.MY_FRIENDS, "", retrofitService)
        // The provider is scoped to this fragment, so the factory is used only when no stored
        // instance exists, and the same ViewModel survives configuration changes.
        viewModel =
            ViewModelProvider(this, viewModelFactory).get(ExplorePostViewModel::class.java)

        // Adapter oluştur
        adapter = AdapterPostPaging(object : AdapterPostPaging.Interaction {
            override fun onClick(item: ResponsePost, position: Int) {
                // The post and its user are serialized to separate JSON strings because
                // DialogPostDetail.newInstance takes them as strings.
                val postString = Gson().toJson(item)
                val userString = Gson().toJson(item.user)
                val dialog = DialogPostDetail.newInstance(postString, userString)
                dialog.show(childFragmentManager, "postDetail")
            }
        })

        binding.recyclerData.adapter = adapter
        // PagingData verisini observe et
        lifecycleScope.launch {
            // collectLatest cancels a pending submitData when a newer PagingData arrives, so the
            // adapter always moves to the latest stream.
            viewModel.postList.collectLatest { data ->
                adapter.submitData(data)
            }
        }

        // Runs on every load-state change of the adapter, both during the first load and during
        // later page loads.
        adapter.addLoadStateListener { loadState ->
            // İlk sayfa yükleniyor mu?
            if (loadState.source.refresh is LoadState.Loading) {
                // The empty-state view is hidden whenever a refresh starts, so a stale empty
                // message does not stay on screen during a reload.
                binding.relNoData.visibility = View.GONE
                showLoading()
            } else {
                hideLoading()
            }

            // Bir hata var mı?
            val error = when {
                // Append is checked before prepend and refresh, so if several loads fail at once
                // only the append error is shown.
                loadState.source.append is LoadState.Error -> loadState.source.append as LoadState.Error
                loadState.source.prepend is LoadState.Error -> loadState.source.prepend as LoadState.Error
                loadState.source.refresh is LoadState.Error -> loadState.source.refresh as LoadState.Error
                else -> null
            }

            error?.let {
                showToast(it.error.localizedMessage ?: "Unknown error", this)
            }

            // Veri yok mu?
            val noData = adapter.itemCount == 0 && loadState.source.refresh is LoadState.NotLoading
            // An empty list counts as no data only after refresh has finished; during a refresh
            // the item count can still be 0 before results arrive.
            if (noData) {
                binding.relNoData.visibility = View.VISIBLE
            }
        }
        return binding.root
    }

    override fun showLoading() {
        binding.progress.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        binding.progress.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The navigation bar is shown only when this page becomes visible, and only if
        // App.navigationDelegate is set.
        if (isVisibleToUser) {
            App.navigationDelegate?.showNav()
        }
    }
}
