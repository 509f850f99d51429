@file:JvmName("FacilityKt")

package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreElement

/**
 * Returns a new object that is a [CoreElement] from a [Facility].
 */
internal fun Facility.getCoreElementForFacility(): CoreElement {
    // Builds a generic core element from this facility's core object, for calls that take a
    // CoreElement.
    return CoreElement.fromFacility(coreFacility)
}
