/*
 * Adapts an ArcGISCredential into a CoreElement behind the untyped (Any?) -> CoreElement function
 * shape, as one stateless singleton.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.httpcore.authentication.ArcGISCredential
import com.sytenix.httpcore.authentication.coreElementForArcGISCredential
import com.sytenix.internal.jni.CoreElement

/**
 * Converts a [ArcGISCredential] to a [CoreElement].
 */
internal object ArcGISCredentialToCoreElement : (Any?) -> CoreElement {
    /**
     * A null argument or any non-credential argument makes the cast throw.
     */
    override fun invoke(p1: Any?): CoreElement = (p1 as ArcGISCredential).coreElementForArcGISCredential
}
