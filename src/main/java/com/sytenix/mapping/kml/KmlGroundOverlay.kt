package com.sytenix.mapping.kml

import com.sytenix.Color
import com.sytenix.geometry.Geometry
import com.sytenix.internal.jni.CoreKMLGroundOverlay
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A KML element that draws an image over an area on the ground.
 */
public class KmlGroundOverlay internal constructor(
    coreKmlGroundOverlay: CoreKMLGroundOverlay,
    addToCache: Boolean,
) : KmlNode(coreKmlGroundOverlay) {
    internal object Factory :
        WrapperCachingFactory<CoreKMLGroundOverlay, KmlGroundOverlay>(::KmlGroundOverlay)

    /**
     * Factory.cache receives this before coreKmlGroundOverlay is assigned, so the cache must not
     * read that property from the instance during the call.
     */
    internal val coreKmlGroundOverlay: CoreKMLGroundOverlay = coreKmlGroundOverlay.also {
        // Cache the new instance
        if (addToCache) {
            Factory.cache(it, this)
        }
    }

    /**
     * Holds the wrapper last set or converted. The getter's !! throws if the core geometry
     * converts to null.
     */
    private var _geometry: Geometry? = null

    private var _icon: KmlIcon? = null

    /**
     * Creates a new KmlGroundOverlay.
     *
     * @param geometry The geometry which defines the geographical extent of the overlay
     * @param icon The icon image of the overlay
     */
    public constructor(geometry: Geometry, icon: KmlIcon?) : this(
        coreKmlGroundOverlay = CoreKMLGroundOverlay(geometry.coreGeometry, icon?.coreKmlIcon),
        addToCache = true
    ) {
        // Seeding these fields makes the getters return the caller's own objects. A null icon
        // leaves _icon empty, so the first read converts from the core overlay.
        _geometry = geometry
        _icon = icon
    }

    /**
     * The altitude of the GroundOverlay.
     */
    public var altitude: Double
        get() = coreKmlGroundOverlay.altitude
        set(value) {
            coreKmlGroundOverlay.altitude = value
        }

    /**
     * The altitude mode used to draw this overlay's image on a scene.
     */
    public var altitudeMode: KmlAltitudeMode
        get() = KmlAltitudeMode.Factory.convertToPublic(coreKmlGroundOverlay.altitudeMode)
        set(value) {
            coreKmlGroundOverlay.altitudeMode = value.coreKmlAltitudeMode
        }

    /**
     * The Color of the overlay.
     */
    public var color: Color?
        get() = Color.Factory.convertToPublic(coreKmlGroundOverlay.color)
        set(value) {
            coreKmlGroundOverlay.color = value?.coreColor
        }

    /**
     * The draw order of the GroundOverlay.
     */
    public var drawOrder: Int
        get() = coreKmlGroundOverlay.drawOrder
        set(value) {
            coreKmlGroundOverlay.drawOrder = value
        }

    /**
     * The geometry, which defines the geographical extent of the image displayed in the overlay.
     * The geometry derived from the KML variant's LatLonBox or GxLatLonQuad.
     */
    public var geometry: Geometry
        get() = _geometry ?: Geometry.Factory.convertToPublic(coreKmlGroundOverlay.geometry)!!.also { _geometry = it }
        set(value) {
            // The field and the core value are updated together, so the getter returns the object
            // just set rather than a stale wrapper.
            _geometry = value
            coreKmlGroundOverlay.geometry = value.coreGeometry
        }

    /**
     * The icon of the GroundOverlay.
     */
    public var icon: KmlIcon?
        get() = _icon ?: KmlIcon.Factory.convertToPublic(coreKmlGroundOverlay.icon).also { _icon = it }
        set(value) {
            // Setting null empties _icon, so the next read converts the core icon again and stores
            // whatever that yields.
            _icon = value
            coreKmlGroundOverlay.icon = value?.coreKmlIcon
        }

    /**
     * The rotation angle of the GroundOverlay in degrees.
     */
    public var rotation: Double
        get() = coreKmlGroundOverlay.rotation
        set(value) {
            coreKmlGroundOverlay.rotation = value
        }

}
