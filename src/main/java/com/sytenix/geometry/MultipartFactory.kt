/*
 * Converts a native multipart geometry to Polygon or Polyline by its reported geometry type;
 * Multipart.Factory inherits this behaviour.
 */
package com.sytenix.geometry

import com.sytenix.internal.jni.CoreGeometryType
import com.sytenix.internal.jni.CoreMultipart
import com.sytenix.internal.jni.CorePolygon
import com.sytenix.internal.jni.CorePolyline
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * Factory object to create [Multipart] objects from corresponding [CoreMultipart] objects.
 */
internal open class MultipartFactory : ArcGISFactory<CoreMultipart, Multipart>() {

    /**
     * Returns null for a null input or any other geometry type; each branch casts on objectType,
     * and !! throws on a null delegate result.
     */
    override fun convertToPublic(coreObject: CoreMultipart?): Multipart? =
        coreObject?.let { obj ->
            when (obj.objectType) {
                CoreGeometryType.POLYGON -> Polygon.Factory.convertToPublic(obj as CorePolygon)!!
                CoreGeometryType.POLYLINE -> Polyline.Factory.convertToPublic(obj as CorePolyline)!!
                else -> null
            }
        }
}
