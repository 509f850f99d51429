@file:JvmName("QueryParametersKt")

package com.sytenix.data

import com.sytenix.internal.jni.CoreElement

/**
 * Returns a [CoreElement] associated with this [QueryParameters].
 */
internal fun QueryParameters.getCoreElementForQueryParameters(): CoreElement {
    // Exposes the wrapped core parameters as a generic core element.
    return CoreElement.fromQueryParameters(coreQueryParameters)
}
