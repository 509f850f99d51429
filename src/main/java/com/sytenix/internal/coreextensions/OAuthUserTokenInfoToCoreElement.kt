/*
 * Casts an untyped argument to OAuthUserTokenInfo and returns the CoreElement from its extension
 * property.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.httpcore.authentication.OAuthUserTokenInfo
import com.sytenix.httpcore.authentication.coreElementForOAuthUserTokenInfo
import com.sytenix.internal.jni.CoreElement

/**
 * Converts an [OAuthUserTokenInfo] to a [CoreElement].
 */
internal object OAuthUserTokenInfoToCoreElement : (Any?) -> CoreElement {
    /**
     * A null argument or any other type throws at the cast.
     */
    override fun invoke(p1: Any?): CoreElement =
        (p1 as OAuthUserTokenInfo).coreElementForOAuthUserTokenInfo
}
