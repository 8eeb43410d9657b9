/*
 * Exposes a stream of posts loaded 15 per page through ExplorePostPagination, and lets refresh
 * throw away the current pager so loading starts again from the first page.
 */
package com.torvedor.android.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.torvedor.android.dao.api.WebServiceFactory
import com.torvedor.android.dao.model.ResponsePost
import com.torvedor.android.dao.pagination.ExplorePostPagination
import com.torvedor.android.dao.pagination.PostType

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest

class ExplorePostViewModel(
    var postType: PostType,
    var username: String? = "",
    private val apiService: WebServiceFactory
) : ViewModel() {
    // a state flow emits only a changed value, so each refresh counts up
    private val _refreshTrigger = MutableStateFlow(0)

    /**
     * flatMapLatest drops the old pager each time the trigger changes, and cachedIn keeps loaded
     * pages in viewModelScope so new collectors get them without reloading.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val postList: Flow<PagingData<ResponsePost>> = _refreshTrigger
        .flatMapLatest {
            Pager(
                config = PagingConfig(pageSize = 15),
                pagingSourceFactory = {
                    ExplorePostPagination(postType, username, apiService)
                }
            )
                .flow
        }
        .cachedIn(viewModelScope)

    fun refresh() {
        _refreshTrigger.value++
    }
}
