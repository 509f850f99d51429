@file:JvmName("RasterCellKt")

package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreElement

/**
 * Converts this [RasterCell] to a [CoreElement] using the [CoreElement.fromRasterCell] method.
 *
 * @return a [CoreElement] representation of the [RasterCell]
 */
public val RasterCell.coreElementForRasterCell: CoreElement
  get() = CoreElement.fromRasterCell(coreRasterCell)
