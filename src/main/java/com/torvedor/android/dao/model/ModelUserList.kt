/*
 * Holds one listed user, whose status string feeds both a verified flag and a localized label.
 */
package com.torvedor.android.dao.model

import com.torvedor.android.App
import com.torvedor.android.R

data class ModelUserList (
        val is_private : Boolean
        , var following : Boolean
        , var username : String
        , var avatar : String
        , var status: String
    ){



    /**
     * Only an exact, case-sensitive match on "verified" counts.
     */
    val isVerify : Boolean get() = status == "verified"
    /**
     * Looked up through App.context on each read, so any status outside the four known values gets
     * the unknown label.
     */
    val statusTxt : String get() {
        return when (status) {
            "verified" -> App.context.getString(R.string.verified)
            "not verified" -> App.context.getString(R.string.noAccept)
            "pending" -> App.context.getString(R.string.waitAccept)
            "rejected" -> App.context.getString(R.string.denied)
            else -> App.context.getString(R.string.unkownVerify)
        }
    }


}
