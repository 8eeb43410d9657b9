/*
 * Identifies a notification's post by id and title, with its list of URL strings.
 */
package com.torvedor.android.dao.model

data class ResponseNotificationPost(
    val id: Int,
    val title: String,
    val urls: ArrayList<String>
)
