/*
 * Converts a native multipart builder to a public one, choosing the polygon or polyline builder
 * factory from the builder's reported type. MultipartBuilder.Factory inherits this behaviour.
 */
package com.sytenix.geometry

import com.sytenix.internal.jni.CoreGeometryBuilderType
import com.sytenix.internal.jni.CoreMultipartBuilder
import com.sytenix.internal.jni.CorePolygonBuilder
import com.sytenix.internal.jni.CorePolylineBuilder
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * Factory object to create [MultipartBuilder] objects from corresponding [CoreMultipartBuilder] objects.
 */
internal open class MultipartBuilderFactory :
    ArcGISFactory<CoreMultipartBuilder, MultipartBuilder<*>>() {

    /**
     * A null input, or any builder type other than polygon or polyline, yields null.
     */
    override fun convertToPublic(coreObject: CoreMultipartBuilder?): MultipartBuilder<*>? =
        coreObject?.let { obj ->
            when (obj.objectType) {
                // The cast assumes objectType matches the runtime class, and !! throws if the
                // delegate factory returns null.
                CoreGeometryBuilderType.POLYGONBUILDER -> PolygonBuilder.Factory.convertToPublic(
                    obj as CorePolygonBuilder
                )!!
                CoreGeometryBuilderType.POLYLINEBUILDER -> PolylineBuilder.Factory.convertToPublic(
                    obj as CorePolylineBuilder
                )!!
                else -> null
            }
        }
}
