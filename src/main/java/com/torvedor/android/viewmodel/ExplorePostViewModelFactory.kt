/*
 * Creates ExplorePostViewModel for a ViewModelProvider, passing on the post type, username and web
 * service it holds.
 */
package com.torvedor.android.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.torvedor.android.dao.api.WebServiceFactory
import com.torvedor.android.dao.pagination.PostType

class ExplorePostViewModelFactory(
    var postType: PostType,
    var username: String? = "",
    private val retrofitService: WebServiceFactory,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This also accepts a request for a supertype such as ViewModel itself, while any
        // unrelated class ends in IllegalArgumentException.
        if (modelClass.isAssignableFrom(ExplorePostViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ExplorePostViewModel(postType, username, retrofitService) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
