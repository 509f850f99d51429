package com.sytenix.geometry

import com.sytenix.internal.jni.CoreLatitudeLongitudeFormat

/**
 * An enumeration of latitude/longitude conversion formats.
 */
public sealed class LatitudeLongitudeFormat private constructor(
    internal val coreLatitudeLongitudeFormat: CoreLatitudeLongitudeFormat
    ) {
    /**
     * Represents the format DDD.DDDDD DEG where D represents a single digit.
     */
    public object DecimalDegrees : LatitudeLongitudeFormat(CoreLatitudeLongitudeFormat.DECIMALDEGREES)

    /**
     * Represents the format DDD:MM.MMMM where D represents a single digit.
     */
    public object DegreesDecimalMinutes :
        LatitudeLongitudeFormat(CoreLatitudeLongitudeFormat.DEGREESDECIMALMINUTES)

    /**
     * Represents the format DDD:MM:SS.SS where D represents a single digit.
     */
    public object DegreesMinutesSeconds :
        LatitudeLongitudeFormat(CoreLatitudeLongitudeFormat.DEGREESMINUTESSECONDS)

    /**
     * Maps a core format back to its singleton object, so each format has exactly one public
     * instance.
     */
    internal object Factory {
        /**
         * There is no else branch, so every CoreLatitudeLongitudeFormat value must have a case
         * here.
         */
        fun convertToPublic(coreLatitudeLongitudeFormat: CoreLatitudeLongitudeFormat
        ): LatitudeLongitudeFormat = when(coreLatitudeLongitudeFormat) {
            CoreLatitudeLongitudeFormat.DECIMALDEGREES -> DecimalDegrees
            CoreLatitudeLongitudeFormat.DEGREESDECIMALMINUTES -> DegreesDecimalMinutes
            CoreLatitudeLongitudeFormat.DEGREESMINUTESSECONDS -> DegreesMinutesSeconds
        }
    }
}
