package com.sytenix.httpcore.authentication

import com.sytenix.exceptions.OperationCancelledException

/**
 * [OAuthUserSignIn] is a view model for initializing and continuing interactive user login
 * with an OAuth client application.
 *
 * To do so, you should present the login in an authorization page using an HTML WebView.
 * From this point, the `Authorize URL` that the member of this object's bundle will be displayed,
 * and later on, the redirect uri will redirect to the endpoint defined in the OAuth client application.
 * Once the authorization page has redirected to the endpoint defined by the OAuth client application,
 * you should call [complete] method to pass the redirect uri and continue with auth flow for OAuth 2.0.
 *
 * If a user aborts the authentication process prematurely, such as dismissing the web authentication page
 * using the cancel button, the web client should call [cancel] to indicate abnormal cancellation.
 *
 * @property oAuthUserConfiguration The OAuth client application.
 * @property authorizeUrl `Authorize URL` for OAuth 2.0 Authorization Code Flow.
 * @property prompt [OAuthUserLoginPrompt] that receives the result of the sign in.
 */
public data class OAuthUserSignIn(
    public val authorizeUrl: String,
    public val oAuthUserConfiguration: OAuthUserConfiguration,
    private val prompt: OAuthUserLoginPrompt
) {
    /**
     * A bundle of the [oAuthUserConfiguration] and the [startSignIn] function that starts
     * signing in with OAuth.
     */
    public data class Bundle(
        val oAuthUserConfiguration: OAuthUserConfiguration,
        val startSignIn: (OAuthUserSignIn) -> Unit
    ) 

    /**
     * Cancels this sign in on the assumption that the user has aborted the sign in or canceled it prematurely.
     */
    public fun cancel() {
        /**
         * The prompt receives an exception instead of a URI string, so whoever awaits the sign-in
         * result sees a cancellation error rather than a redirect.
         */
        prompt.respond(OperationCancelledException("OAuth user sign in has been canceled."))
    }

    /**
     * Completes the OAuth 2.0 authorization code flow by passing the value associated with the `redirect_uri` URL parameter
     * after completing an authorize operation to obtain a token.
     * 
     * @param redirectUri `redirect_uri` URL parameter after completing an authorize operation to obtain a token.
     */
    public fun complete(redirectUri: String) {
        // The redirect URI is passed on exactly as given. It is not parsed or validated here, so
        // it must be the full URI the authorization page redirected to.
        prompt.respond(redirectUri)
    }
}
