@file:JvmName("TravelModeKt")

package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreElement

/**
 * The [CoreElement] that wraps the [coreTravelMode] of this [TravelMode].
 */
internal val TravelMode.coreElementForTravelMode: CoreElement
  get() = CoreElement.fromTravelMode(coreTravelMode)
