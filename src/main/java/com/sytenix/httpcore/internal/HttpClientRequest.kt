package com.sytenix.httpcore.internal

import com.sytenix.httpcore.FilePart
import com.sytenix.httpcore.HttpOperation
import com.sytenix.httpcore.RequestParameter

/**
 * Represents an internal HTTP request within the HTTP stack.
 * This class can be created using the [Builder].
 */
internal class HttpClientRequest private constructor(
    builder: Builder
) {

    /**
     * The url assigned to the [HttpClientRequest].
     */
    val url: String = builder.safeUrl

    /**
     * The list of [RequestParameter].
     */
    val parameters: List<RequestParameter> = builder.parameters

    /**
     * The map of HTTP request headers.
     */
    val headers: Map<String, String> = builder.headers

    /**
     * The HTTP operation type.
     */
    val httpOperation: HttpOperation = builder.httpOperation

    /**
     * The content type of the HTTP request.
     */
    val contentType: String = builder.contentType

    /**
     * The raw data payload, if applicable.
     */
    val rawData: ByteArray? = builder.rawData

    /**
     * List of [FilePart] representing the files to be uploaded.
     */
    val fileParts: List<FilePart> = builder.fileParts

    /**
     * A builder class to facilitate the creation of [HttpClientRequest] instances.
     *
     * @param url The HTTP URL.
     */
    data class Builder(
        private val url: String
    ) {
        // ensures the URL is converted to https if it matches specific conditions
        internal val safeUrl: String = url.asHttpsIfArcGISorArcGISOnline()
        /**
         * Defaults until a setter runs: no parameters, no headers, a GET operation, an empty
         * content type and no file parts.
         */
        internal var parameters: List<RequestParameter> = emptyList()
        internal var headers: Map<String, String> = emptyMap()
        internal var httpOperation: HttpOperation = HttpOperation.Get
        internal var contentType: String = ""
        internal var fileParts: List<FilePart> = emptyList()

        // An optional user agent value to be added to the headers.
        internal var userAgent: String? = null

        // Optional raw data as a ByteArray.
        internal var rawData: ByteArray? = null

        /**
         * Sets the list of requestParameters for the [HttpClientRequest].
         */
        fun parameters(parameters: List<RequestParameter>): Builder = apply {
            // The list is stored as given.
            this.parameters = parameters
        }

        /**
         * Sets the [headers] for the [HttpClientRequest].
         */
        fun headers(headers: Map<String, String>): Builder = apply {
            this.headers = headers
        }

        /**
         * Sets the [httpOperation] type.
         */
        fun httpOperation(httpOperation: HttpOperation): Builder = apply {
            this.httpOperation = httpOperation
        }

        /**
         * Sets the [contentType] of the HTTP request.
         */
        fun contentType(contentType: String): Builder = apply {
            this.contentType = contentType
        }

        /**
         * Sets the [rawData] for the [HttpClientRequest].
         */
        fun rawData(rawData: ByteArray?): Builder = apply {
            this.rawData = rawData
        }

        /**
         * Sets the [fileParts] for the [HttpClientRequest].
         */
        fun fileParts(fileParts: Iterable<FilePart>): Builder = apply {
            // toList reads the iterable once when this is called, so later reads of fileParts see
            // only what it held then.
            this.fileParts = fileParts.toList()
        }

        /**
         * Sets the [userAgent] value. When provided, this value is added to the request headers.
         */
        fun userAgent(userAgent: String?): Builder = apply {
            this.userAgent = userAgent
        }

        fun build(): HttpClientRequest {
            // The user agent is merged only here, so the call order of headers() and userAgent()
            // does not matter. Map plus replaces an existing "User-Agent" entry, but a key with
            // different case stays alongside it.
            userAgent?.let { agent ->
                headers = headers + ("User-Agent" to agent)
            }
            // The request reads each builder field once at construction, so reassigning a builder
            // field afterwards does not change a request that is already built.
            return HttpClientRequest(this)
        }
    }
}
