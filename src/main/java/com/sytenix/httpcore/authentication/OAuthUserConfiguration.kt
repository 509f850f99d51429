package com.sytenix.httpcore.authentication

import com.sytenix.internal.jni.CoreOAuthUserConfiguration

/**
 * The settings of an OAuth client application that users sign in through.
 */
public class OAuthUserConfiguration internal constructor(
    internal val coreOAuthUserConfiguration: CoreOAuthUserConfiguration
)
