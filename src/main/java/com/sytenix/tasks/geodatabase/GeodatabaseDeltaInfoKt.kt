@file:JvmName("GeodatabaseDeltaInfoKt")

package com.sytenix.tasks.geodatabase

import com.sytenix.internal.jni.CoreElement

/**
 * Materializes the object into a [CoreElement].
 */
internal val GeodatabaseDeltaInfo.coreElementForGeodatabaseDeltaInfo: CoreElement
    get() = CoreElement.fromGeodatabaseDeltaInfo(coreGeodatabaseDeltaInfo)
