package com.sytenix.location

import com.sytenix.geometry.Point
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.coreextensions.instant
import com.sytenix.internal.jni.CoreLocation
import com.sytenix.internal.jni.CoreLocationSourcePropertiesKeys
import java.time.Instant

/**
 * A Location represents geographic coordinates of world space.
 *
 * @property position the position of the location.
 * @property timestamp the time at which the position was sensed.
 * @property horizontalAccuracy the accuracy of the position along the x- and y-axes of the map, in meters.
 * @property verticalAccuracy the accuracy of the position along the z-axis (i.e. altitude) of the map, in meters.
 * @property speed the speed of the device in units of meters/second.
 * @property course the direction that the device is traveling relative to true north in degrees at the time of sensing its position.
 * @property lastKnown true if the location has been obtained from persisted location values and does not represent an actual, current location.
 * @property additionalSourceProperties properties indicating how a location is derived, if known.
 *
 * [SourceProperties]
 */
public sealed class Location(
    internal val coreLocation: CoreLocation
) {

    /**
     * These backing fields cache converted values. Each is filled on the first read of its
     * property, and later reads return that same object.
     */
    private lateinit var _position: Point

    /**
     * Filled on the first read of timestamp. That property never returns null, so a missing core
     * timestamp shows up as Instant.MIN.
     */
    lateinit var _timestamp: Instant

    private lateinit var _additionalSourceProperties: MutableDictionaryImpl<String, Any>

    /**
     * Unlike the cached properties, this converts the core type again on every read.
     */
    internal val objectType: LocationType
        get() = LocationType.Factory.convertToPublic(coreLocation.objectType)

    /**
     * The position of the location
     */
    public val position: Point
        get() {
            if (!this::_position.isInitialized) {
                // The core position must be present and must be a Point. A null fails with
                // NullPointerException, and any other geometry type fails with ClassCastException.
                _position = Point.Factory.convertToPublic(coreLocation.position)!! as Point
            }
            return _position
        }

    /**
     * The time at which the position was sensed.
     */
    public val timestamp: Instant
        get() {
            if (!this::_timestamp.isInitialized) {
                // Instant.MIN when the core location carries no usable timestamp
                _timestamp = coreLocation.timestamp?.instant ?: Instant.MIN
            }
            return _timestamp
        }

    /**
     * The accuracy of the position along the x- and y-axes of the [ArcGISScene] or [ArcGISMap], in meters.
     */
    public val horizontalAccuracy: Double
        get() = coreLocation.horizontalAccuracy

    /**
     * The accuracy of the position along the z-axis (i.e. altitude) of the [ArcGISScene] or [ArcGISMap], in meters.
     */
    public val verticalAccuracy: Double
        get() = coreLocation.verticalAccuracy

    /**
     * The speed of the device in units of meters/second.
     */
    public val speed: Double
        get() = coreLocation.velocity

    /**
     * The direction that the device is traveling relative to true north in degrees at the time of sensing its position.
     */
    public val course: Double
        get() = coreLocation.course

    /**
     * True if the location has been obtained from persisted location values and does not represent an actual, current location.
     */
    public val lastKnown: Boolean
        get() = coreLocation.lastKnown

    /**
     * Properties indicating how a location is derived, if known.
     *
     * [SourceProperties]
     */
    public val additionalSourceProperties: Map<String, Any>
        get() {
            if (!this::_additionalSourceProperties.isInitialized) {
                // This conversion happens once, and later reads return this same map instead of
                // reading the core dictionary again.
                _additionalSourceProperties = coreLocation.additionalSourceProperties.convertToPublic()
            }
            return _additionalSourceProperties
        }

    internal object Factory : LocationFactory()

    /**
     * create builds a LocationImpl from plain values. By default the location is marked as not
     * last known, has no source properties, and is stamped with Instant.now(). That default is
     * evaluated on each call, so every location created without a timestamp gets its own creation
     * time.
     */
    public companion object {

        /**
         * Creates a new location.
         *
         * @param position the position of the location.
         * @param horizontalAccuracy the accuracy of the position along the x- and y-axes of the map, in meters.
         * @param verticalAccuracy the accuracy of the position along the z-axis (i.e. altitude) of the map, in meters.
         * @param speed the speed of the device in units of meters/second.
         * @param course the direction that the device is traveling relative to true north in degrees at the time of sensing its position.
         * @param lastKnown true if the location has been obtained from persisted location values and does not represent an actual, live fix obtained directly from the sensor.
         * @param timestamp the time at which the position was sensed.
         * @param additionalSourceProperties properties indicating how a location is derived, if known.
         */
        public fun create(
            position: Point,
            horizontalAccuracy: Double,
            verticalAccuracy: Double,
            speed: Double,
            course: Double,
            lastKnown: Boolean = false,
            timestamp: Instant = Instant.now(),
            additionalSourceProperties: Map<String, Any> = emptyMap()
        ): Location = LocationImpl(
            position = position,
            horizontalAccuracy = horizontalAccuracy,
            verticalAccuracy = verticalAccuracy,
            speed = speed,
            course = course,
            lastKnown = lastKnown,
            timestamp = timestamp,
            additionalSourceProperties = additionalSourceProperties
        )
    }

    /**
     *  Location provides a set of keys that can be used with the [additionalSourceProperties]
     *  property to allow the user to obtain additional information regarding the source of
     *  the location. Location source properties are useful to provide information on the current
     *  status of any available location sensors.
     */
    public object SourceProperties {
        /**
         * Keys for the location source properties map.
         */
        public object Keys {
            /**
             * The location source type such as, GNSS, Wifi, cell,
             * or bluetooth (the values of these types are provided in
             * [SourceProperties.Values]).
             */
            public val POSITION_SOURCE: String = CoreLocationSourcePropertiesKeys.getPositionSource()

            /**
             * The number of satellites used to acquire the position.
             */
            public val SATELLITE_COUNT: String = CoreLocationSourcePropertiesKeys.getSatelliteCount()

            /**
             * The current floor (if known) of the location.
             */
            public val FLOOR: String = CoreLocationSourcePropertiesKeys.getFloor()

            /**
             * The current floor id (if known) of the location.
             */
            public val FLOOR_LEVEL_ID: String = CoreLocationSourcePropertiesKeys.getFloorLevelId()

            /**
             * The number of Bluetooth transmitters used to acquire the position.
             */
            public val TRANSMITTER_COUNT: String = CoreLocationSourcePropertiesKeys.getTransmitterCount()
        }

        /**
         * Values for [Keys.POSITION_SOURCE].
         */
        public object Values {
            /**
             * Specifies a GNSS position source.
             */
            public val POSITION_SOURCE_GNSS: String = "GNSS"

            /**
             * Specifies a Wi-Fi position source.
             */
            public val POSITION_SOURCE_WIFI: String = "WIFI"

            /**
             * Specifies a cellular position source.
             */
            public val POSITION_SOURCE_CELL: String = "CELL"

            /**
             * Specifies a bluetooth position source.
             */
            public val POSITION_SOURCE_BLUETOOTH: String = "BLE"
        }
    }
}
