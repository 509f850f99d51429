@file:JvmName("ArcGISMapKt")

package com.sytenix.mapping

import com.sytenix.internal.jni.CoreElement

/**
 * A core element wrapping the core map.
 */
public val ArcGISMap.coreElementForArcGISMap: CoreElement
  get() = CoreElement.fromMap(coreMap)
