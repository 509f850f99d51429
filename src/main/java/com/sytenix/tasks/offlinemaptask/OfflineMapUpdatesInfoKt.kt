@file:JvmName("OfflineMapUpdatesInfoKt")

package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.jni.CoreElement

/**
 * Wraps the core object of this [OfflineMapUpdatesInfo] in a [CoreElement]
 * so that internal functions can pass it to core functions.
 */
internal val OfflineMapUpdatesInfo.coreElementForOfflineMapUpdatesInfo: CoreElement
    /**
     * Inline getter; each access creates a new CoreElement around the same core object.
     */
    inline get() = CoreElement.fromOfflineMapUpdatesInfo(coreOfflineMapUpdatesInfo)
