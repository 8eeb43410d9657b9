/*
 * Selects which post feed ExplorePostPagination loads.
 */
package com.torvedor.android.dao.pagination

enum class PostType {
    MY_POST,
    EXPLORE_IMAGE,
    EXPLORE_VIDEO,
    MY_FRIENDS,
    ANOTHER_USER
}
