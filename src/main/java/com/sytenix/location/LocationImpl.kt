/*
 * Wraps a CoreLocation as the concrete Location; the secondary constructor builds that core object
 * from position, accuracies, speed, course, the lastKnown flag, the timestamp and a property map
 * turned into a string-to-variant dictionary, then delegates to the primary constructor.
 */
package com.sytenix.location

import com.sytenix.geometry.Point
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreLocation
import com.sytenix.internal.platformextensions.createCoreDictionary
import com.sytenix.internal.platformextensions.getCoreDateTime
import java.time.Instant

/**
 * Internal implementation of [Location].
 *
 */
public class LocationImpl(coreLocation: CoreLocation) : Location(coreLocation) {
    /**
     * Create a Location object from the supplied parameters.
     *
     */
    public constructor(
        position: Point,
        horizontalAccuracy: Double,
        verticalAccuracy: Double,
        speed: Double,
        course: Double,
        lastKnown: Boolean,
        timestamp: Instant,
        additionalSourceProperties: Map<String, Any>
    ) : this(
        coreLocation = CoreLocation(
            timestamp.getCoreDateTime(),
            position.corePoint,
            horizontalAccuracy,
            verticalAccuracy,
            speed,
            course,
            lastKnown,
            additionalSourceProperties.createCoreDictionary(
                CoreElementType.STRING,
                CoreElementType.VARIANT
            )
        )
    ) {
        // This runs only after delegation, so the inherited _timestamp is set once the core
        // location already exists.
        _timestamp = timestamp
    }
}
