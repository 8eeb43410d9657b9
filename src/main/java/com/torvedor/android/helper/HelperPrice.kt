/*
 * Formats numeric text as a price with comma grouping and up to two decimals, optionally adding
 * the Toman suffix. It also formats doubles with up to four decimals.
 */
package com.torvedor.android.helper

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

class HelperPrice {
    companion object {
        fun getFormattedPrice(priceText: String, isAddToman: Boolean = false): String {
            val otherSymbols = DecimalFormatSymbols.getInstance()
            otherSymbols.setGroupingSeparator(',')
            val formatter = DecimalFormat("###,###.##", otherSymbols)
            // Empty text is formatted as 0. For example, "1234567.891" becomes "1,234,567.89".
            val f = if (priceText.isNotEmpty()) priceText.toDouble() else 0
            return formatter.format(f) + (if (isAddToman) " تومان" else "")
        }

        fun getDecimalFormat(number: Double): String {
            val decimalFormat = DecimalFormat("##.####")
            return decimalFormat.format(number)
        }
    }
}
