package com.sytenix.httpcore.internal

import java.io.Closeable
import java.io.File

/**
 * Represents an HTTP response body.
 */
internal interface HttpClientResponseBody : Closeable {

    /**
     * The length of the body in bytes or a negative value if it could not be determined.
     */
    fun contentLength(): Long

    /**
     * The mime type of this body.
     */
    fun contentType(): String

    /**
     * Interprets the body as a string.
     */
    fun string(): String

    /**
     * Interprets the body as a byte array.
     */
    fun bytes(): ByteArray

    /**
     * Downloads the body to the specified [file].
     * The [onProgress] function is called with the number of downloaded bytes
     * to report progress depending on the length of the connection.
     */
    fun downloadToFile(
        file: File,
        onProgress: (Long) -> Unit
    )
}
