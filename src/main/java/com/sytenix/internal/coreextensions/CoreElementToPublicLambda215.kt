package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.layers.vectortiles.VectorTileCache

/**
 * An internal object that encapsulates a lambda function for converting CoreElement's value
 * to VectorTileCache.
 */
internal object CoreElementToPublicLambda215 : (CoreElement) -> VectorTileCache? {

    override operator fun invoke(
        element: CoreElement
    ): VectorTileCache? {
        // Reads the value as a vector tile cache for the public factory; callers must handle null.
        return VectorTileCache.Factory.convertToPublic(element.getValueAsVectorTileCache())
    }
}
