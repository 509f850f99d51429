package com.sytenix.analysis

import com.sytenix.geometry.Point
import com.sytenix.internal.jni.CoreLocationViewshed
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.view.Camera

/**
 * A viewshed analysis from a specific location. It reports line of sight for a designated
 * location, heading, pitch, and frusta.
 */
public class LocationViewshed internal constructor(
    internal val coreLocationViewshed: CoreLocationViewshed,
    addToCache: Boolean
) : Viewshed(coreLocationViewshed) {

    /**
     * Only the public constructors pass true, so a later Factory lookup of this core object
     * returns this instance instead of building another wrapper.
     */
    init {
        if (addToCache) {
            Factory.cache(coreLocationViewshed, this)
        }
    }

    /**
     * Initializes a new instance of LocationViewshed.
     *
     * @param location The location to analyze line of sight.
     * @param heading The direction in which the frustum is pointing, in decimal degrees.
     * @param pitch The rotation about the axis of the horizon, in decimal degrees.
     * @param horizontalAngle Angle in degrees of a frustum horizontally.
     * @param verticalAngle Angle in degrees of frustum to point vertically.
     * @param minDistance Minimum distance in decimal meters that the first visibility test
     * starts from the projected point.
     * @param maxDistance Max distance in decimal meters between the first visibility test
     * and projected point.
     */
    public constructor(
        location: Point,
        heading: Double,
        pitch: Double,
        horizontalAngle: Double,
        verticalAngle: Double,
        minDistance: Double? = null,
        maxDistance: Double? = null
    ) : this(
        CoreLocationViewshed(
            location.corePoint,
            heading,
            pitch,
            horizontalAngle,
            verticalAngle,
            // null, NaN and negative distances are passed to the core as 0.0
            if (minDistance != null && !minDistance.isNaN() && !(minDistance < 0.0)) minDistance else 0.0,
            if (maxDistance != null && !maxDistance.isNaN() && !(maxDistance < 0.0)) maxDistance else 0.0
        ), true) {
        // Keeps the caller's Point so the location getter returns it without converting the core
        // location back.
        _location = location
    }

    /**
     * Initializes a new instance of LocationViewshed from a camera.
     *
     * @param camera The camera of the viewshed.
     * @param minDistance Minimum distance in decimal meters that the first visibility test
     * starts from the projected point.
     * @param maxDistance Max distance in decimal meters between the first visibility test and projected point.
     */
    public constructor(
        camera: Camera,
        minDistance: Double? = null,
        maxDistance: Double? = null,
    ) : this(
        CoreLocationViewshed(
            camera.coreCamera,
            // null, NaN and negative distances are passed to the core as 0.0
            if (minDistance != null && !minDistance.isNaN() && !(minDistance < 0.0)) minDistance else 0.0,
            if (maxDistance != null && !maxDistance.isNaN() && !(maxDistance < 0.0)) maxDistance else 0.0
        ), addToCache = true)

    /**
     * The direction in which the frustum is pointing, in decimal degrees.
     */
    public var heading: Double
        get() = coreLocationViewshed.heading
        set(value) {
            coreLocationViewshed.heading = value
        }

    /**
     * The rotation about the axis of the horizon, in decimal degrees.
     */
    public var pitch: Double
        get() = coreLocationViewshed.pitch
        set(value) {
            coreLocationViewshed.pitch = value
        }

    private var _location: Point? = null
    /**
     * The point used to analyze line of sight.
     */
    public var location: Point
        get() {
            // On first read the core location is converted and kept, and later reads return that
            // same Point. The !! throws if the conversion yields null.
            return _location ?: Point.Factory.convertToPublic(coreLocationViewshed.location)!!
                .also { _location = it }
        }
        set(value) {
            // The kept Point and the core location are set together so the getter returns what was
            // last assigned here.
            _location = value
            coreLocationViewshed.location = value.corePoint
        }

    /**
     * Updates the frusta using the specified camera.
     */
    public fun updateFromCamera(camera: Camera) {
        coreLocationViewshed.updateFromCamera(camera.coreCamera)
    }

    /**
     * Built from the internal constructor, which takes the core object and the addToCache flag.
     */
    public object Factory : WrapperCachingFactory<CoreLocationViewshed, LocationViewshed>(::LocationViewshed)
}
