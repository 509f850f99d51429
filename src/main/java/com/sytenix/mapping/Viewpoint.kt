package com.sytenix.mapping

import com.sytenix.geometry.Geometry
import com.sytenix.geometry.Point
import com.sytenix.internal.jni.CoreViewpoint
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A view of a map or scene: the area to show, given as a target geometry (and scale).
 */
public class Viewpoint internal constructor(internal val coreViewpoint: CoreViewpoint) {

    /**
     * Creates a viewpoint centered on [center] at [scale].
     */
    public constructor(center: Point, scale: Double) : this(CoreViewpoint(center.corePoint, scale))

    /**
     * Creates a viewpoint centered on [latitude] and [longitude] (WGS 84) at [scale].
     */
    public constructor(latitude: Double, longitude: Double, scale: Double) :
        this(CoreViewpoint(latitude, longitude, scale))

    /**
     * The geometry the viewpoint shows.
     */
    public val targetGeometry: Geometry
        get() = Geometry.Factory.convertToPublic(coreViewpoint.targetGeometry)!!

    /**
     * Lets the wrapping layer turn a CoreViewpoint into a Viewpoint.
     */
    internal object Factory : WrappingFactory<CoreViewpoint, Viewpoint>(::Viewpoint)
}
