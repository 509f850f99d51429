package com.sytenix.mapping.kml

import com.sytenix.geometry.Geometry
import com.sytenix.internal.jni.CoreKMLGeometry
import com.sytenix.internal.wrapping.WrappingFactory

public class KmlGeometry internal constructor(
    coreKmlGeometry: CoreKMLGeometry,
) {
    internal object Factory : WrappingFactory<CoreKMLGeometry, KmlGeometry>(::KmlGeometry)

    private var _geometry: Geometry? = null

    internal val coreKmlGeometry: CoreKMLGeometry = coreKmlGeometry

    /**
     * The altitude mode determines how the altitude is interpreted in conjunction with the [geometry]'s z value.
     */
    public val altitudeMode: KmlAltitudeMode
        get() = KmlAltitudeMode.Factory.convertToPublic(coreKmlGeometry.altitudeMode)

    /**
     * The geometry of the KML element.
     */
    public val geometry: Geometry
        @JvmName("getGeometry")
        get() {
            // The first read converts the core geometry and keeps the result, so later reads
            // return the same Geometry object. The !! throws if the conversion yields null.
            return _geometry ?: Geometry.Factory.convertToPublic(coreKmlGeometry.geometry)!!.also { _geometry = it }
        }

    /**
     * The type of the geometry.
     */
    public val type: KmlGeometryType
        get() = KmlGeometryType.Factory.convertToPublic(coreKmlGeometry.type)

    /**
     * `true` if the geometry should be extruded to the ground, allowing the view to look 'down' on it.
     *
     * Default value is `false`.
     */
    public val isExtruded: Boolean
        get() = coreKmlGeometry.isExtruded

    /**
     * `true` if line segments should follow the terrain.
     *
     * Default value is `false`.
     */
    public val isTessellated: Boolean
        get() = coreKmlGeometry.isTessellated

    /**
     * Creates a KML geometry.
     */
    public constructor(
        geometry: Geometry,
        altitudeMode: KmlAltitudeMode,
        isExtruded: Boolean = false,
        isTessellated: Boolean = false
    ) : this(
        CoreKMLGeometry(
            geometry.coreGeometry,
            altitudeMode.coreKmlAltitudeMode,
            isExtruded,
            isTessellated
        )
    ) {
        // Keeping the caller's geometry makes the getter return that same object instead of
        // converting it back from the core geometry.
        _geometry = geometry
    }
}
