/*
 * A lighter user entry with a nullable avatar, verified only when status equals "verified"
 * exactly.
 */
package com.torvedor.android.dao.model

data class ModelUserListFollowering (
        var username : String
        , var avatar : String?
        , var status: String
    ){

    val isVerify : Boolean get() = status == "verified"

}
