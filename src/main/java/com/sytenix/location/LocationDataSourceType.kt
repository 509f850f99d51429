package com.sytenix.location

import com.sytenix.internal.jni.CoreLocationDataSourceType

/**
 * Represents the type of a location data source. Provides the CoreLocationDataSourceType enum as a Kotlin sealed class.
 *
 */
public sealed class LocationDataSourceType(internal val coreLocationDataSourceType: CoreLocationDataSourceType) {
    /**
     * Base location data source.
     *
     */
    public object LocationDataSource : LocationDataSourceType(CoreLocationDataSourceType.LOCATIONDATASOURCE)

    /**
     * Simulated location data source.
     *
     */
    public object SimulatedLocationDataSource :
        LocationDataSourceType(CoreLocationDataSourceType.SIMULATEDLOCATIONDATASOURCE)

    /**
     * Indoors location data source.
     *
     */
    public object IndoorsLocationDataSource :
        LocationDataSourceType(CoreLocationDataSourceType.INDOORSLOCATIONDATASOURCE)

    /**
     * Route tracker location data source.
     *
     */
    public object RouteTrackerLocationDataSource :
        LocationDataSourceType(CoreLocationDataSourceType.ROUTETRACKERLOCATIONDATASOURCE)

    /**
     * NMEA location data source.
     *
     */
    public object NmeaLocationDataSource :
        LocationDataSourceType(CoreLocationDataSourceType.NMEALOCATIONDATASOURCE)

    /**
     * Unknown.
     *
     */
    public object Unknown : LocationDataSourceType(CoreLocationDataSourceType.UNKNOWN)

    /**
     * Inverse of the constructor arguments above: each core type maps to the object holding that
     * same constant, so a round trip through coreLocationDataSourceType returns the identical
     * singleton.
     */
    internal object Factory {
        /**
         * Converts a [CoreLocationDataSourceType] into a public consumable [LocationDataSourceType]
         */
        fun convertToPublic(
            coreLocationDataSourceType: CoreLocationDataSourceType
        ): LocationDataSourceType {
            // Exhaustive with no else branch, so a new core type constant fails to compile here
            // until it is mapped.
            return when (coreLocationDataSourceType) {
                CoreLocationDataSourceType.LOCATIONDATASOURCE -> LocationDataSource
                CoreLocationDataSourceType.SIMULATEDLOCATIONDATASOURCE -> SimulatedLocationDataSource
                CoreLocationDataSourceType.INDOORSLOCATIONDATASOURCE -> IndoorsLocationDataSource
                CoreLocationDataSourceType.ROUTETRACKERLOCATIONDATASOURCE -> RouteTrackerLocationDataSource
                CoreLocationDataSourceType.NMEALOCATIONDATASOURCE -> NmeaLocationDataSource
                // UNKNOWN is mapped like any other constant, not used as a fallback; only a core
                // UNKNOWN value lands here.
                CoreLocationDataSourceType.UNKNOWN -> Unknown
            }
        }
    }
}
