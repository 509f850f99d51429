package app.core

/**
 * Represents an error response that indicates a failure in network communication.
 *
 * This data class is used to encapsulate details about the failure, including the original
 * API request that resulted in the error. It implements the [FailureResponse] interface.
 *
 * @property errorMessage An optional message describing the error that occurred.
 * @property originalRequest The [ApiRequest] that initiated the network communication that ultimately failed.
 */
internal data class NetworkCommunicationFailureResponseError(
    override val errorMessage: String?,
    val originalRequest: ApiRequest
) : FailureResponse
