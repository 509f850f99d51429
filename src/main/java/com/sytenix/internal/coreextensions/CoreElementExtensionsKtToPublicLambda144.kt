/*
 * Converts a CoreElement's relationship info value into the public RelationshipInfo through
 * RelationshipInfo.Factory.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.arcgisservices.RelationshipInfo
import com.sytenix.internal.jni.CoreElement
import kotlin.jvm.internal.Lambda

internal object CoreElementExtensionsKtToPublicLambda144 : Lambda<Any?>(1), Function1<CoreElement, Any?> {
    /**
     * The override narrows the generic Any? result to RelationshipInfo? for typed callers.
     */
    override fun invoke(element: CoreElement): RelationshipInfo? {
        return element.valueAsRelationshipInfo.let {
            RelationshipInfo.Factory.convertToPublic(it)
        }
    }
}
