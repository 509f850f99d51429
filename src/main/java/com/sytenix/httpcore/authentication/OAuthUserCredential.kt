package com.sytenix.httpcore.authentication

import com.sytenix.internal.jni.CoreOAuthUserCredential
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A credential obtained by a user signing in through an OAuth client application.
 */
public class OAuthUserCredential internal constructor(
    internal val coreOAuthUserCredential: CoreOAuthUserCredential
) : ArcGISCredential(coreOAuthUserCredential) {

    /**
     * @suppress
     */
    public object Factory : WrappingFactory<CoreOAuthUserCredential, OAuthUserCredential>(::OAuthUserCredential)
}
