package com.sytenix.analysis

import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.internal.jni.CoreGeoElementViewshed
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.GeoElement
import com.sytenix.mapping.coreElement

/**
 * A geo-element viewshed is an analysis on how much of the terrain surface can be seen from a geo-element (feature or graphic).
 */
public class GeoElementViewshed internal constructor(
    internal val coreGeoElementViewshed: CoreGeoElementViewshed,
    addToCache: Boolean
) : Viewshed(coreGeoElementViewshed) {
    /**
     * This holds the caller's wrapper so geoElement returns the same instance. It stays null for
     * wrappers built from an existing core object.
     */
    private var _geoElement: GeoElement? = null

    init {
        if (addToCache) {
            // When addToCache is true, this wrapper is registered in Factory's cache under its
            // core object.
            Factory.cache(coreGeoElementViewshed, this)
        }
    }

    /**
     * Create a [GeoElementViewshed]
     *
     * @param geoElement The geo-element used as the observer in the viewshed analysis
     * @param horizontalAngle The horizontal field of view angle in degrees
     * @param verticalAngle The vertical field of view angle in degrees
     * @param headingOffset The horizontal heading offset angle in degrees
     * @param pitchOffset The tilting offset angle from the horizontal in degrees
     * @param minDistance The minimum distance from the eye point for the analysis.
     * A missing, NaN or negative value is passed on as 0.0.
     * @param maxDistance The maximum distance from the eye point for the analysis.
     * A missing, NaN or negative value is passed on as 0.0.
     */
    public constructor(
        geoElement: GeoElement,
        horizontalAngle: Double,
        verticalAngle: Double,
        headingOffset: Double,
        pitchOffset: Double,
        minDistance: Double? = null,
        maxDistance: Double? = null
    ) : this(
        CoreGeoElementViewshed(
            geoElement.coreElement,
            horizontalAngle,
            verticalAngle,
            minDistance?.takeUnless { it.isNaN() || it < 0} ?: 0.0,
            maxDistance?.takeUnless { it.isNaN() || it < 0} ?: 0.0,
            headingOffset,
            pitchOffset
        ),
        true
    ) {
        // The core constructor takes the distances before headingOffset and pitchOffset, unlike
        // this signature. Bad distances become 0.0: for example, -5.0 or NaN passes 0.0, null
        // passes 0.0, and 10.0 passes unchanged.
        _geoElement = geoElement
    }

    /**
     * The geo-element used as the observer in this [GeoElementViewshed].
     */
    public val geoElement: GeoElement
        get() = _geoElement
            ?: (coreGeoElementViewshed.geoElement.convertToPublic<Any?>()!! as GeoElement)
                .also {
                    // The first read converts the core element and keeps the result. The !! throws
                    // if the core has none.
                    _geoElement = it
                }

    /**
     * The horizontal heading offset angle in degrees.
     */
    public var headingOffset: Double
        get() = coreGeoElementViewshed.headingOffset
        set(value) {
            // The value is written straight to the core object.
            coreGeoElementViewshed.headingOffset = value
        }


    /**
     * The X-axis offset to be added to the observer point in CRS units.
     */
    public var offsetX: Double
        get() = coreGeoElementViewshed.offsetX
        set(value) {
            coreGeoElementViewshed.offsetX = value
        }

    /**
     * The Y-axis offset to be added to the observer point in CRS units.
     */
    public var offsetY: Double
        get() = coreGeoElementViewshed.offsetY
        set(value) {
            coreGeoElementViewshed.offsetY = value
        }

    /**
     * The Z-axis offset to be added to the observer point in CRS units.
     */
    public var offsetZ: Double
        get() = coreGeoElementViewshed.offsetZ
        set(value) {
            coreGeoElementViewshed.offsetZ = value
        }

    /**
     * The tilting offset angle from the horizontal in degrees.
     */
    public var pitchOffset: Double
        get() = coreGeoElementViewshed.pitchOffset
        set(value) {
            coreGeoElementViewshed.pitchOffset = value
        }

    internal object Factory : WrapperCachingFactory<
        CoreGeoElementViewshed,
        GeoElementViewshed>({
        /**
         * Builds a wrapper for a core viewshed and passes addToCache on to init.
         */
        coreGeoElementViewshed, addToCache ->
        GeoElementViewshed(coreGeoElementViewshed, addToCache)
    })
}
