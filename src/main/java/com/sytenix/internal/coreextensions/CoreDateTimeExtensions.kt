/*
 * Maps each CoreDateTimeFormat value to a DateTimeFormatter and uses it to render an Instant as
 * text. formatInstant first converts the instant to a local date-time in the system default zone,
 * then formats it with the formatter that getFormatter picks.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreDateTimeFormat
import com.sytenix.mapping.popup.PopupDateFormat
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Since this when has no else branch, the compiler requires a branch for every CoreDateTimeFormat
 * value, so a new value must be mapped here before the code compiles.
 */
fun CoreDateTimeFormat.getFormatter(): DateTimeFormatter = when (this) {
    CoreDateTimeFormat.SHORTDATESHORTTIME24 -> PopupDateFormat.ShortDateShortTime24.formatter
    CoreDateTimeFormat.LONGDATE -> PopupDateFormat.LongDate.formatter
    CoreDateTimeFormat.SHORTDATESHORTTIME -> PopupDateFormat.ShortDateShortTime.formatter
    CoreDateTimeFormat.SHORTDATELONGTIME24 -> PopupDateFormat.ShortDateLongTime24.formatter
    CoreDateTimeFormat.SHORTDATELONGTIME -> PopupDateFormat.ShortDateLongTime.formatter
    CoreDateTimeFormat.SHORTDATELE -> PopupDateFormat.ShortDateLe.formatter
    CoreDateTimeFormat.SHORTDATELELONGTIME24 -> PopupDateFormat.ShortDateLeLongTime24.formatter
    CoreDateTimeFormat.SHORTDATELESHORTTIME24 -> PopupDateFormat.ShortDateLeShortTime24.formatter
    CoreDateTimeFormat.SHORTDATELELONGTIME -> PopupDateFormat.ShortDateLeLongTime.formatter
    CoreDateTimeFormat.SHORTDATELESHORTTIME -> PopupDateFormat.ShortDateLeShortTime.formatter
    CoreDateTimeFormat.SHORTDATE -> PopupDateFormat.ShortDate.formatter
    CoreDateTimeFormat.SHORTMONTHYEAR -> PopupDateFormat.ShortMonthYear.formatter
    CoreDateTimeFormat.LONGMONTHYEAR -> PopupDateFormat.LongMonthYear.formatter
    CoreDateTimeFormat.DAYSHORTMONTHYEAR -> PopupDateFormat.DayShortMonthYear.formatter
    CoreDateTimeFormat.LONGMONTHDAYYEAR -> PopupDateFormat.LongMonthDayYear.formatter
    // Unlike the other branches, the two time formats build a new fixed pattern on each call; HH
    // is the 24-hour clock, so 2:05 pm prints as 14:05.
    CoreDateTimeFormat.SHORTTIME -> DateTimeFormatter.ofPattern("HH:mm")
    CoreDateTimeFormat.LONGTIME -> DateTimeFormatter.ofPattern("HH:mm:ss")
    CoreDateTimeFormat.YEAR -> PopupDateFormat.Year.formatter
}

/**
 * Returns string representation of an Instant given a CoreDateTimeFormat.
 */
fun CoreDateTimeFormat.formatInstant(instant: Instant): String {
    // The result depends on the device zone: an instant at 23:30 UTC reads 01:30 under SHORTTIME
    // in a UTC+2 zone.
    val localDateTime = LocalDateTime.ofInstant(instant, ZoneId.systemDefault())
    return localDateTime.format(getFormatter())
}
