/*
 * Converts an OAuthUserCredential into a CoreElement through the coreElementForArcGISCredential
 * extension property.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.httpcore.authentication.OAuthUserCredential
import com.sytenix.httpcore.authentication.coreElementForArcGISCredential
import com.sytenix.internal.jni.CoreElement

/**
 * Converts an [OAuthUserCredential] to a [CoreElement].
 */
internal object OAuthUserCredentialToCoreElement : (Any?) -> CoreElement {
    /**
     * Reads coreElementForArcGISCredential, the same property ArcGISCredentialToCoreElement reads,
     * rather than one named for this type; null fails the cast.
     */
    override fun invoke(p1: Any?): CoreElement =
        (p1 as OAuthUserCredential).coreElementForArcGISCredential
}
