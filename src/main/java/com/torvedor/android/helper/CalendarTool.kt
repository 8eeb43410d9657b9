package com.torvedor.android.helper

import java.util.Calendar

/**
 * Converts between the Gregorian and the Persian (Solar Hijri, "Iranian") calendars through Julian
 * day numbers. A Persian year y is a leap year when (25 * y + 11) mod 33 < 8, so 1399, 1403 and 1408
 * have 30 days in Esfand. The first six months have 31 days, the next five 30, and Esfand 29 or 30.
 */
class CalendarTool {

    private var iranianYear = 0
    private var iranianMonth = 0
    private var iranianDay = 0

    var gregorianYear = 0
        private set
    var gregorianMonth = 0
        private set
    var gregorianDay = 0
        private set

    /**
     * month is 1-based (1 = January).
     */
    fun setGregorianDate(year: Int, month: Int, day: Int) {
        setJulianDay(gregorianToJulianDay(year, month, day))
    }

    /**
     * month is 1-based (1 = Farvardin).
     */
    fun setIranianDate(year: Int, month: Int, day: Int) {
        setJulianDay(iranianToJulianDay(year, month, day))
    }

    fun getIranianYear(): Int = iranianYear

    fun getIranianMonth(): Int = iranianMonth

    fun getIranianDay(): Int = iranianDay

    /**
     * The Persian date and the time of day of the epoch millis in the default zone, as
     * "yyyy/MM/dd HH:mm", for example "1403/01/01 14:05".
     */
    fun getFullTime(time: Long): String {
        val c = Calendar.getInstance()
        c.timeInMillis = time
        setGregorianDate(c[Calendar.YEAR], c[Calendar.MONTH] + 1, c[Calendar.DAY_OF_MONTH])
        return getIranianDate() + " %02d:%02d".format(c[Calendar.HOUR_OF_DAY], c[Calendar.MINUTE])
    }

    /**
     * The Persian date of the epoch millis in the default zone, as "yyyy/MM/dd".
     */
    fun getFullDate(time: Long): String {
        val c = Calendar.getInstance()
        c.timeInMillis = time
        setGregorianDate(c[Calendar.YEAR], c[Calendar.MONTH] + 1, c[Calendar.DAY_OF_MONTH])
        return getIranianDate()
    }

    /**
     * getFullTime of one year from now, plus the given number of days.
     */
    fun getNextYearFullTime(days: Int): String {
        val c = Calendar.getInstance()
        c.add(Calendar.YEAR, 1)
        c.add(Calendar.DAY_OF_MONTH, days)
        return getFullTime(c.timeInMillis)
    }

    /**
     * The Persian date as "yyyy/MM/dd", for example "1403/01/01".
     */
    private fun getIranianDate(): String =
        "%04d/%02d/%02d".format(iranianYear, iranianMonth, iranianDay)

    private fun setJulianDay(julianDay: Int) {
        julianDayToGregorian(julianDay)
        julianDayToIranian(julianDay)
    }

    private fun gregorianToJulianDay(year: Int, month: Int, day: Int): Int {
        val a = (14 - month) / 12
        val y = year + 4800 - a
        val m = month + 12 * a - 3
        return day + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045
    }

    private fun julianDayToGregorian(julianDay: Int) {
        val a = julianDay + 32044
        val b = (4 * a + 3) / 146097
        val c = a - 146097 * b / 4
        val d = (4 * c + 3) / 1461
        val e = c - 1461 * d / 4
        val m = (5 * e + 2) / 153
        gregorianDay = e - (153 * m + 2) / 5 + 1
        gregorianMonth = m + 3 - 12 * (m / 10)
        gregorianYear = 100 * b + d - 4800 + m / 10
    }

    /**
     * (8 * year + 21) / 33 is the number of leap years before year under the 33-year rule, so
     * 1 Farvardin 1403 gives the Julian day of 20 March 2024.
     */
    private fun iranianToJulianDay(year: Int, month: Int, day: Int): Int {
        val daysBeforeMonth = if (month <= 7) 31 * (month - 1) else 30 * (month - 1) + 6
        return IRANIAN_EPOCH + 365 * (year - 1) + (8 * year + 21) / 33 + daysBeforeMonth + day
    }

    private fun julianDayToIranian(julianDay: Int) {
        // 12053 days make 33 years. The estimate is then corrected to the year holding the day.
        var year = 33 * (julianDay - IRANIAN_EPOCH) / 12053 + 1
        while (iranianToJulianDay(year + 1, 1, 1) <= julianDay) year++
        while (iranianToJulianDay(year, 1, 1) > julianDay) year--
        var dayOfYear = julianDay - iranianToJulianDay(year, 1, 1)
        iranianYear = year
        if (dayOfYear < 186) {
            iranianMonth = dayOfYear / 31 + 1
            iranianDay = dayOfYear % 31 + 1
        } else {
            dayOfYear -= 186
            iranianMonth = dayOfYear / 30 + 7
            iranianDay = dayOfYear % 30 + 1
        }
    }

    companion object {
        private const val IRANIAN_EPOCH = 1948319
    }
}
