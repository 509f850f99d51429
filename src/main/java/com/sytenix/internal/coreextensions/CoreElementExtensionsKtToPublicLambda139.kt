/*
 * Converts a CoreElement's preplanned map area value into the public PreplannedMapArea through
 * PreplannedMapArea.Factory.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.tasks.offlinemaptask.PreplannedMapArea
import kotlin.jvm.internal.Lambda

internal object CoreElementExtensionsKtToPublicLambda139 : Lambda<Any?>(1), Function1<CoreElement, Any?> {
    /**
     * The override narrows the generic Any? result to PreplannedMapArea? for typed callers.
     */
    override fun invoke(element: CoreElement): PreplannedMapArea? {
        return element.valueAsPreplannedMapArea.let {
            PreplannedMapArea.Factory.convertToPublic(it)
        }
    }
}
