package com.sytenix.mapping

import com.sytenix.geometry.Geometry
import com.sytenix.internal.jni.CoreViewpoint
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A viewpoint: the area of a map or scene to show, given by a target geometry.
 *
 * @see ViewpointType
 */
public class Viewpoint internal constructor(
    internal val coreViewpoint: CoreViewpoint
) {

    /**
     * The geometry the view shows: a center point or a bounding geometry, depending on the
     * [ViewpointType].
     */
    public val targetGeometry: Geometry
        get() = Geometry.Factory.convertToPublic(coreViewpoint.targetGeometry)!!

    /**
     * Module code turns core viewpoints into public ones through this object.
     */
    internal object Factory : WrappingFactory<CoreViewpoint, Viewpoint>(::Viewpoint)
}
