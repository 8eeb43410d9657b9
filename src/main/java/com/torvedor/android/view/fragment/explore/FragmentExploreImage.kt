/*
 * Shows a paged list of explore image posts and reacts to paging load states. A view model built
 * for PostType.EXPLORE_IMAGE supplies a flow of PagingData that is collected into
 * AdapterPostPaging. A load-state listener on that same adapter drives the loading indicator, the
 * error toasts and the empty-list placeholder. Tapping a post serializes it and its user to JSON
 * with Gson and opens a detail dialog.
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

class FragmentExploreImage : FragmentBase() {

    private var _binding : FrgHomeExploreBinding? = null
    private val binding get() = _binding!!

    private lateinit var viewModel: ExplorePostViewModel
    lateinit var adapter : AdapterPostPaging



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        _binding = FrgHomeExploreBinding.inflate(inflater, container, false)

        // The factory gets the post type, an empty string and the inherited retrofitService;
        // ViewModelProvider scopes the view model to this fragment, so it outlives a recreated
        // view.
        val factory = ExplorePostViewModelFactory(PostType.EXPLORE_IMAGE, "", retrofitService)
        viewModel = ViewModelProvider(this, factory).get(ExplorePostViewModel::class.java)

        adapter = AdapterPostPaging(object : AdapterPostPaging.Interaction {
            override fun onClick(item: ResponsePost, position: Int) {
                // The post and its user go to the dialog as two separate JSON strings.
                val postJson = Gson().toJson(item)
                val userJson = Gson().toJson(item.user)
                val dialogPostDetail = DialogPostDetail.newInstance(postJson,userJson)
                dialogPostDetail.show(childFragmentManager, "postDetail")
            }

        })
        binding.recyclerData.adapter = adapter

        // Collect the paged data flow while this view lives; a recreated view starts its own.
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels an unfinished submitData when a newer PagingData arrives.
            viewModel.postList.collectLatest { pagingData ->
                adapter.submitData(pagingData)
            }
        }

        adapter.addLoadStateListener { loadState ->
            if (loadState.source.refresh is LoadState.Loading) {
                binding.relNoData.visibility = View.GONE
                showLoading()
            } else {
                hideLoading()

            }
            // Only one error is shown per state change, checked append first, then prepend, then
            // refresh; if both append and refresh fail, only the append message is toasted.
            val errorState = loadState.source.append as? LoadState.Error
                ?: loadState.source.prepend as? LoadState.Error
                ?: loadState.source.refresh as? LoadState.Error
            errorState?.let { error ->
                showToast(error.error.localizedMessage ?: "Unknown error", this)
            }
            // The placeholder appears only when the adapter is empty and refresh has finished
            // without error, so an empty list after a failed refresh shows just the toast.
            val emptyList = adapter.itemCount == 0
            if (emptyList) {
                if (loadState.source.refresh is LoadState.NotLoading)
                    binding.relNoData.visibility = View.VISIBLE
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    /**
     * When this page becomes visible, the navigation delegate is asked to show navigation, as in
     * the parent explore fragment.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            App.navigationDelegate?.showNav()
        }
    }

}
