@file:JvmName("EncDatasetKt")

package com.sytenix.hydrography

import com.sytenix.internal.jni.CoreElement

/**
 * Returns the internal [CoreElement] that corresponds to the object.
 */
public val EncDataset.coreElementForEncDataset: CoreElement
  get() = CoreElement.fromENCDataset(coreEncDataset)
