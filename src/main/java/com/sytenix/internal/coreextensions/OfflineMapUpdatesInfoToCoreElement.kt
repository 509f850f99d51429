/*
 * Adapts an OfflineMapUpdatesInfo into a CoreElement for holders of an (Any?) -> CoreElement.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.tasks.offlinemaptask.OfflineMapUpdatesInfo
import com.sytenix.tasks.offlinemaptask.coreElementForOfflineMapUpdatesInfo

/**
 * Converts an [OfflineMapUpdatesInfo] to a [CoreElement].
 */
internal object OfflineMapUpdatesInfoToCoreElement : (Any?) -> CoreElement {
    /**
     * The cast rejects null and other types by throwing.
     */
    override fun invoke(p1: Any?) = (p1 as OfflineMapUpdatesInfo).coreElementForOfflineMapUpdatesInfo
}
