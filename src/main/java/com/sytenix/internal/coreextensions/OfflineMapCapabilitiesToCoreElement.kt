/*
 * Adapts OfflineMapCapabilities into a CoreElement by casting the argument and reading an
 * extension property.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.tasks.offlinemaptask.OfflineMapCapabilities
import com.sytenix.tasks.offlinemaptask.coreElementForOfflineMapCapabilities

/**
 * Converts an [OfflineMapCapabilities] to a [CoreElement].
 */
internal object OfflineMapCapabilitiesToCoreElement : (Any?) -> CoreElement {
    /**
     * The return type is inferred from the property, and the invoke signature pins it to
     * CoreElement; null fails the cast.
     */
    override fun invoke(p1: Any?) = (p1 as OfflineMapCapabilities).coreElementForOfflineMapCapabilities
}
