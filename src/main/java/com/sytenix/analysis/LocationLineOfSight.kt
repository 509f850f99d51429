package com.sytenix.analysis

import com.sytenix.geometry.Point
import com.sytenix.internal.jni.CoreLocationLineOfSight
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * The line of sight defined by a static observer location and target location.
 *
 * ## Create and add a location line of sight analysis to a scene view
 *
 *  The following steps result in a scene view that includes a location line of sight analysis.
 * 1. Create a `SceneViewModel` and add it to `SceneView`.
 * 2. Create two points `startPoint` and `endPoint` with the desired location for the line of sight endpoints.
 * 3. Create a new `LocationLineOfSight` with `startPoint` as the observer location and `endPoint` as the target location.
 * 4. Create a new `AnalysisOverlay` and add the `LocationLineOfSight` to the overlay.
 * 5. Add the `AnalysisOverlay` to the scene view model.
 *
 */
public class LocationLineOfSight : LineOfSight {
    internal constructor(
        coreLocationLineOfSight: CoreLocationLineOfSight,
        addToCache: Boolean
    ) : super(coreLocationLineOfSight) {
        this.coreLocationLineOfSight = coreLocationLineOfSight
        if (addToCache) {
            // Registers this wrapper in Factory against its core object only when addToCache is
            // true.
            Factory.cache(coreLocationLineOfSight, this)
        }
    }

    internal val coreLocationLineOfSight: CoreLocationLineOfSight

    public constructor(observerLocation: Point, targetLocation: Point) : this(
        CoreLocationLineOfSight(
            observerLocation.corePoint,
            targetLocation.corePoint
        ), true
    ) {
        // Stores the caller's points so the getters return them without converting from the core
        // object.
        _observerLocation = observerLocation
        _targetLocation = targetLocation
    }

    /**
     * The location of the observer.
     */
    public var observerLocation: Point
        get() = _observerLocation ?: Point.Factory.convertToPublic(
            coreLocationLineOfSight.getObserverLocation()
        )!!.also {
            // Kept after the first conversion, so later reads return the same Point instance.
            _observerLocation = it
        }
        set(value) {
            // Set before the core update, so the getter returns the value just assigned.
            _observerLocation = value
            coreLocationLineOfSight.setObserverLocation(value.corePoint)
        }

    private var _observerLocation: Point? = null

    /**
     * The location of the target.
     */
    public var targetLocation: Point
        get() = _targetLocation ?: Point.Factory.convertToPublic(
            coreLocationLineOfSight.getTargetLocation()
        )!!.also {
            _targetLocation = it
        }
        set(value) {
            // Same order as observerLocation: the stored point changes first, then the core
            // object.
            _targetLocation = value
            coreLocationLineOfSight.setTargetLocation(value.corePoint)
        }

    private var _targetLocation: Point? = null

    internal object Factory :
        WrapperCachingFactory<CoreLocationLineOfSight, LocationLineOfSight>(
            ::LocationLineOfSight
        )
}
