/*
 * Converts OfflineMapSyncParameters, passed untyped, into a CoreElement through a stateless
 * singleton.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.tasks.offlinemaptask.OfflineMapSyncParameters
import com.sytenix.tasks.offlinemaptask.coreElementForOfflineMapSyncParameters

/**
 * Converts an [OfflineMapSyncParameters] to a [CoreElement].
 */
internal object OfflineMapSyncParametersToCoreElement : (Any?) -> CoreElement {
    /**
     * Callers must pass a non-null OfflineMapSyncParameters, or the cast throws.
     */
    override fun invoke(p1: Any?) = (p1 as OfflineMapSyncParameters).coreElementForOfflineMapSyncParameters
}
