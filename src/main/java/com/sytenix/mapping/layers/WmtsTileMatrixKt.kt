/*
 * Turns a tile matrix into a generic core element built from its wrapped core object.
 */
@file:JvmName("WmtsTileMatrixKt")

package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreElement

internal val WmtsTileMatrix.coreElementForWmtsTileMatrix: CoreElement
  get() {
    return CoreElement.fromWMTSTileMatrix(this.coreWmtsTileMatrix)
  }
