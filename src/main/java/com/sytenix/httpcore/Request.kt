package com.sytenix.httpcore

import com.sytenix.http.internal.handleFileDownload
import com.sytenix.http.internal.handleResponse
import com.sytenix.http.internal.statusCode
import com.sytenix.internal.jni.CoreFileRequest
import com.sytenix.internal.jni.CoreRequest

/**
 * The base representation of an HTTP request.
 */
public abstract class Request(internal var associatedCoreRequest: CoreRequest? = null) {

    /**
     * These names are shared by code that sets the token parameter and the Referer header.
     */
    public companion object {
        internal const val TOKEN_PARAMETER = "token"
        internal const val REFERER_HTTP_HEADER = "Referer"
    }

    /**
     * The absolute URL for this request.
     */
    public abstract val url: String

    /**
     * The HTTP headers to include in the request.
     */
    public open val headers: MutableMap<String, String> = mutableMapOf()

    /**
     * The content type associated with the [rawData].
     */
    public open val contentType: String = ""

    /**
     * The raw data to include as the body of the request.
     */
    public open val rawData: ByteArray? = null

    /**
     * Files to be added in multipart request.
     */
    public open val fileParts: List<FilePart> = listOf()

    /**
     * The HTTP operation to use.
     *
     * @see HttpOperation
     */
    public open val httpOperation: HttpOperation = HttpOperation.Get


    /**
     * The request parameters to be added to the request.
     */
    public open val parameters: MutableList<RequestParameter> = mutableListOf()

    /**
     * Adds headers of [Request] from clients [Header]s.
     */
    internal fun applyAdditionalHeaders(additionalHeaders: Iterable<ArcGISHttpClient.Header>) {
        // The client's headers overwrite any request header with the same name. If the client has
        // two headers with one name, the later one wins.
        additionalHeaders.forEach { header ->
            headers[header.name] = header.value
        }
    }

    /**
     * Handles response from the request execution.
     *
     * This passes the response data back to the associated [CoreRequest].
     */
    internal open fun handleResponse(result: Result<Response>) {
        // A failed result gives a null response and body. The status code and error then come from
        // the result itself.
        val response = result.getOrNull()
        val responseData = response?.body
        // A request must have an associated CoreRequest before its response can be handled.
        // Otherwise this throws.
        val associatedCoreRequest = associatedCoreRequest
            ?: throw IllegalStateException("CoreRequest must not be null.")
        // If the associated Core Request instance is of type CoreFileRequest and the response
        // is successful, then the response body is handled as a file download.
        when (associatedCoreRequest) {
            is CoreFileRequest -> {
                // A file download happens only for a successful response that has a body. A
                // failure or a missing body falls through to handleResponse, so the error or
                // status is still reported.
                if (result.isSuccess && responseData != null) {
                    associatedCoreRequest.handleFileDownload(responseData)
                } else {
                    // eTag is passed as an empty string when the response has no ETag header or
                    // there is no response.
                    associatedCoreRequest.handleResponse(
                        statusCode = result.statusCode,
                        mimeType = responseData?.contentType(),
                        data = responseData?.bytes(),
                        networkError = result.exceptionOrNull(),
                        eTag = response?.eTag.orEmpty()
                    )
                }
            }
            else -> {
                // convert the result to a coreRequest status code
                associatedCoreRequest.handleResponse(
                    statusCode = result.statusCode,
                    mimeType = responseData?.contentType(),
                    data = responseData?.bytes(),
                    networkError = result.exceptionOrNull(),
                    eTag = response?.eTag.orEmpty()
                )
            }
        }
    }
}
