/*
 * Gives each core date-time format constant a public singleton, and maps core constants back to
 * those singletons. A singleton carries its core constant for passing down to the core, while
 * Factory.convertToPublic turns a core value into the matching object, so the pair round-trips:
 * LongTime holds LONGTIME, and LONGTIME converts back to LongTime.
 */
package com.sytenix

import com.sytenix.internal.jni.CoreDateTimeFormat

/**
 * Sealed, so the eighteen objects below are the only instances; the core constant is internal, so
 * callers outside the module never see the core type.
 */
public sealed class DateTimeFormat(internal val coreDateTimeFormat: CoreDateTimeFormat) {
  public object DayShortMonthYear : DateTimeFormat(CoreDateTimeFormat.DAYSHORTMONTHYEAR)
  public object LongDate : DateTimeFormat(CoreDateTimeFormat.LONGDATE)
  public object LongMonthDayYear : DateTimeFormat(CoreDateTimeFormat.LONGMONTHDAYYEAR)
  public object LongMonthYear : DateTimeFormat(CoreDateTimeFormat.LONGMONTHYEAR)
  public object ShortDate : DateTimeFormat(CoreDateTimeFormat.SHORTDATE)
  public object ShortDateLe : DateTimeFormat(CoreDateTimeFormat.SHORTDATELE)
  public object ShortDateLeLongTime : DateTimeFormat(CoreDateTimeFormat.SHORTDATELELONGTIME)
  public object ShortDateLeLongTime24 : DateTimeFormat(CoreDateTimeFormat.SHORTDATELELONGTIME24)
  public object ShortDateLeShortTime : DateTimeFormat(CoreDateTimeFormat.SHORTDATELESHORTTIME)
  public object ShortDateLeShortTime24 : DateTimeFormat(CoreDateTimeFormat.SHORTDATELESHORTTIME24)
  public object ShortDateLongTime : DateTimeFormat(CoreDateTimeFormat.SHORTDATELONGTIME)
  public object ShortDateLongTime24 : DateTimeFormat(CoreDateTimeFormat.SHORTDATELONGTIME24)
  public object ShortDateShortTime : DateTimeFormat(CoreDateTimeFormat.SHORTDATESHORTTIME)
  public object ShortDateShortTime24 : DateTimeFormat(CoreDateTimeFormat.SHORTDATESHORTTIME24)
  public object ShortMonthYear : DateTimeFormat(CoreDateTimeFormat.SHORTMONTHYEAR)
  public object Year : DateTimeFormat(CoreDateTimeFormat.YEAR)
  public object LongTime : DateTimeFormat(CoreDateTimeFormat.LONGTIME)
  public object ShortTime : DateTimeFormat(CoreDateTimeFormat.SHORTTIME)

  public object Factory {
    // The when has no else branch, so the compiler requires it to list every CoreDateTimeFormat
    // value; a new core value needs both a new object above and a branch here, or this stops
    // compiling.
    public fun convertToPublic(coreDateTimeFormat: CoreDateTimeFormat): DateTimeFormat {
      return when (coreDateTimeFormat) {
        CoreDateTimeFormat.DAYSHORTMONTHYEAR -> DayShortMonthYear
        CoreDateTimeFormat.LONGDATE -> LongDate
        CoreDateTimeFormat.LONGMONTHDAYYEAR -> LongMonthDayYear
        CoreDateTimeFormat.LONGMONTHYEAR -> LongMonthYear
        CoreDateTimeFormat.SHORTDATE -> ShortDate
        CoreDateTimeFormat.SHORTDATELE -> ShortDateLe
        CoreDateTimeFormat.SHORTDATELELONGTIME -> ShortDateLeLongTime
        CoreDateTimeFormat.SHORTDATELELONGTIME24 -> ShortDateLeLongTime24
        CoreDateTimeFormat.SHORTDATELESHORTTIME -> ShortDateLeShortTime
        CoreDateTimeFormat.SHORTDATELESHORTTIME24 -> ShortDateLeShortTime24
        CoreDateTimeFormat.SHORTDATELONGTIME -> ShortDateLongTime
        CoreDateTimeFormat.SHORTDATELONGTIME24 -> ShortDateLongTime24
        CoreDateTimeFormat.SHORTDATESHORTTIME -> ShortDateShortTime
        CoreDateTimeFormat.SHORTDATESHORTTIME24 -> ShortDateShortTime24
        CoreDateTimeFormat.SHORTMONTHYEAR -> ShortMonthYear
        CoreDateTimeFormat.YEAR -> Year
        CoreDateTimeFormat.LONGTIME -> LongTime
        CoreDateTimeFormat.SHORTTIME -> ShortTime
      }

    }

  }

}
