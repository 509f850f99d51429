@file:JvmName("ElevationSourceKt")

package com.sytenix.mapping

import com.sytenix.internal.jni.CoreElement

/**
 * Internal extension property for easy conversion of ElevationSource to CoreElement.
 */
internal val ElevationSource.coreElementForElevationSource: CoreElement
  get() = CoreElement.fromElevationSource(coreElevationSource)
