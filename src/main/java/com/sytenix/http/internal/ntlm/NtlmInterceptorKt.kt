@file:JvmName("NtlmInterceptorKt")

package com.sytenix.http.internal.ntlm

import com.sytenix.exceptions.NetworkAuthenticationException
import okhttp3.Response
import java.net.HttpURLConnection

internal const val AUTHORIZATION_HEADER = "Authorization"

/**
 * Returns true if the [Response] has a 401 status code.
 */
internal fun Response.isAuthenticationError(): Boolean {
    // Only 401 triggers another handshake; 403 ends the loop.
    return code == 401
}

/**
 *  Throw a [NetworkAuthenticationException] if the [Response] has a 401 or a 403 status code.
 */
internal fun Response.throwIfNetworkAuthenticationException(): Response {
    // 401 and 403 become typed exceptions. Any other status, including other errors, returns the
    // same response unchanged.
    when (code) {
        HttpURLConnection.HTTP_UNAUTHORIZED -> throw NetworkAuthenticationException.UnauthorizedException(message)
        HttpURLConnection.HTTP_FORBIDDEN -> throw NetworkAuthenticationException.ForbiddenException(message)
        else -> return this
    }
}
