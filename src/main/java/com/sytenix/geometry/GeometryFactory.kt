/*
 * Maps a native geometry to its public wrapper (envelope, multipoint, point, polygon or polyline)
 * by its reported object type, delegating to that wrapper type's own Factory. A null input gives
 * null, and so does any type not listed, through the early return in the else branch.
 */
package com.sytenix.geometry

import com.sytenix.internal.jni.CoreEnvelope
import com.sytenix.internal.jni.CoreGeometry
import com.sytenix.internal.jni.CoreGeometryType
import com.sytenix.internal.jni.CoreMultipoint
import com.sytenix.internal.jni.CorePoint
import com.sytenix.internal.jni.CorePolygon
import com.sytenix.internal.jni.CorePolyline
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * Factory for wrapping raw [CoreGeometry] objects with the appropriate public API [Geometry] wrapper.
 *
 * @exclude
 */
internal open class GeometryFactory : ArcGISFactory<CoreGeometry, Geometry>() {

    override fun convertToPublic(coreObject: CoreGeometry?): Geometry? {
        return if (coreObject != null) {
            // Each cast assumes objectType matches the object's runtime class; a mismatch throws
            // ClassCastException.
            val geometry = when (coreObject.objectType) {
                CoreGeometryType.ENVELOPE -> Envelope.Factory.convertToPublic(coreObject as CoreEnvelope)
                CoreGeometryType.MULTIPOINT -> Multipoint.Factory.convertToPublic(coreObject as CoreMultipoint)
                CoreGeometryType.POINT -> Point.Factory.convertToPublic(coreObject as CorePoint)
                CoreGeometryType.POLYGON -> Polygon.Factory.convertToPublic(coreObject as CorePolygon)
                CoreGeometryType.POLYLINE -> Polyline.Factory.convertToPublic(coreObject as CorePolyline)
                else -> return null
            }

            // The non-null assertion throws NullPointerException if the per-type factory returned
            // null, so that case is not passed on as a null result.
            geometry!!
        } else {
            null
        }
    }
}
