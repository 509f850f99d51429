package com.sytenix.httpcore.internal

import java.io.Closeable

/**
 * Represents an opening of an HTTP response.
 */
internal interface HttpClientResponse : Closeable {

    /**
     * The [HttpClientRequest] for the [HttpClientResponse].
     */
    val request: HttpClientRequest

    /**
     * The code property which will retrieve the assigned response code
     * for this HTTP response.
     */
    val code: Int

    /**
     * The message property which will retrieve the assigned message
     * for this HTTP response.
     */
    val message: String

    /**
     * The valid eTag value for this HTTP response if one was returned by server.
     */
    val eTag: String

    /**
     * The body of this HTTP response
     */
    val body: HttpClientResponseBody?
}
