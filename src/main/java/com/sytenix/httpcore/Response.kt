package com.sytenix.httpcore

import com.sytenix.httpcore.internal.HttpClientResponse
import java.io.Closeable

/**
 * Response from an HTTP request.
 *
 * Implements [Closeable] by closing the underlying HTTP client response.
 */
public class Response internal constructor(
    public val request: Request,
    private val httpClientResponse: HttpClientResponse,
) : Closeable {

    /**
     * This releases the underlying client response. The body wrapper is created lazily once, so
     * body and contentType share one ResponseBody instance.
     */
    public override fun close() {
        httpClientResponse.close()
    }

    /**
     * The content type returned by the server.
     */
    public val contentType: String
        get() = body?.contentType() ?: ""

    /**
     * The HTTP status code (Int) from the response.
     */
    public val code: Int
        get() = httpClientResponse.code

    /**
     * The HTTP status message from the response.
     */
    public val message: String
        get() = httpClientResponse.message

    /**
     * The host name from the response.
     */
    public val host: String
        get() = Url(request.url).host

    /**
     * The HTTP "ETag" response header value (if any).
     */
    public val eTag: String?
        get() = httpClientResponse.eTag

    /**
     * The ResponseBody from the Response.
     */
    public val body: ResponseBody? by lazy { httpClientResponse.body?.run { ResponseBody(this) } }
}
