package com.sytenix.httpcore

import com.sytenix.httpcore.internal.AuthenticationDispatcher
import com.sytenix.httpcore.internal.HttpClient
import com.sytenix.httpcore.internal.NetworkAuthenticationResettable
import com.sytenix.httpcore.internal.toHttpClientRequest
import java.io.Closeable
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A basic HTTP client for ArcGIS requests.
 */
public class ArcGISHttpClient private constructor(builder: Builder) : Closeable {

    /**
     * Data class that represents an HTTP header.
     *
     * @property name The name of the header
     * @property value The value of the header
     */
    public data class Header(
        val name: String,
        val value: String
    )

    /**
     * Builder that can be used to create an [ArcGISHttpClient].
     */
    internal data class Builder(
        /**
         * The actual HTTP client responsible for performing the request execution.
         */
        var httpClient: HttpClient,

        public val authenticationDispatcher: AuthenticationDispatcher,

    ) {
        /**
         * Builds the [ArcGISHttpClient] with the values configured on this builder.
         */
        public fun build(): ArcGISHttpClient = ArcGISHttpClient(this)
    }

    private val httpClient: HttpClient = builder.httpClient

    /**
     * List of additional headers that will be added to all [Request]s sent to this client.
     */
    internal val additionalHeaders: MutableList<Header> = CopyOnWriteArrayList()
    internal val authenticationDispatcher: AuthenticationDispatcher

    init {
        authenticationDispatcher = builder.authenticationDispatcher
        // Clearing the network credential store also drops any network authentication state the
        // HTTP client has cached, so old credentials are not reused.
        authenticationDispatcher.onNetworkCredentialStoreCleared = {
            clearNetworkAuthenticationState()
        }
    }

    /**
     * Only clients that implement NetworkAuthenticationResettable are reset. Any other client is
     * left as it is.
     */
    private fun clearNetworkAuthenticationState() {
        (httpClient as? NetworkAuthenticationResettable)?.resetNetworkAuthentication()
    }

    /**
     * Adds an additional request header that will be added to the HTTP request.
     *
     * @param name the name of the header.
     * @param value the value of the header.
     */
    public fun addAdditionalRequestHeader(name: String, value: String) {
        // Duplicates are kept. When they are applied, a later header with the same name overwrites
        // an earlier one.
        additionalHeaders.add(Header(name, value))
    }

    public override fun close() {
        // Closing this client closes the underlying HTTP client.
        httpClient.close()
    }

    /**
     * Executes the given [request], and returns a [Result] representing either
     * success or failure.
     */
    internal suspend fun execute(request: Request): Result<Response> = runCatching {
        // Add the client headers onto the request.
        request.applyAdditionalHeaders(additionalHeaders)

        // Map our [Request] interface to the underlying HttpClient's one.
        val httpRequest = request.toHttpClientRequest()

        // getOrThrow turns a failed execution into an exception, and runCatching turns it back
        // into a failed Result.
        val httpClientResponse = httpClient.execute(httpRequest).getOrThrow()

        Response(request, httpClientResponse)
    }
        // rethrow any CancellationExceptions instead of returning them as a failure
        .onFailure {
            // runCatching also catches cancellation. It is rethrown so that cancelling the
            // coroutine is not reported as an ordinary request failure.
            if (it is CancellationException) throw it
        }
}
