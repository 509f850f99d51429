/*
 * Converts a CoreElement's related feature query result value into the public
 * RelatedFeatureQueryResult through that type's factory.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.data.RelatedFeatureQueryResult
import com.sytenix.internal.jni.CoreElement
import kotlin.jvm.internal.Lambda

internal object CoreElementExtensionsKtToPublicLambda142 : Lambda<Any?>(1), Function1<CoreElement, Any?> {
    override fun invoke(element: CoreElement): RelatedFeatureQueryResult? {
        // No null check is made here, so the factory alone decides what comes back.
        return element.valueAsRelatedFeatureQueryResult.let {
            RelatedFeatureQueryResult.Factory.convertToPublic(it)
        }
    }
}
