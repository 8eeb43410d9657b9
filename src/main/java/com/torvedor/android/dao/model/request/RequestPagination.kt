package com.torvedor.android.dao.model.request

data class RequestPagination(val page: Int, val type: String? = null) {
    /**
     * The companion holds photo and video once, shared by all instances.
     */
    companion object {
        val photo = "photo"
        val video = "video"
    }
}
