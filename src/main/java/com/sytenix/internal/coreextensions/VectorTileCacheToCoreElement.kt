/*
 * Casts its argument to VectorTileCache and reads coreElementForVectorTileCache. The object
 * implements (Any?) -> CoreElement, so it can be called like a plain function.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.layers.vectortiles.VectorTileCache
import com.sytenix.mapping.layers.vectortiles.coreElementForVectorTileCache

internal object VectorTileCacheToCoreElement : (Any?) -> CoreElement {

    override operator fun invoke(vectorTileCache: Any?): CoreElement = (vectorTileCache as VectorTileCache).coreElementForVectorTileCache
}
