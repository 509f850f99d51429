@file:JvmName("IncidentKt")

package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreElement

/**
 * Returns a new object that is a [CoreElement] from a [Incident].
 */
internal fun Incident.getCoreElementForIncident(): CoreElement {
    // Builds a generic core element from this incident's core object, for calls that take a
    // CoreElement.
    return CoreElement.fromIncident(coreIncident)
}
