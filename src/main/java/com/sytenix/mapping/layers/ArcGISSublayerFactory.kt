/*
 * Turns a core sublayer into the public sublayer subclass that matches its reported object type,
 * handing the cast core object to that subclass's own factory.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreArcGISMapImageSublayer
import com.sytenix.internal.jni.CoreArcGISSublayer
import com.sytenix.internal.jni.CoreArcGISSublayerType
import com.sytenix.internal.jni.CoreArcGISTiledSublayer
import com.sytenix.internal.jni.CoreSubtypeSublayer
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * Left open so that ArcGISSublayer's Factory object can extend it.
 */
internal open class ArcGISSublayerFactory : ArcGISFactory<CoreArcGISSublayer?, ArcGISSublayer?>() {

    /**
     * Converts an internal core CoreArcGISSublayer to a public ArcGISSublayer.
     */
    override fun convertToPublic(coreObject: CoreArcGISSublayer?): ArcGISSublayer? {
        // A null core object maps straight to null.
        if (coreObject == null) return null
        // Any object type not listed below yields null rather than an exception.
        return when(coreObject.objectType) {
            // Each cast relies on objectType matching the core class, and the assertion assumes
            // the subclass factory returns a wrapper for non-null input.
            CoreArcGISSublayerType.ARCGISMAPIMAGESUBLAYER -> ArcGISMapImageSublayer.Factory.convertToPublic(
                coreObject as CoreArcGISMapImageSublayer
            )!!
            CoreArcGISSublayerType.ARCGISTILEDSUBLAYER -> ArcGISTiledSublayer.Factory.convertToPublic(
                coreObject as CoreArcGISTiledSublayer
            )!!
            CoreArcGISSublayerType.SUBTYPESUBLAYER -> SubtypeSublayer.Factory.convertToPublic(
                coreObject as CoreSubtypeSublayer
            )!!
            else -> null
        }
    }
}
