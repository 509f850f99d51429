/*
 * Converts a native CoreRequest into the Request used by the HTTP client, and merges the core
 * request's token parameter and headers into a Request that already exists.
 */
@file:JvmName("RtcRequestHandlerKt")

package com.sytenix.http.internal

import com.sytenix.httpcore.Request
import com.sytenix.httpcore.RequestParameter
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreRequest

internal fun Request.applyHttpHeaders(newHeaders: Map<String, String>) {
    for ((headerKey, headerValue) in newHeaders) {
        // Assignment overwrites a header with the same key and leaves other existing headers
        // untouched.
        headers[headerKey] = headerValue
    }
}

private fun MutableList<RequestParameter>.addOrReplace(parameter: RequestParameter) {
    // Replaces only the first parameter with the same name, keeping its position; with no match
    // the parameter is appended.
    val index = this.indexOfFirst { it.name == parameter.name }

    if (index >= 0) {
        this[index] = parameter
    } else {
        this.add(parameter)
    }
}

internal fun Request.applyTokenToParameters(token: String) {
    val tokenRequestParameter = RequestParameter("token", token)
    parameters.addOrReplace(tokenRequestParameter)
}

internal fun CoreRequest.toApiRequest(): Request {
    val context = requestContext
    return if (context != null) {
        (context as Request).also { request ->
            request.associatedCoreRequest = this
            // Update the request parameters
            parameters.at(CoreElement.fromString("token"))?.let {
                request.applyTokenToParameters(it.valueAsString)
            }
            request.applyHttpHeaders(this.headers.convertToPublic())
        }
    } else {
        RtcRequest.create(this)
    }
}
