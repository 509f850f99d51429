/*
 * Converts a CoreElement's query parameters value into the public QueryParameters through
 * QueryParameters.Factory.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.data.QueryParameters
import com.sytenix.internal.jni.CoreElement
import kotlin.jvm.internal.Lambda

internal object CoreElementExtensionsKtToPublicLambda140 : Lambda<Any?>(1), Function1<CoreElement, Any?> {
    override fun invoke(element: CoreElement): QueryParameters? {
        // The value is forwarded to the factory unchecked, and the factory's result is returned.
        return element.valueAsQueryParameters.let {
            QueryParameters.Factory.convertToPublic(it)
        }
    }
}
