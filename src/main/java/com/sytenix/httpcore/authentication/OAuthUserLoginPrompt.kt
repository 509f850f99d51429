package com.sytenix.httpcore.authentication

import com.sytenix.internal.jni.CoreOAuthUserLoginPrompt
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A prompt issued when a user has to sign in through an OAuth authorize page.
 */
public class OAuthUserLoginPrompt internal constructor(
    internal val coreOAuthUserLoginPrompt: CoreOAuthUserLoginPrompt
) {

    /**
     * The authorize URL to show the user.
     */
    internal val authorizeUrl: String
        get() = coreOAuthUserLoginPrompt.authorizeURL

    /**
     * The context the sign in was started with.
     */
    internal val context: Any?
        get() = coreOAuthUserLoginPrompt.context

    /**
     * Answers the prompt with the URL the authorize page redirected to.
     */
    internal fun respond(redirectUrl: String) {
        coreOAuthUserLoginPrompt.respond(redirectUrl)
    }

    /**
     * Answers the prompt with [error].
     */
    internal fun respond(error: Throwable) {
        coreOAuthUserLoginPrompt.respondWithError(error)
    }

    /**
     * @suppress
     */
    public object Factory : WrappingFactory<CoreOAuthUserLoginPrompt, OAuthUserLoginPrompt>(::OAuthUserLoginPrompt)
}
