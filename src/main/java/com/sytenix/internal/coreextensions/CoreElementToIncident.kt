/*
 * Converts a core element holding an incident into the public Incident via its factory.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.tasks.networkanalysis.Incident

internal val coreElementToIncident: (CoreElement) -> Any? = { element ->
    Incident.Factory.convertToPublic(element.valueAsIncident)
}
