/*
 * Turns a vector tile cache into a generic core element built from the core cache it wraps.
 */
@file:JvmName("VectorTileCacheKt")

package com.sytenix.mapping.layers.vectortiles

import com.sytenix.internal.jni.CoreElement

internal val VectorTileCache.coreElementForVectorTileCache: CoreElement
  get() {
    return CoreElement.fromVectorTileCache(this.coreVectorTileCache)
  }
