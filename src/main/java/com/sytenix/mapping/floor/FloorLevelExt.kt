@file:JvmName("FloorLevelKt")

package com.sytenix.mapping.floor

import com.sytenix.internal.jni.CoreElement

/**
 * Get the CoreElement for this floor level.
 */
internal fun FloorLevel.getCoreElementForFloorLevel(): CoreElement = CoreElement.fromFloorLevel(coreFloorLevel)
