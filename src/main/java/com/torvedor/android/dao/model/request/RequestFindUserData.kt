/*
 * Bundles nullable search filters that have no defaults, so a caller passes each one explicitly,
 * even as null. Only the non-null page is required.
 */
package com.torvedor.android.dao.model.request

data class RequestFindUserData(
    val age: Int?,
    val city_id: Int?,
    val education: String?,
    val favorite_sport: Int?,
    val birth_month: Int?,
    val is_vegetarian: Boolean?,
    val likes_art: Boolean?,
    val likes_cooking: Boolean?,
    val is_introverted: Boolean?,
    val is_smoker: Int?,
    val favorite_movie_genre: Int?,
    val chat_for_talk: Boolean?,
    val chat_for_rel: Boolean?,
    val chat_for_fun: Boolean?,
    val age_from: Int?,
    val age_to: Int?,
    val gender: String?,
    val page: Int
)
