package com.sytenix.http.internal

import com.sytenix.httpcore.internal.HttpClientResponseBody
import okhttp3.ResponseBody
import okhttp3.internal.readBomAsCharset
import okio.buffer
import okio.sink
import java.io.Closeable
import java.io.File
import java.io.IOException

/**
 * Implementation of the HttpClientResponseBody class.
 */
internal class HttpClientResponseBodyImpl(private val body: ResponseBody) :
    HttpClientResponseBody, Closeable {

    /**
     * Byte array representation of the response body.
     */
    override fun bytes(): ByteArray {
        val contentLength = body.contentLength()

        // A ByteArray cannot hold more than Int.MAX_VALUE bytes, so fail before reading anything.
        // An unknown length (-1) passes and is read in full.
        if (contentLength > Int.MAX_VALUE) {
            throw IOException("Cannot buffer entire body for content length: $contentLength")
        }

        // use closes the source after reading, so the body can be consumed only once.
        val bytes = body.source().use { it.readByteArray() }
        val len = bytes.size
        // The check is skipped when the length is unknown (-1), since there is nothing to compare
        // against.
        if (contentLength != -1L && contentLength != len.toLong()) {
            throw IOException("Content-Length ($contentLength) and stream length ($len) disagree")
        }
        return bytes
    }

    /**
     * String representation of the response body, decoded with the charset of the content type
     * or UTF-8, unless a byte order mark says otherwise.
     */
    override fun string(): String = body.source().use { source ->
        source.readString(
            source.readBomAsCharset(body.contentType()?.charset(Charsets.UTF_8) ?: Charsets.UTF_8)
        )
    }

    /**
     * The size in bytes of the response body.
     */
    override fun contentLength(): Long = body.contentLength()

    /**
     * Writes the response body to the given file.
     * @param destinationFile The file to write the response body to.
     * @param progressListener Progress callback to report the progress of the download.
     */
    override fun downloadToFile(destinationFile: File, progressListener: (Long) -> Unit) {
        body.source().use { source ->
            destinationFile.sink().use { fileSink ->
                fileSink.buffer().use { sink ->
                    var totalRead: Long = 0
                    var read: Long
                    // read returns -1 at end of stream. Each call moves at most
                    // DEFAULT_BUFFER_SIZE bytes into the sink's buffer.
                    while (source.read(sink.buffer, DEFAULT_BUFFER_SIZE.toLong())
                            .also { read = it } >= 0
                    ) {
                        totalRead += read
                        // Flushing every chunk keeps the buffer small. It also means the file
                        // holds totalRead bytes when progress is reported.
                        sink.flush()
                        // Reports the running total, not the chunk size. For example, two full
                        // 8192-byte chunks report 8192 and then 16384.
                        progressListener(totalRead)
                    }
                }
            }
        }
    }

    /**
     * The MIME type of this response body.
     */
    override fun contentType(): String {
        return body.contentType().toString()
    }

    /**
     * Closes the response body.
     */
    override fun close() {
        body.close()
    }
}
