/*
 * Groups a profile's user with optional user data, follow counts and avatar entries; only the user
 * is non-null.
 */
package com.torvedor.android.dao.model

import java.util.ArrayList

@Suppress("unused")
data class ResponseProfile(val user: ResponseUser,
                           val userData: ResponseUserData?,
                           val followData: ResponseProfileFollowData?,
                           val avatars: ArrayList<ResponseAvatarList>?)
