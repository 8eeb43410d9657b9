package com.torvedor.android.dao.model

/**
 * Receives and stores user data.
 *
 * @param user_id :: Id of current user.
 * @param age :: age of current user.
 * @param city_id :: city of current user.
 * @param favorite_sport :: favorite_sport of user.
 * @param favorite_movie_genre :: favorite_movie_genre of user.
 * @param education :: User education.
 * @param is_vegetarian :: User preference in the matter.
 * @param likes_art :: User preference in the matter.
 * @param likes_cooking :: User preference in the matter.
 * @param is_introverted :: User preference in the matter.
 * @param is_smoker :: User preference in the matter.
 * @param chat_for_rel :: User preference in the matter.
 * @param chat_for_talk :: User preference in the matter.
 * @param chat_for_fun :: User preference in the matter.
 * @param age_from :: User preference in the matter.
 * @param age_to :: User preference in the matter.
 * @param gender :: User preference in the matter.
 */
data class ResponseUserData(
    var user_id: Int?,
    var age: Int?,
    var city_id: Int?,
    var favorite_sport: Int?,
    var birth_month: Int?,
    var favorite_movie_genre: Int?,
    var education: String?,
    var is_vegetarian: Boolean?,
    var likes_art: Boolean?,
    var likes_cooking: Boolean?,
    var is_introverted: Boolean?,
    var is_smoker: Int?,
    var chat_for_rel: Boolean?,
    var chat_for_talk: Boolean?,
    var chat_for_fun: Boolean?,
    var age_from: Int?,
    var age_to: Int?,
    var gender: String?
) {
    // the finder starts from an empty filter
    constructor() : this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null)
}
