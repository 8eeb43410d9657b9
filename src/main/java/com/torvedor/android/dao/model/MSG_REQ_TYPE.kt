/*
 * Request-type codes 1 to 3, each with a localized title read from App.context when the enum first
 * loads.
 */
package com.torvedor.android.dao.model

import com.torvedor.android.App
import com.torvedor.android.R

public enum class MSG_REQ_TYPE(public val type:Int, public val title:String) {
    TYPE_1(1, App.context.getString(R.string.haveTime)),
    TYPE_2(2, App.context.getString(R.string.haveSameS)),
    TYPE_3(3, App.context.getString(R.string.haveTalks))

}
