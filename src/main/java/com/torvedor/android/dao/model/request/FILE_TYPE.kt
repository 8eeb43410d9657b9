/*
 * Two-value enum for telling an image apart from a video.
 */
package com.torvedor.android.dao.model.request

enum class FILE_TYPE {
    TYPE_IMAGE,
    TYPE_VIDEO
}
