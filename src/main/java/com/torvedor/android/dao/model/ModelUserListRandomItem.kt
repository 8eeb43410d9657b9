/*
 * Holds one user entry and turns its raw status text into a localized label and a verified flag.
 */
package com.torvedor.android.dao.model

import com.torvedor.android.App
import com.torvedor.android.R

data class ModelUserListRandomItem(
    var username: String,
    var avatar: String?,
    var status: String,
    var gender: String,
    var birthday: String
) {

    val statusTxt: String
        get() {
            // Matching is exact and case-sensitive, so any status outside the four listed values,
            // such as "Verified", gets the unknown label.
            return when (status) {
                "verified" -> App.context.getString(R.string.verified)
                "not verified" -> App.context.getString(R.string.noAccept)
                "pending" -> App.context.getString(R.string.waitAccept)
                "rejected" -> App.context.getString(R.string.denied)
                else -> App.context.getString(R.string.unkownVerify)
            }
        }

    val isVerify: Boolean
        get() = status == "verified"
}
