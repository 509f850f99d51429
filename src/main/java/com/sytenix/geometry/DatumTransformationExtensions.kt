@file:JvmName("DatumTransformationKt")

package com.sytenix.geometry

import com.sytenix.internal.jni.CoreElement

/**
 * The encoded Element representation of the DatumTransformation.
 */
public val DatumTransformation.coreElementForDatumTransformation: CoreElement
  get() = CoreElement.fromDatumTransformation(coreDatumTransformation)
