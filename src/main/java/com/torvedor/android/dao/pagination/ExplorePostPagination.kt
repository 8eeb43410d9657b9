/*
 * Feeds pages of posts to the Paging library: load turns the page key into a request against one
 * of four endpoints chosen by postType, and getRefreshKey picks the page to reload after
 * invalidation. postType and username are mutable and read on every load, so a change only affects
 * later loads.
 */
package com.torvedor.android.dao.pagination

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.torvedor.android.dao.api.WebServiceFactory
import com.torvedor.android.dao.model.ResponsePost
import com.torvedor.android.dao.model.request.RequestPagination
import com.torvedor.android.dao.model.request.RequestPaginationAnotherUser

class ExplorePostPagination(
    var postType: PostType,
    var username: String? = "",
    private val apiService: WebServiceFactory
) : PagingSource<Int, ResponsePost>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ResponsePost> {
        return try {
            // Paging passes a null key on the first load, so numbering starts at page 1.
            val currentPage = params.key ?: 1

            val response = when (postType) {
                PostType.MY_POST -> apiService.getMyPost(RequestPagination(page = currentPage))
                PostType.EXPLORE_IMAGE -> apiService.getFeedOfAllUsersAsync(
                    RequestPagination(
                        page = currentPage,
                        type = RequestPagination.photo
                    )
                )

                PostType.EXPLORE_VIDEO -> apiService.getFeedOfAllUsersAsync(
                    RequestPagination(
                        page = currentPage,
                        type = RequestPagination.video
                    )
                )

                PostType.MY_FRIENDS -> apiService.getExploreOfMyFriends(
                    RequestPagination(
                        page = currentPage
                    )
                )

                // username is sent only for ANOTHER_USER; the other types ignore it.
                PostType.ANOTHER_USER -> apiService.getAnotherUserPost(
                    RequestPaginationAnotherUser(
                        page = currentPage,
                        username = username
                    )
                )

                else -> apiService.getMyPost(RequestPagination(page = currentPage))
            }
            // A null body yields an empty page, and an empty or null body also sets nextKey to
            // null, which stops further appends; page 1 has no previous page.
            LoadResult.Page(
                data = response.body() ?: emptyList(),
                prevKey = if (currentPage == 1) null else currentPage - 1,
                nextKey = if (response.body()?.isNotEmpty() == true) currentPage + 1 else null
            )
        } catch (exception: Exception) {
            // Any exception thrown by the request becomes an error result for Paging instead of
            // propagating.
            LoadResult.Error(exception)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, ResponsePost>): Int? {
        val anchorPosition = state.anchorPosition ?: return null

        val closestPage = state.closestPageToPosition(anchorPosition)
        // The anchor page's number is recovered from its neighbours' keys: prevKey 2 gives 3, or
        // on page 1, where prevKey is null, nextKey 2 gives 1.
        return closestPage?.prevKey?.plus(1) ?: closestPage?.nextKey?.minus(1)
    }
}
