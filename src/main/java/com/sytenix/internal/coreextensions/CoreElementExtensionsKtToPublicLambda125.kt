/*
 * Converts a CoreElement's order-by value into the public OrderBy type through OrderBy.Factory.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.data.OrderBy
import com.sytenix.internal.jni.CoreElement
import kotlin.jvm.internal.Lambda

/**
 * Being a Function1, it can be passed wherever a converter from CoreElement is expected.
 */
internal object CoreElementExtensionsKtToPublicLambda125 : Lambda<Any?>(1), Function1<CoreElement, Any?> {
    override fun invoke(element: CoreElement): OrderBy? {
        return element.valueAsOrderBy.let {
            OrderBy.Factory.convertToPublic(it)
        }
    }
}
