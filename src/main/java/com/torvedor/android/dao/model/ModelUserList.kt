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



    val isVerify : Boolean get() = status == "verified"
    /**
     * Matching is exact and case-sensitive, so any other status, including an empty one, shows
     * R.string.unkownVerify. The text is looked up on every read.
     */
    val statusTxt : String get() {
        return when (status) {
            "verified" -> App.getContext().getString(R.string.verified)
            "not verified" -> App.getContext().getString(R.string.noAccept)
            "pending" -> App.getContext().getString(R.string.waitAccept)
            "rejected" -> App.getContext().getString(R.string.denied)
            else -> App.getContext().getString(R.string.unkownVerify)
        }
    }


}
