@file:JvmName("FloorFacilityKt")

package com.sytenix.mapping.floor

import com.sytenix.internal.jni.CoreElement

/**
 * Get the CoreElement for this floor facility.
 */
internal fun FloorFacility.getCoreElementForFloorFacility(): CoreElement = CoreElement.fromFloorFacility(coreFloorFacility)
