/*
 * Exposes a tile cache's core object as a generic core element.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreElement

internal val TileCache.coreElementForTileCache: CoreElement
    get() = CoreElement.fromTileCache(coreTileCache)
