/*
 * Checks CalendarTool both ways by setting a date in one calendar and reading the other. The cases
 * sit on the edges of Persian years and leap years.
 */
package com.torvedor.android.helper

import org.junit.Assert.assertEquals
import org.junit.Test

/** Persian <-> Gregorian conversions, across year and leap-year boundaries. */
class CalendarToolTest {

    /**
     * Sets a Gregorian date and formats the Persian year/month/day without zero padding.
     * gregorian() does the reverse.
     */
    private fun persian(y: Int, m: Int, d: Int) = CalendarTool().apply { setGregorianDate(y, m, d) }
        .let { "${it.getIranianYear()}/${it.getIranianMonth()}/${it.getIranianDay()}" }

    private fun gregorian(y: Int, m: Int, d: Int) = CalendarTool().apply { setIranianDate(y, m, d) }
        .let { "${it.gregorianYear}-${it.gregorianMonth}-${it.gregorianDay}" }

    @Test
    fun gregorianDatesBecomePersian() {
        // One Gregorian day apart from the next case, this one lands on the first day of a new
        // Persian year.
        assertEquals("1404/1/1", persian(2025, 3, 21))
        assertEquals("1403/12/30", persian(2025, 3, 20))   // Esfand 30 of the leap year 1403
        assertEquals("1402/12/29", persian(2024, 3, 19))   // 1402 is not a leap year
        assertEquals("1370/5/12", persian(1991, 8, 3))
        assertEquals("1357/11/22", persian(1979, 2, 11))
    }

    @Test
    fun persianDatesBecomeGregorian() {
        // The first day of a Persian year converts back to the day before its counterpart in the
        // following year.
        assertEquals("2024-3-20", gregorian(1403, 1, 1))
        assertEquals("2025-3-20", gregorian(1403, 12, 30))
        assertEquals("1991-8-3", gregorian(1370, 5, 12))
        assertEquals("2000-2-29", gregorian(1378, 12, 10))  // a Gregorian leap day
    }
}
