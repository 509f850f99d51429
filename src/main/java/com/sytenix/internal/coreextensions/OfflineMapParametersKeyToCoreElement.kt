/*
 * Turns an OfflineMapParametersKey, received as Any?, into its CoreElement through one singleton
 * function object.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.tasks.offlinemaptask.OfflineMapParametersKey
import com.sytenix.tasks.offlinemaptask.coreElementForOfflineMapParametersKey

/**
 * Converts an [OfflineMapParametersKey] to a [CoreElement].
 */
internal object OfflineMapParametersKeyToCoreElement : (Any?) -> CoreElement {
    /**
     * The cast throws on null or on a value that is not an OfflineMapParametersKey.
     */
    override fun invoke(p1: Any?) = (p1 as OfflineMapParametersKey).coreElementForOfflineMapParametersKey
}
