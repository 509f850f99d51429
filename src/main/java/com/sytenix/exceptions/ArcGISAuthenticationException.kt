package com.sytenix.exceptions

import com.sytenix.internal.jni.CoreError

/**
 * An exception related to errors in requests to access a secured ArcGIS REST API. It is
 * thrown by other methods when they fail with an authentication error.
 */
public sealed class ArcGISAuthenticationException(error: CoreError) : ArcGISException(error) {
    /**
     * A user specified credential object is invalid.
     */
    public class InvalidCredentialException(error: CoreError) :
        ArcGISAuthenticationException(error)

    /** The OAuth token exchange failed. */
    public class OAuthException(error: CoreError) :
        ArcGISAuthenticationException(error)

    /** The URL used to obtain a token could not be determined.
     */
    public class UnableToDetermineTokenUrlException(error: CoreError) :
        ArcGISAuthenticationException(error)

    /** The ArcGIS token is invalid.
     */
    public class InvalidTokenException(error: CoreError) :
        ArcGISAuthenticationException(error)

    /** The ArcGIS token has expired. */
    public class TokenExpiredException(error: CoreError) :
        ArcGISAuthenticationException(error)

    /** The HTTPS protocol is required, but the URL specified is not secured by HTTPS.
     */
    public class SslRequiredException(error: CoreError) :
        ArcGISAuthenticationException(error)

    /** The API Key Authentication is invalid.
     */
    public class InvalidApiKeyException(error: CoreError) :
        ArcGISAuthenticationException(error)

    /** An ArcGIS token is required.
     */
    public class TokenRequiredException(error: CoreError) :
        ArcGISAuthenticationException(error)

    /** A request was forbidden.
     */
    public class ForbiddenException(error: CoreError) :
        ArcGISAuthenticationException(error)

    /** A credential object cannot be shared.
     */
    public class CredentialCannotBeSharedException(error: CoreError) :
        ArcGISAuthenticationException(error)

    /**
     * Internal so that only code inside this module can build these exceptions.
     */
    internal companion object {

        /**
         * This returns the generic implementation, not one of the nested subtypes above. A check
         * such as `is TokenExpiredException` is therefore false for exceptions built here. Code
         * that needs a specific case must construct that subclass directly.
         */
        fun create(error: CoreError): ArcGISAuthenticationException =
            ArcGISAuthenticationExceptionImpl(error)
    }
}
