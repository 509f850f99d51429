/*
 * Turns a tile matrix set into a generic core element, calling the conversion again on each
 * property access.
 */
@file:JvmName("WmtsTileMatrixSetKt")

package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreElement

internal val WmtsTileMatrixSet.coreElementForWmtsTileMatrixSet: CoreElement
  get() {
    return CoreElement.fromWMTSTileMatrixSet(this.coreWmtsTileMatrixSet)
  }
