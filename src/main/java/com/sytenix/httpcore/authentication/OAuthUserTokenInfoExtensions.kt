@file:JvmName("OAuthUserTokenInfoKt")

package com.sytenix.httpcore.authentication

import com.sytenix.internal.jni.CoreElement

/**
 * Wraps a [OAuthUserTokenInfo] into [CoreElement].
 */
public val OAuthUserTokenInfo.coreElementForOAuthUserTokenInfo: CoreElement
    get() = CoreElement.fromOAuthUserTokenInfo(coreOAuthUserTokenInfo)
