package com.sytenix.http.internal

import com.sytenix.httpcore.FilePart
import com.sytenix.httpcore.HttpOperation
import com.sytenix.httpcore.Request
import com.sytenix.httpcore.RequestParameter
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreDictionary
import com.sytenix.internal.jni.CoreRequest
import com.sytenix.internal.jni.CoreRequestType
import com.sytenix.internal.jni.CoreTileRequest

/**
 * Open class that wraps a Runtime Core request.
 */
internal open class RtcRequest(private val coreRequest: CoreRequest) : Request(coreRequest) {

    // The url of the request.
    override val url: String by lazy { coreRequest.uri }

    // Parameters for a GET, POST or RawPost request.
    private val _parameters: MutableList<RequestParameter> = initializeParams()

    /**
     * Computed eagerly at construction, unlike the lazy properties. Repeated reads return the same
     * list.
     */
    override val parameters: MutableList<RequestParameter>
        get() = _parameters

    // HTTP headers for the request.
    override val headers: MutableMap<String, String> = coreRequest.headers.convertToPublic()

    // The HTTP operation type of the request.
    override val httpOperation: HttpOperation by lazy {
        coreRequest.httpOperation.convertToPublic()
    }

    // Content type for a RawPost request.
    override val contentType: String by lazy { coreRequest.contentType }

    // Raw data for a RawPost request.
    override val rawData: ByteArray? by lazy {
        // Only RawPost requests expose raw data. Other operations yield null even when the core
        // request has a body.
        if (httpOperation == HttpOperation.RawPost) coreRequest.body?.byteArray else null
    }

    // List of file parts for a Multipart request.
    override val fileParts: List<FilePart> by lazy {
        // use releases the native vector once the attachments have been copied into a Kotlin list.
        coreRequest.attachments.use { vector ->
            val attachmentList = mutableListOf<FilePart>()
            for (idx in 0 until vector.size) {
                // An attachment without data gets an empty array instead of null.
                vector.at(idx).valueAsRequestAttachment.let { part ->
                    attachmentList.add(
                        FilePart(
                            part.parameterName,
                            part.contentType,
                            part.fileName,
                            part.data.byteArray ?: byteArrayOf()
                        )
                    )
                }
            }
            attachmentList
        }
    }

    private fun CoreDictionary.convertToRequestParameters(): MutableList<RequestParameter> {
        // Map keys are unique, so each key produces exactly one parameter, and the order follows
        // the map's iteration.
        val dict: Map<String, String> = convertToPublic()
        val parameters = mutableListOf<RequestParameter>()

        dict.forEach{ entry -> parameters.add(RequestParameter(entry.key, entry.value)) }

        return parameters
    }

    private fun initializeParams(): MutableList<RequestParameter> {
        return coreRequest.parameters.convertToRequestParameters()
    }

    companion object {
        /**
         * Creates the appropriate RtcRequest instance.
         *
         * @param coreRequest The SDK's request instance.
         * @return The appropriate request instance.
         */
        fun create(coreRequest: CoreRequest): RtcRequest {
            // The cast relies on TILEREQUEST meaning the instance is a CoreTileRequest. Any other
            // type gets the plain wrapper.
            return when (coreRequest.objectType) {
                CoreRequestType.TILEREQUEST -> RtcTileRequest(coreRequest as CoreTileRequest)
                else -> RtcRequest(coreRequest)
            }
        }
    }
}
