/*
 * Shows a paged list of explore video posts and opens a detail dialog for a tapped post. The view
 * model is created with PostType.EXPLORE_VIDEO and retrofitService. Its postList stream is
 * collected into AdapterPostPaging. The adapter's load-state listener drives the loading
 * indicator, error toasts and the no-data panel. A tap turns the post and its user into two JSON
 * strings and passes them to DialogPostDetail.
 */
package com.torvedor.android.view.fragment.explore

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

class FragmentExploreVideo  : FragmentBase() {

    private var _binding: FrgHomeExploreBinding? = null
    /**
     * Throws if used while _binding is null, which is before onCreateView assigns it.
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

        val factory = ExplorePostViewModelFactory(PostType.EXPLORE_VIDEO, "", retrofitService)
        // The provider is scoped to this fragment, so a recreated view gets the same view model,
        // and the factory runs only when none is stored yet.
        viewModel = ViewModelProvider(this@FragmentExploreVideo, factory)[ExplorePostViewModel::class.java]

        adapter = AdapterPostPaging(object : AdapterPostPaging.Interaction {
            override fun onClick(item: ResponsePost, position: Int) {
                val gson = Gson()
                // The post and its user become separate JSON strings because newInstance takes
                // both as text.
                val strPost: String = gson.toJson(item)
                val strUser: String = gson.toJson(item.user)
                val dialogPostDetail: DialogPostDetail = DialogPostDetail.newInstance(strPost, strUser)
                // The dialog goes on the child fragment manager, so it belongs to this fragment
                // rather than to the activity.
                dialogPostDetail.show(childFragmentManager, "postDetail")
            }

        })

        binding.recyclerData.adapter = adapter

        // The collector lives as long as this view; a recreated view starts its own.
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels an unfinished submitData when a newer PagingData arrives, so
            // only the latest list is applied.
            viewModel.postList.collectLatest { data ->
                adapter.submitData(data)
            }
        }

        // Runs on every load-state change, including each page append, so every branch below must
        // hold up when it repeats.
        adapter.addLoadStateListener { loadState ->
            // Show/Hide loading
            if (loadState.source.refresh is LoadState.Loading) {
                // A reload hides the no-data panel, so an earlier empty result is not shown while
                // new data loads.
                binding.relNoData.visibility = View.GONE
                showLoading()
            } else {
                hideLoading()
            }

            // Handle error
            val errorState = loadState.source.append as? LoadState.Error
                ?: loadState.source.prepend as? LoadState.Error
                ?: loadState.source.refresh as? LoadState.Error
            errorState?.let {
                val message = it.error.localizedMessage ?: "Unknown error"
                showToast(message, this@FragmentExploreVideo)
            }

            if (loadState.source.append.endOfPaginationReached) {
                // You reached the end
            }

            // Show empty state
            if (adapter.itemCount == 0 && loadState.source.refresh is LoadState.NotLoading) {
                binding.relNoData.visibility = View.VISIBLE
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Shows the navigation only when the page becomes visible, and only if
        // App.navigationDelegate is set.
        if (isVisibleToUser) {
            App.navigationDelegate?.showNav()
        }
    }
}
