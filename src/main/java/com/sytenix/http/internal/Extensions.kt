package com.sytenix.http.internal

import com.sytenix.httpcore.HttpOperation
import com.sytenix.httpcore.Response
import com.sytenix.httpcore.ResponseBody
import com.sytenix.httpcore.internal.HttpClientRequest
import com.sytenix.internal.jni.CoreFileRequest
import com.sytenix.internal.jni.CoreHTTPOperation
import com.sytenix.internal.jni.CoreRequest
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.IOException
import java.util.UUID

/**
 * An suggested status code indicating a failed recoverable operation.
 */
internal const val HTTP_STATUS_CODE_FAILED_RECOVERABLE = 0

/**
 * An suggested status code indicating a failed non recoverable operation.
 */
internal const val HTTP_STATUS_CODE_FAILED_NONRECOVERABLE = -1

/**
 * The status code for a successful HTTP operation.
 */
internal const val HTTP_STATUS_CODE_SUCCESS = 200

/**
 * An empty string indicating a missing HTTP ETag header.
 */
internal const val HTTP_NO_ETAG = ""

/**
 * The maximum byte length for a URL that a GET request can make
 */
internal const val MAX_BYTE_LENGTH_URL_GET = 2047

internal fun CoreHTTPOperation.convertToPublic(): HttpOperation {
    return when (this) {
        CoreHTTPOperation.GET -> HttpOperation.Get
        CoreHTTPOperation.POST -> HttpOperation.Post
        CoreHTTPOperation.RAWPOST -> HttpOperation.RawPost
        CoreHTTPOperation.MULTIPARTPOST -> HttpOperation.MultipartPost
        else -> {
            // Core operations other than these four have no public mapping and fail here.
            throw NotImplementedError(
                "An operation is not implemented: CoreHTTPOperation enum not implemented"
            )
        }
    }
}

/**
 * Creates an OkHttp [Request] for a multipart POST operation using data from the receiver [HttpClientRequest].
 *
 * This function is designed to handle HTTP POST requests where the data is encoded as a
 * multipart/form-data body. This is typically used for file uploads.
 *
 * @return an OkHttp [Request] configured for a multipart POST operation.
 */
private fun HttpClientRequest.createMultipartPost(): Request {
    // A random boundary keeps the part delimiter from colliding with part contents.
    val boundary = UUID.randomUUID().toString()

    val textParts: MutableList<MultipartBody.Part> = arrayListOf()
    for (parameter in this.parameters) {
        val name = parameter.name
        val data = parameter.value
        val body = data.toRequestBody()
        textParts.add(MultipartBody.Part.createFormData(name, null, body))
    }

    val fileParts: MutableList<MultipartBody.Part> = arrayListOf()
    for (part in this.fileParts) {
        val name = part.name
        val fileName = part.filename
        val data = part.data
        val contentType = part.contentType
        // A null content type leaves the file part without its own Content-Type; a malformed one
        // makes toMediaType throw.
        val mediaType = contentType?.toMediaType()
        val body = data.toRequestBody(mediaType)
        fileParts.add(MultipartBody.Part.createFormData(name, fileName, body))
    }

    // Text parameters are sent before file parts, and each group keeps its input order.
    val bodyParts = textParts + fileParts

    return Request.Builder().apply {
        url(this@createMultipartPost.url)
        addHeaders(this@createMultipartPost.headers)
        method(
            "POST",
            MultipartBody.Builder(boundary).apply {
                setType(MultipartBody.FORM)
                bodyParts.forEach {
                    addPart(it)
                }
            }.build()
        )
    }.build()
}

/**
 * Creates an OkHttp [Request] for a POST operation using data from the receiver [HttpClientRequest].
 *
 * @return an OkHttp [Request] object configured for a POST operation.
 */
private fun HttpClientRequest.createPost(): Request {
    // Keys and values are filled together, so index i in both refers to the same parameter.
    // Duplicate names become repeated form fields.
    val keys: MutableList<String> = arrayListOf()
    val values: MutableList<String> = arrayListOf()
    for (parameter in this.parameters) {
        keys.add(parameter.name)
        values.add(parameter.value)
    }
    val body = FormBody.Builder().apply {
        for (i in keys.indices) {
            add(
                keys[i],
                values[i],
            )
        }
    }.build()
    return Request.Builder().apply {
        url(this@createPost.url)
        addHeaders(this@createPost.headers)
        method("POST", body)
    }.build()
}

/**
 * Creates an OkHttp [Request] for a raw POST operation using data from the receiver [HttpClientRequest].
 *
 * @return an OkHttp [Request] object configured for a raw POST operation with the specified URL, headers, body content, and content type.
 */
private fun HttpClientRequest.createRawPost(): Request {
    // A missing raw payload is sent as an empty body with the declared content type.
    val byteArray = this.rawData ?: ByteArray(0)
    return Request.Builder().apply {
        url(this@createRawPost.url)
        addHeaders(this@createRawPost.headers)
        method("POST", byteArray.toRequestBody(this@createRawPost.contentType.toMediaType()))
    }.build()
}

