package com.sytenix

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.abs

/**
 * Helper object for formatting and parsing numbers.
 */

internal object NumberUtil {

    /**
     * Checks if two double are approximately equal within the tolerance,
     * or both are NaN.
     */
    fun approxEqual(d1: Double, d2: Double, tolerance: Double): Boolean {
        // NaN minus anything is NaN and fails every comparison, so without the first clause two
        // NaNs would never count as equal.
        return (d1.isNaN() && d2.isNaN()) ||  abs(d1 - d2) <= tolerance
    }

    /**
     * Format [number] into a string representation based on either decimal places or
     * significant digits depending on [usedAsDecimalPlaces]. If [usedAsDecimalPlaces] is true then
     * [precision] is used to round [number] to that many places of rounding. If [useThousandsSeparator] is true
     * then the thousands separator i.e. the comma will be used wherever necessary in [number].
     */
    fun formatNumber(number: Double, precision: Int, usedAsDecimalPlaces: Boolean, useThousandsSeparator: Boolean): String {
        // BigDecimal(Double) throws NumberFormatException for NaN or infinity, so these return
        // their toString form ("NaN", "Infinity") before any formatting.
        if (number.isInfinite() || number.isNaN()) {
            return number.toString()
        }

        return if (usedAsDecimalPlaces) {
            val formatter = NumberFormat.getInstance()
            formatter.roundingMode = RoundingMode.HALF_UP
            formatter.maximumFractionDigits = precision
            formatter.minimumFractionDigits = precision
            formatter.isGroupingUsed = useThousandsSeparator
            // BigDecimal(number) holds the exact binary value, so HALF_UP rounds that value. A
            // negative value that rounds to zero, such as -0.001 at zero places, formats as "-0".
            removeNegativeSignForZero(formatter.format(BigDecimal(number)))
        } else {
            getSignificantNumber(number, precision, useThousandsSeparator)
        }
    }

    /**
     * Returns the string value of [number] withs the specified number of [significantDigits] of
     * precision.
     */
    private fun getSignificantNumber(number: Double, significantDigits: Int, useThousandsSeparator: Boolean): String {
        var result: String
        var decimalDigits = 0
        // An English formatter keeps '.' as the decimal point and 'E' as the exponent, so
        // BigDecimal can parse the scientific string.
        val decimalFormatter = NumberFormat.getInstance(Locale.ENGLISH)
        decimalFormatter.isGroupingUsed = false
        result = if (significantDigits > 0) {
            applyScientificNotation(decimalFormatter, significantDigits)
            val scientificRepresentation: String = decimalFormatter.format(number)
            val bigDecimal = BigDecimal(scientificRepresentation)
            val decimalNotation = bigDecimal.toPlainString()
            // For example, "1.2E-3" becomes "0.0012", which has 4 digits after the point.
            val parts = decimalNotation.split("\\.".toRegex(), limit = 2).toTypedArray()
            decimalDigits = if (parts.size == 2) parts[1].length else 0
            decimalNotation
        } else {
            decimalFormatter.maximumFractionDigits = 0
            decimalFormatter.minimumFractionDigits = 0
            decimalFormatter.format(number)
        }
        val formatter = NumberFormat.getInstance()
        // Fixing the fraction digits keeps exactly the digits the rounding produced. For example,
        // 0.0012 stays as it is instead of being cut to the default 3 places.
        formatter.minimumFractionDigits = decimalDigits
        formatter.maximumFractionDigits = decimalDigits
        formatter.isGroupingUsed = useThousandsSeparator
        // The English string is parsed back to a Double and then formatted for the default locale
        // with optional grouping.
        result = formatter.format(result.toDouble())
        return removeNegativeSignForZero(result)
    }

    /**
     * Applies scientific notation to a number in string format based on specified significant
     * digits.
     *
     * @param numberFormat the [NumberFormat] object containing a numeric value.
     * @param significantDigits the significant digits to include.
     */
    private fun applyScientificNotation(numberFormat: NumberFormat, significantDigits: Int) {
        numberFormat.maximumIntegerDigits = 1
        numberFormat.minimumIntegerDigits = 1
        if (numberFormat is DecimalFormat) {
            // One '#' before the point and significantDigits - 1 after it, so 3 gives "#.##E0".
            val pattern = "#." + "#".repeat(significantDigits - 1) + "E0"
            numberFormat.applyPattern(pattern)
        }
    }

    /**
     * Removes the negative sign from a valid number string whose value is zero.
     */
    private fun removeNegativeSignForZero(formattedNumber: String): String {
        // A leading "-" is dropped when every digit in the string is zero, such as "-0" or "-0.00".
        return if (formattedNumber.startsWith("-") && formattedNumber.any { it.isDigit() } &&
            formattedNumber.all { !it.isDigit() || Character.getNumericValue(it) == 0 }
        ) formattedNumber.substring(1) else formattedNumber
    }

    /**
     * Get a double value from Any number
     */
    fun getDoubleValue(value: Any?) : Double {
        // A String that does not parse throws NumberFormatException. Any other type, including
        // null, gives 0.0.
        return when (value) {
            is Number -> value.toDouble()
            is String -> value.toDouble()
            else -> 0.0
        }
    }

    /**
     * Get a float value from Any number
     */
    fun getFloatValue(value: Any?) : Float {
        return when (value) {
            is Number -> value.toFloat()
            is String -> value.toFloat()
            else -> 0.0F
        }
    }

    /**
     * Get a integer value from Any number
     */
    fun getIntegerValue(value: Any?) : Int {
        // Number.toInt truncates toward zero, while a String such as "1.5" throws
        // NumberFormatException here.
        return when (value) {
            is Number -> value.toInt()
            is String -> value.toInt()
            else -> 0
        }
    }

    /**
     * Get a long value from Any number
     */
    fun getLongValue(value: Any?) : Long {
        return when (value) {
            is Number -> value.toLong()
            is String -> value.toLong()
            else -> 0L
        }
    }

    /**
     * A String counts as numeric when it parses as a Double, so "1.5" is numeric even though
     * getIntegerValue rejects it.
     */
    fun isNumeric(value: Any?) : Boolean {
        when (value) {
            is Number -> return true
            is String -> {
                try {
                    value.toDouble()
                    return true
                } catch (e: NumberFormatException) {
                }
            }
            else -> return false
        }
        // Reached only when a String fails to parse.
        return false

    }
}
