/*
 * Maps a native geometry builder to its public wrapper by switching on the builder's reported
 * object type, downcasting it to the matching native subclass and handing it to that wrapper's own
 * Factory. A null input gives null. A type with no branch, such as UNKNOWN, also gives null,
 * through the early return in the else branch.
 */
package com.sytenix.geometry

import com.sytenix.internal.jni.CoreEnvelopeBuilder
import com.sytenix.internal.jni.CoreGeometryBuilder
import com.sytenix.internal.jni.CoreGeometryBuilderType
import com.sytenix.internal.jni.CoreMultipointBuilder
import com.sytenix.internal.jni.CorePointBuilder
import com.sytenix.internal.jni.CorePolygonBuilder
import com.sytenix.internal.jni.CorePolylineBuilder
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * Factory for wrapping raw [CoreGeometryBuilder] objects with the appropriate public API [GeometryBuilder] wrapper.
 *
 * @exclude
 */
internal open class GeometryBuilderFactory : ArcGISFactory<CoreGeometryBuilder, GeometryBuilder<*>>() {

    override fun convertToPublic(coreObject: CoreGeometryBuilder?): GeometryBuilder<*>? {
        return if (coreObject != null) {
            // Each cast relies on objectType agreeing with the object's runtime class; if they
            // disagree, a ClassCastException is thrown.
            val builder = when (coreObject.objectType) {
                CoreGeometryBuilderType.ENVELOPEBUILDER -> EnvelopeBuilder.Factory.convertToPublic(coreObject as CoreEnvelopeBuilder)
                CoreGeometryBuilderType.MULTIPOINTBUILDER -> MultipointBuilder.Factory.convertToPublic(coreObject as CoreMultipointBuilder)
                CoreGeometryBuilderType.POINTBUILDER -> PointBuilder.Factory.convertToPublic(coreObject as CorePointBuilder)
                CoreGeometryBuilderType.POLYGONBUILDER -> PolygonBuilder.Factory.convertToPublic(coreObject as CorePolygonBuilder)
                CoreGeometryBuilderType.POLYLINEBUILDER -> PolylineBuilder.Factory.convertToPublic(coreObject as CorePolylineBuilder)
                else -> return null
            }

            // The non-null assertion turns a null from the per-type factory into a
            // NullPointerException instead of returning it.
            builder!!
        } else {
            null
        }
    }
}
