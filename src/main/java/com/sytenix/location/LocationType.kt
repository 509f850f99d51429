package com.sytenix.location

import com.sytenix.internal.jni.CoreLocationType

/**
 * Represents type of location. Provides a Kotlin wrapper for the CoreLocationType enum.
 *
 */
public sealed class LocationType(internal val coreLocationType: CoreLocationType) {
    /**
     * A location.
     *
     */
    public object Location : LocationType(CoreLocationType.LOCATION)

    /**
     * An NMEA location.
     *
     */
    public object NmeaLocation : LocationType(CoreLocationType.NMEALOCATION)

    /**
     * An unknown location.
     *
     */
    public object Unknown : LocationType(CoreLocationType.UNKNOWN)

    /**
     * Each core type maps back to its singleton; UNKNOWN maps to Unknown rather than serving as a
     * catch-all.
     */
    internal object Factory {
        /**
         * Converts a [CoreLocationType] into a public consumable [LocationType]
         */
        fun convertToPublic(
            coreLocationType: CoreLocationType
        ): LocationType {
            // Exhaustive with no else branch, so a new core location type fails to compile here
            // until it is mapped.
            return when (coreLocationType) {
                CoreLocationType.LOCATION -> Location
                CoreLocationType.NMEALOCATION -> NmeaLocation
                CoreLocationType.UNKNOWN -> Unknown
            }
        }
    }
}
