/*
 * Casts an untyped argument to OfflineMapSyncLayerResult and returns the CoreElement its extension
 * property supplies.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.tasks.offlinemaptask.OfflineMapSyncLayerResult
import com.sytenix.tasks.offlinemaptask.coreElementForOfflineMapSyncLayerResult

/**
 * Converts an [OfflineMapSyncLayerResult] to a [CoreElement].
 */
internal object OfflineMapSyncLayerResultToCoreElement : (Any?) -> CoreElement {
    /**
     * A null argument or any other type makes the cast throw.
     */
    override fun invoke(p1: Any?) = (p1 as OfflineMapSyncLayerResult).coreElementForOfflineMapSyncLayerResult
}
