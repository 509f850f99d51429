package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreTimeUnit

/**
 * Represents the unit of time.
 */
public sealed class TimeUnit(internal val coreTimeUnit: CoreTimeUnit) {

    /**
     * Centuries. 100 years.
     */
    public object Centuries : TimeUnit(CoreTimeUnit.CENTURIES)

    /**
     * Days. 24 hours.
     */
    public object Days : TimeUnit(CoreTimeUnit.DAYS)

    /**
     * Decades. Ten years.
     */
    public object Decades : TimeUnit(CoreTimeUnit.DECADES)

    /**
     * Hours. 60 minutes.
     */
    public object Hours : TimeUnit(CoreTimeUnit.HOURS)

    /**
     * Milliseconds. One one-thousandth of a second.
     */
    public object Milliseconds : TimeUnit(CoreTimeUnit.MILLISECONDS)

    /**
     * Minutes. 60 seconds.
     */
    public object Minutes : TimeUnit(CoreTimeUnit.MINUTES)

    /**
     * Months.
     */
    public object Months : TimeUnit(CoreTimeUnit.MONTHS)

    /**
     * Seconds. One-sixtieth of a minute.
     */
    public object Seconds : TimeUnit(CoreTimeUnit.SECONDS)

    /**
     * Weeks. Seven days.
     */
    public object Weeks : TimeUnit(CoreTimeUnit.WEEKS)

    /**
     * The unknown time unit.
     */
    public object Unknown : TimeUnit(CoreTimeUnit.UNKNOWN)

    /**
     * Years. Twelve months.
     */
    public object Years : TimeUnit(CoreTimeUnit.YEARS)

    public object Factory {

        /**
         * Every core unit maps to exactly one shared singleton, so callers can compare results by
         * identity.
         */
        public fun convertToPublic(coreTimeUnit: CoreTimeUnit): TimeUnit {
            // The when must be exhaustive with no else branch. Branch order does not matter
            // because each enum value matches only itself.
            return when (coreTimeUnit) {
                CoreTimeUnit.UNKNOWN -> Unknown
                CoreTimeUnit.CENTURIES -> Centuries
                CoreTimeUnit.DAYS -> Days
                CoreTimeUnit.DECADES -> Decades
                CoreTimeUnit.HOURS -> Hours
                CoreTimeUnit.MILLISECONDS -> Milliseconds
                CoreTimeUnit.MINUTES -> Minutes
                CoreTimeUnit.MONTHS -> Months
                CoreTimeUnit.SECONDS -> Seconds
                CoreTimeUnit.WEEKS -> Weeks
                CoreTimeUnit.YEARS -> Years
            }
        }
    }
}
