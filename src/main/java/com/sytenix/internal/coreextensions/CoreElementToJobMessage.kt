/*
 * Converts a core element holding a job message into the public JobMessage via its factory.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.tasks.JobMessage

internal val coreElementToJobMessage: (CoreElement) -> Any? = { element ->
    JobMessage.Factory.convertToPublic(element.valueAsJobMessage)
}
