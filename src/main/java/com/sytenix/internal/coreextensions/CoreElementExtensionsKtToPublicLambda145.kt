/*
 * Converts a CoreElement's rendering rule info value into the public RenderingRuleInfo through
 * RenderingRuleInfo.Factory.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.arcgisservices.RenderingRuleInfo
import com.sytenix.internal.jni.CoreElement
import kotlin.jvm.internal.Lambda

internal object CoreElementExtensionsKtToPublicLambda145 : Lambda<Any?>(1), Function1<CoreElement, Any?> {
    override fun invoke(element: CoreElement): RenderingRuleInfo? {
        // The value flows straight into the factory, and its result is returned unchanged.
        return element.valueAsRenderingRuleInfo.let {
            RenderingRuleInfo.Factory.convertToPublic(it)
        }
    }
}
