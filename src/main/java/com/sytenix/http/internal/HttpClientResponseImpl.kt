package com.sytenix.http.internal

import com.sytenix.httpcore.internal.HttpClientRequest
import com.sytenix.httpcore.internal.HttpClientResponse
import com.sytenix.httpcore.internal.HttpClientResponseBody
import okhttp3.Response
import java.io.Closeable

/**
 * The implementation class for the HttpClientResponse interface.
 */
internal class HttpClientResponseImpl(
    /**
     * The request that initiated the HTTP response.
     */
    override val request: HttpClientRequest,
    private val okHttpResponse: Response
) : HttpClientResponse, Closeable {

    /**
     * The HTTP protocol response code, such as 200, 201, etc.
     */
    override val code: Int
        get() = okHttpResponse.code

    /**
     * The HTTP protocol message associated with the response code.
     */
    override val message: String
        get() = okHttpResponse.message

    /**
     * The entity tag used for cache validation.
     */
    override val eTag: String
        get() = okHttpResponse.header("ETag") ?: ""

    /**
     * The HttpClientResponseBody, or null if one is not present.
     */
    override val body: HttpClientResponseBody? by lazy {
        // Built on first access, so every read of body returns the same wrapper. It is null when
        // OkHttp supplied no body.
        okHttpResponse.body?.let { HttpClientResponseBodyImpl(it) }
    }

    /**
     * Closing the response closes its body too, so read the body before calling this.
     */
    override fun close() {
        // close the underlying response
        okHttpResponse.close()
    }
}
