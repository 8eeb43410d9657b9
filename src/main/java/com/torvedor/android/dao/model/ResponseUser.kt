/*
 * Holds a user's nullable profile fields and derives display values from them: a verification flag
 * and label from status, a full avatar URL from WebServiceFactory's server paths, and a birthday
 * as YYYY/MM/DD. Derived values are recomputed on every access, so changes to the var fields show
 * up at once.
 */
package com.torvedor.android.dao.model

import com.torvedor.android.App
import com.torvedor.android.R
import com.torvedor.android.dao.api.WebServiceFactory
import com.torvedor.android.helper.AppResources
import com.torvedor.android.helper.CalendarTool

data class ResponseUser(

    var name:String?,
    var username:String?,
    var avatar:String?,
    var gender:String?,
    var bio:String?,
    var birthday :String?,
    var is_private:Boolean?,
    var is_hidden:Boolean?,
    var request_for_chat:Boolean?,
    var following:Boolean?,
    var chats_left : Int?,
    var wallet_amount : Int?,
    var status : String?,
    var chat_for_rel: Boolean?,
    var chat_for_talk: Boolean?,
    var chat_for_fun: Boolean?,
    var blocked: Boolean?,

    var email : String?,
    val phone: String?
)
{



    val isVerify: Boolean get()
    {
        // Only the exact string "verified" counts; a null or differently cased status gives false.
        return  (status== "verified")
    }



    fun getStatusTxt():String {
        // A non-null status returns from inside let, with unmatched values taking the else branch;
        // only a null status reaches the AppResources lookup below.
        status?.let {
            return when (it) {
                "verified" -> App.context.getString(R.string.verified)
                "pending" -> App.context.getString(R.string.waitAccept)
                "rejected" -> App.context.getString(R.string.denied)
                "not verified" -> App.context.getString(R.string.noAccept)
                else -> App.context.getString(R.string.unkownVerify)
            }

        }
        return AppResources.getString(R.string.unkownVerify)
    }

    val avatarAddress: String get() {
        var avatarAdress: String=WebServiceFactory.BASE_SERVER_PATH_MAIN + "assets/admin/media/logos/logo.jpg"
        // A null avatar keeps the default logo; otherwise it is the file's name under avatars/.
        avatar?.let {
            // For avatar "a.jpg" the result is BASE_SERVER_PATH_FOR_AVATAR followed directly by
            // "a.jpg".
            avatarAdress = WebServiceFactory.BASE_SERVER_PATH_FOR_AVATAR + it
            return avatarAdress
        }
        return avatarAdress
    }

    val birthdayValid: String? get()
    {

        birthday?.let {

            var delimiter:String
            if(it.contains("/"))
                delimiter = "/"
            else
                delimiter = "-"
            // Fields are split on "/" if present, else "-"; fewer than three parts or a
            // non-numeric part throws rather than returning null.
            var YY = it.split(delimiter)[0].toInt()
            var MM = it.split(delimiter)[1].toInt()
            var DD = it.split(delimiter)[2].toInt()

            // A Gregorian year is converted to the Iranian calendar
            if(YY > 1500)
            {
                val calendarTool = CalendarTool()
                calendarTool.setGregorianDate(YY, MM, DD)
                YY = calendarTool.getIranianYear()
                MM = calendarTool.getIranianMonth()
                DD = calendarTool.getIranianDay()
            }
            // Month and day are zero-padded but the year is not, so "1370-5-3" stays unconverted
            // and becomes "1370/05/03".
            val MonthNumber = "%02d".format(MM)
            val DayNumber = "%02d".format(DD)

            return "$YY/$MonthNumber/$DayNumber"

        }?:   return null

    }


}
