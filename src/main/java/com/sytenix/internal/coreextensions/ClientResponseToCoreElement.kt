/*
 * Turns an untyped argument into a CoreElement by casting it to ClientResponse and reading its
 * coreElementForClientResponse property.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.ClientResponse
import com.sytenix.mapping.coreElementForClientResponse

internal object ClientResponseToCoreElement : (Any?) -> CoreElement {

    override operator fun invoke(clientResponse: Any?): CoreElement = (clientResponse as ClientResponse).coreElementForClientResponse
}
