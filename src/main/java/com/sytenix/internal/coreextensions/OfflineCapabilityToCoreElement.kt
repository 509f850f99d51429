/*
 * Converts an OfflineCapability, passed as Any?, into a CoreElement through a stateless function
 * object.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.tasks.offlinemaptask.OfflineCapability
import com.sytenix.tasks.offlinemaptask.coreElementForOfflineCapability

/**
 * Converts an [OfflineCapability] to a [CoreElement].
 */
internal object OfflineCapabilityToCoreElement : (Any?) -> CoreElement {
    /**
     * Only a non-null OfflineCapability gets past the cast.
     */
    override fun invoke(p1: Any?): CoreElement = (p1 as OfflineCapability).coreElementForOfflineCapability
}
