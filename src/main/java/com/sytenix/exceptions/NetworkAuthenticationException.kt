package com.sytenix.exceptions

import java.io.IOException
import java.net.HttpURLConnection

/**
 * An exception related to errors in requests to access a secured ArcGIS REST API. It is
 * thrown when a network request fails with an authentication error.
 */
public sealed class NetworkAuthenticationException(
    public val responseCode: Int,
    message: String,
    cause: Throwable?
) : IOException(message, cause) {
    /**
     * HTTP responses with the error code 401.
     */
    public class UnauthorizedException(message: String, cause: Throwable? = null) :
        NetworkAuthenticationException(HttpURLConnection.HTTP_UNAUTHORIZED, message, cause)

    /**
     * HTTP responses with the error code 403.
     */
    public class ForbiddenException(message: String, cause: Throwable? = null) :
        NetworkAuthenticationException(HttpURLConnection.HTTP_FORBIDDEN, message, cause)
}
