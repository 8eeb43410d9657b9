/*
 * Gathers process-wide helpers and state in a companion object: page keys, mutable sign-up data, a
 * themed color lookup, multipart form fields, digit normalisation, age calculation and date
 * conversion. The date helpers split a server timestamp string and reparse it with
 * SimpleDateFormat in the device's default time zone, then hand the millis to CalendarTool for
 * formatting. Malformed input throws rather than yielding a fallback; only a null date falls back
 * to the current time.
 */
package com.torvedor.android.helper

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.util.Log
import androidx.core.content.ContextCompat
import com.torvedor.android.App
import com.torvedor.android.dao.db.SharedPreferencesHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import okhttp3.MultipartBody

class Constant {

    companion object {

        const val const_user: String = "user"
        const val const_page: String = "page"
        const val const_page_profile: String = "profile"
        const val const_page_rules: String = "rules"

        /**
         * Companion vars are shared by the whole process, so any screen that sets them changes
         * what later readers see.
         */
        var currentSelectedProfileForSignUp: Uri? = null

        var user_json: String = ""

        interface OnUpdateCheck {
            fun onStart()
            fun onResult(serverVersion: String)
            fun onError(err: String)
            fun onDoneCall()
        }

        fun getNightModeColor(context: Context, colorRes: Int): Int {
            // The dark-mode preference (default true) forces night or day resources, whatever the
            // system mode is.
            if (SharedPreferencesHelper(App.context).sharedPreferencesLoad(SharedPreferencesHelper.KEY_B_DARK, true)) {
                // The configuration is copied so the caller's context keeps its own uiMode; only
                // the derived context sees the forced mode.
                val configuration = Configuration(context.resources.configuration)
                val originalUiMode = configuration.uiMode
                // Clearing the UI_MODE_NIGHT_MASK bits and OR-ing in the night flag leaves the
                // other uiMode bits, such as the UI type, unchanged.
                configuration.uiMode = (originalUiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or Configuration.UI_MODE_NIGHT_YES

                val nightModeContext = context.createConfigurationContext(configuration)

                return ContextCompat.getColor(nightModeContext, colorRes)
            } else {
                val configuration = Configuration(context.resources.configuration)
                val originalUiMode = configuration.uiMode
                configuration.uiMode = (originalUiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or Configuration.UI_MODE_NIGHT_NO

                val nightModeContext = context.createConfigurationContext(configuration)

                return ContextCompat.getColor(nightModeContext, colorRes)
            }
        }

        fun log(log: String) {
            Log.e("jibeman", log)
        }

        @SuppressLint("SimpleDateFormat")
        fun getServerTimeFromTimeStamp(): String {
            // The quoted 'Z' is printed as a literal letter; the time itself is formatted in the
            // device's default time zone.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            return sdf.format(Date())
        }

        @SuppressLint("SimpleDateFormat")
        fun getServerTimeFromTimeStamp(time:Long): String {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            val d = Date()
            d.time =time
            return sdf.format(d)
        }
        @SuppressLint("SimpleDateFormat")
        fun getServerDateForUpdate(time:Long): String {
            // Space-separated, without milliseconds or the trailing letter, unlike
            // getServerTimeFromTimeStamp.
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val d = Date()
            d.time =time
            return sdf.format(d)
        }

        fun getServerTimeFromTimeStamp(time: String): String {
            // Expects a decimal epoch-millisecond string; toLong throws NumberFormatException
            // otherwise.
            return getServerTimeFromTimeStamp(time.toLong())
        }

        fun getPersianTinyDateFromServerDateLaravel(date: String?): String {

            val c: Calendar = Calendar.getInstance()
            val dateObj: Date
            return if (date != null) {
                // Requires a 'T' between date and time, otherwise s[1] throws; everything after
                // the first '.' is dropped, so a time part of 12:30:45.000000Z becomes 12:30:45
                // before parsing.
                val s = date.split("T")
                val d = s[0]
                val t = s[1].split(".")[0]


                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                dateObj = sdf.parse("$d $t")!!
                c.time = dateObj
                CalendarTool().getFullTime(c.timeInMillis)

            } else
                CalendarTool().getFullTime(c.timeInMillis)
        }

        fun getMultiTypeText(key: String, txt: String): MultipartBody.Part {
            return MultipartBody.Part.createFormData(key, txt)
        }

        fun getMultiTypeTextNull(key: String, txt: String?): MultipartBody.Part? {
            // Returns null instead of a part when txt is null.
            txt?.let {
                return MultipartBody.Part.createFormData(key, txt)
            } ?: run {
                return null
            }
        }

        fun getPersianTinyDateFromServerLaravelJustDate(date: String?): String {

            val c: Calendar = Calendar.getInstance()
            val dateObj: Date
            return if (date != null) {

                val sdf = SimpleDateFormat("yyyy-MM-dd")
                // parse reads only the leading yyyy-MM-dd, so a full timestamp string is also
                // accepted and its time is ignored.
                dateObj = sdf.parse(date)!!
                c.time = dateObj
                CalendarTool().getFullDate(c.timeInMillis)

            } else
                CalendarTool().getFullDate(c.timeInMillis)
        }
        /**
         * Same split and parse as getPersianTinyDateFromServerDateLaravel, but returns the epoch
         * milliseconds; a null date gives the current time.
         */
        fun getEpochDateFromServerDateLaravel(date: String?): Long {

            val c: Calendar = Calendar.getInstance()
            val dateObj: Date
            return if (date != null) {
                val s = date.split("T")
                val d = s[0]
                val t = s[1].split(".")[0]

                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                dateObj = sdf.parse("$d $t")!!
                c.time = dateObj
                c.timeInMillis

            } else
                c.timeInMillis
        }

        fun getPersianTinyDateFromServerDateServer(date: Long): String {
            return CalendarTool().getFullTime(date)
        }
        fun getPersianTinyCalendarDateFromServerDateServer(): String {
            return CalendarTool().getNextYearFullTime(0)
        }
        /**
         * Maps both Arabic-Indic and Persian (Extended Arabic-Indic) digits to ASCII, leaving
         * every other character as it is.
         */
        fun convertToEnglishDigits(value: String): String {
            return value
                .replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4")
                .replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8")
                .replace("٩", "9").replace("٠", "0")
                .replace("۱", "1").replace("۲", "2").replace("۳", "3").replace("۴", "4")
                .replace("۵", "5").replace("۶", "6").replace("۷", "7").replace("۸", "8")
                .replace("۹", "9").replace("۰", "0")
        }

        /**
         * Returns (years, months, days) elapsed since birthday, which must be year, month and day
         * separated by '/' or '-'; fewer than three parts or non-numeric parts throw.
         */
        fun getAgeFromBirthday(birthday: String): Triple<Int, Int, Int> {
//       a Shamsi (Iranian) birthday is converted to a Gregorian date first
            val splitChar = if (birthday.contains("/")) "/" else "-"

            val d = birthday.split(splitChar)
            var year = d[0].toInt()
            var month = d[1].toInt()
            var day = d[2].toInt()

            // Only years from 1200 through 1500 are treated that way; any other year is used as
            // Gregorian.
            if (year in 1200..1500) {
                val calendarHelper = CalendarTool()
                calendarHelper.setIranianDate(year, month, day)
                year = calendarHelper.gregorianYear
                month = calendarHelper.gregorianMonth
                day = calendarHelper.gregorianDay
            }

            val birthDate = Calendar.getInstance()
            val today = Calendar.getInstance()

            // Calendar months are zero-based, hence month - 1.
            birthDate.set(year, month - 1, day)

            var age = today[Calendar.YEAR] - birthDate[Calendar.YEAR]
            var monthDiff = today[Calendar.MONTH] - birthDate[Calendar.MONTH]
            var dayDiff = today[Calendar.DAY_OF_MONTH] - birthDate[Calendar.DAY_OF_MONTH]

            // Borrowing uses the length of the current month: today's day 10 against birth day 25
            // gives -15 + 31 = 16 in a 31-day month, and one fewer month.
            if (dayDiff < 0) {
                monthDiff--
                dayDiff += today.getActualMaximum(Calendar.DAY_OF_MONTH)
            }

            // A negative month difference borrows a year, so -1 becomes 11 and age drops by one.
            if (monthDiff < 0) {
                age--
                monthDiff += 12
            }

            return Triple(age, monthDiff, dayDiff)
        }

        /**
         * Returns the raw month text before any Shamsi conversion, so it is in whichever calendar
         * the string uses; fewer than two parts throw.
         */
        fun getBirthDayMonth(birthday: String) = birthday.split(if (birthday.contains("/")) "/" else "-")[1]

    }


}
