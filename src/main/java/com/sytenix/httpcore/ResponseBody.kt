package com.sytenix.httpcore

import com.sytenix.httpcore.internal.HttpClientResponseBody
import java.io.Closeable
import java.io.File

/**
 * The body of a [Response].
 */
public class ResponseBody internal constructor(
    private val httpClientResponseBody: HttpClientResponseBody
) : Closeable {

    /**
     * The MIME type of the body.
     */
    public fun contentType(): String = httpClientResponseBody.contentType()

    /**
     * The length of the body in bytes, or a negative value if it is not known.
     */
    public fun contentLength(): Long = httpClientResponseBody.contentLength()

    /**
     * Reads the whole body as bytes.
     */
    public fun bytes(): ByteArray = httpClientResponseBody.bytes()

    /**
     * Writes the body to [file], calling [onProgress] with the number of bytes written so far.
     */
    public fun downloadToFile(file: File, onProgress: (Long) -> Unit) {
        httpClientResponseBody.downloadToFile(file, onProgress)
    }

    override fun close() {
        httpClientResponseBody.close()
    }
}