/**
 * Retrieves the integer code associated with the HTTP status code of a [Result],
 * or a default value if the result is an unsuccessful failure.
 */
internal val Result<Response>.statusCode: Int
    get() {
        // A failed result reports 0, the same value as HTTP_STATUS_CODE_FAILED_RECOVERABLE.
        var statusCode = 0
        val response = this.getOrNull()
        if (response != null) {
            // If the HTTP status code is available use that instead of the default behavior
            statusCode = response.code
        }
        return statusCode
    }

/**
 * A helper function to deliver a file download response.
 *
 * This function handles the process of downloading a file from an HTTP response body
 * to the path specified in the [CoreFileRequest].
 */
internal fun CoreFileRequest.handleFileDownload(responseBody: ResponseBody) {
    var statusCode = HTTP_STATUS_CODE_FAILED_RECOVERABLE
    var error: Throwable? = null
    var tempFile: File? = null
    try {
        val destinationFile = File(this.filePath)
        // An existing destination is never overwritten: the check throws, is caught below and
        // yields a non-recoverable status.
        check(!destinationFile.exists()) {
            "Destination download file already exists: ${destinationFile.absolutePath}"
        }
        check(destinationFile.parentFile?.exists() == true) {
            "File download path does not exist: ${destinationFile.parentFile}"
        }

        this.setTotalBytesToReceive(responseBody.contentLength())

        // The temporary file is created beside the destination, so the final renameTo stays within
        // one directory. A destination name shorter than three characters makes createTempFile
        // throw, and that is reported as a non-recoverable failure.
        tempFile = File.createTempFile(destinationFile.name, null, destinationFile.parentFile)
        responseBody.downloadToFile(tempFile) {
            this.setCurrentBytesReceived(it)
        }
        val renamed = tempFile.renameTo(destinationFile)
        if (!renamed) {
            throw IOException("Failed to rename temporary download file.")
        }
        statusCode = HTTP_STATUS_CODE_SUCCESS
    } catch (t: Throwable) {
        // Null only when the failure happened before the temporary file was created. Otherwise the
        // partial download is removed and the destination file is never created.
        if (tempFile != null) {
            tempFile.delete()
        }
        statusCode = HTTP_STATUS_CODE_FAILED_NONRECOVERABLE
        error = t
    } finally {
        // Runs exactly once on every path. The try either reaches the success code or throws into
        // the catch, which sets -1, so the initial recoverable value is never reported.
        this.handleResponse(
            data = null,
            eTag = HTTP_NO_ETAG,
            mimeType = responseBody.contentType(),
            statusCode = statusCode,
            networkError = error,
        )
    }
}

/**
 * Hands the outcome of a request to the core: the body [data], its [mimeType] and [eTag], the
 * [statusCode], and the [networkError] (if any) as the request context.
 */
internal fun CoreRequest.handleResponse(
    data: ByteArray?,
    eTag: String,
    mimeType: String?,
    statusCode: Int,
    networkError: Throwable?,
) {
    handleResponse(data, mimeType.orEmpty(), eTag, statusCode, networkError)
}

private fun Request.Builder.addHeaders(
    httpHeaders: Map<String, String>,
): Request.Builder {
    // addHeader appends rather than replaces, so headers already on the builder are kept.
    for (entry in httpHeaders) {
        this.addHeader(entry.key, entry.value)
    }
    return this
}

internal fun HttpClientRequest.toOkHttp(): Request {
    return when {
        this.httpOperation == HttpOperation.RawPost -> {
            this.createRawPost()
        }

        this.httpOperation == HttpOperation.MultipartPost -> {
            this.createMultipartPost()
        }

        this.httpOperation == HttpOperation.Post -> {
            this.createPost()
        }

        // Parameters are not sent for HEAD requests.
        this.httpOperation == HttpOperation.Head -> {
            Request.Builder()
                .method("HEAD", null)
                .url(this.url)
                .addHeaders(this.headers)
                .build()
        }

        else -> {
            val urlBuilder = this.url.toHttpUrl().newBuilder()
            for (parameter in parameters) {
                urlBuilder.addQueryParameter(parameter.name, parameter.value)
            }
            val httpUrl = urlBuilder.build()
            // Fall back to a POST when the full GET URL is too long.
            if (httpUrl.toString().toByteArray().size > MAX_BYTE_LENGTH_URL_GET) {
                // The POST is built from the original url, so the parameters travel in the form
                // body instead of the query. A URL that encodes to 2048 UTF-8 bytes takes this
                // path; one of 2047 bytes still goes out as GET.
                this.createPost()
            } else {
                // No method is set, so the builder's default of GET applies.
                Request.Builder()
                    .addHeaders(this.headers)
                    .url(httpUrl)
                    .build()
            }
        }
    }
}
