/*
 * Describes a post with its media urls, text, counts and optional author. It derives from the url
 * list whether the post has several items and which media kinds it holds, recomputing both on
 * every read.
 */
package com.torvedor.android.dao.model

import java.util.ArrayList

data class ResponsePost(
    val id: Int,
    val title: String,
    val urls: ArrayList<String>,
    val caption: String,
    val like_count: Int,
    val comment_count: Int,
    val createdAt: String,
    val liked: Boolean,
    val user: ResponseUser?
) {

    val isPostSlide: Boolean
        get() = urls.size >= 2

    enum class POST_TYPE {
        TYPE_IMAGE, TYPE_VIDEO, TYPE_MIX
    }

    /**
     * Scans every url, so [a.jpg, b.mp4] gives TYPE_MIX and [b.mp4] gives TYPE_VIDEO.
     */
    val typeOfPost: POST_TYPE
        get() {
            var isVideo = false
            var isImage = false
            for (path in urls) {
                if (path.endsWith(".mp4")) {
                    isVideo = true
                } else {
                    // Anything that is not an .mp4 is treated as an image
                    isImage = true
                }
            }
            if (isImage && isVideo) {
                return POST_TYPE.TYPE_MIX
            } else if (isVideo) {
                return POST_TYPE.TYPE_VIDEO
            } else if (isImage) {
                return POST_TYPE.TYPE_IMAGE
            }

            // Reached only with an empty url list, which counts as an image post.
            return POST_TYPE.TYPE_IMAGE
        }

}
