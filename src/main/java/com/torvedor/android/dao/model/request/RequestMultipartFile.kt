package com.torvedor.android.dao.model.request

import android.net.Uri

/**
 * Bundles a file's name, Uri and FILE_TYPE; every field is required.
 */
data class RequestMultipartFile(
    val name: String,
    val uri: Uri,
    val type: FILE_TYPE
)
