/*
 * Converts an Android platform location fix into the library's Location. It picks the point's
 * spatial reference by whether the fix has an altitude, and records in the source properties how
 * the fix was obtained and, when known, its satellite count. A missing bearing is replaced by the
 * caller's last known bearing. The lastKnown flag is passed through unchanged, and the
 * epoch-millisecond time becomes an Instant.
 */
package com.sytenix.internal.androidextensions

import android.location.LocationManager.GPS_PROVIDER
import com.sytenix.geometry.Point
import com.sytenix.geometry.SpatialReference
import com.sytenix.location.Location
import java.time.Instant

internal fun android.location.Location.toEsriLocation(
    lastKnown: Boolean,
    currentLastKnownBearing: Float = 0F
): Location {
    val point = if (hasAltitude()) {
        // With an altitude, the point is three-dimensional and carries a spatial reference built
        // from two ids; without one, it is a two-dimensional WGS84 point.
        Point(longitude, latitude, altitude, SpatialReference(4326, 115700))
    } else {
        Point(longitude, latitude, SpatialReference.wgs84())
    }

    val verticalAccuracyMeters = this.verticalAccuracyMeters.toDouble()

    val sourceProperties = mutableMapOf<String, Any>()

    if (GPS_PROVIDER == provider) {
        sourceProperties[Location.SourceProperties.Keys.POSITION_SOURCE] =
            Location.SourceProperties.Values.POSITION_SOURCE_GNSS
    } else {
        // Fixes from other providers are classified by the "networkLocationType" extra. Missing
        // extras or any other value leave POSITION_SOURCE unset.
        when (extras?.getString("networkLocationType")) {
            "cell" -> {
                sourceProperties[Location.SourceProperties.Keys.POSITION_SOURCE] =
                    Location.SourceProperties.Values.POSITION_SOURCE_CELL
            }

            "wifi" -> {
                sourceProperties[Location.SourceProperties.Keys.POSITION_SOURCE] =
                    Location.SourceProperties.Values.POSITION_SOURCE_WIFI
            }

            "ble" -> {
                sourceProperties[Location.SourceProperties.Keys.POSITION_SOURCE] =
                    Location.SourceProperties.Values.POSITION_SOURCE_BLUETOOTH
            }
        }
    }
    // -123456 marks a missing satellite count
    val extras = extras
    // Because a sentinel is used as the default, an absent key can be told apart from a real count
    // of 0, which is still recorded.
    if (extras != null && extras.getInt("satellites", -123456) != -123456) {
        sourceProperties[Location.SourceProperties.Keys.SATELLITE_COUNT] =
            extras.getInt("satellites")
    }

    // Without a bearing, the default argument of 0F makes the course 0.0 unless the caller
    // supplies one.
    val bearing = if (hasBearing()) {
        this.bearing.toDouble()
    } else {
        currentLastKnownBearing.toDouble()
    }

    return Location.create(
        position = point,
        horizontalAccuracy = accuracy.toDouble(),
        verticalAccuracy = verticalAccuracyMeters,
        speed = speed.toDouble(),
        course = bearing,
        lastKnown = lastKnown,
        timestamp = Instant.ofEpochMilli(time),
        additionalSourceProperties = sourceProperties,
    )
}
