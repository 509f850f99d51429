package com.sytenix.http.internal

import com.sytenix.exceptions.OperationCancelledException
import com.sytenix.http.internal.ntlm.NtlmInterceptor
import com.sytenix.httpcore.internal.AuthenticationDispatcher
import com.sytenix.httpcore.internal.HttpClient
import com.sytenix.httpcore.internal.HttpClientRequest
import com.sytenix.httpcore.internal.HttpClientResponse
import com.sytenix.httpcore.internal.NetworkAuthenticationResettable
import okhttp3.Cache
import okhttp3.Callback
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.net.CookieManager
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * An implementation of the [HttpClient] interface.
 *
 * ## Class builder
 *
 * ```
 * HttpClientImpl.Builder(authenticationDispatcher)
 * .cache(cacheDir, cacheMaxSizeBytes)
 * .build()
 * ```
 */
internal class HttpClientImpl private constructor(builder: Builder) : HttpClient,
    NetworkAuthenticationResettable {

    private val authenticationDispatcher: AuthenticationDispatcher

    private val cacheControl: Cache?

    /**
     * Used to configure the cookies sent to the server.
     */
    private val cookieManager: CookieManager

    /**
     * Mutable because resetNetworkAuthentication swaps in a rebuilt client.
     */
    private var okHttpClient: OkHttpClient

    init {
        this.authenticationDispatcher = builder.authenticationDispatcher

        this.cookieManager = CookieManager()

        // Clear any entries already stored in the cache.
        builder.cache?.evictAll()

        this.cacheControl = builder.cache

        val okHttpBuilder = OkHttpClient.Builder()

        // Restrict the client to HTTP/1.1.
        okHttpBuilder.protocols(listOf(Protocol.HTTP_1_1))

        okHttpBuilder.addInterceptor(NtlmInterceptor(this.authenticationDispatcher))

        this.okHttpClient = okHttpBuilder.configureSslSocketFactory(this.authenticationDispatcher)
            .configureCookieStore(
                this.cookieManager
            ).cache(this.cacheControl)
            .build()
    }

    data class Builder(val authenticationDispatcher: AuthenticationDispatcher) {

        /**
         * The diskLRU cache for caching HTTP requests.
         */
        internal var cache: Cache? = null

        /**
         * Set the Cache object to be used to caches the http responses from the client call.
         */
        fun cache(directory: File, maxSize: Long) = apply {
            cache = Cache(
                directory,
                maxSize
            )
        }

        fun build() = HttpClientImpl(this)
    }

    override suspend fun execute(
        request: HttpClientRequest,
    ): Result<HttpClientResponse> {
        val result = runCatching {
            awaitResponse(request)
        }.onFailure {
            // runCatching would otherwise swallow cancellation and return it as an ordinary
            // failure. Rethrowing lets the caller's coroutine cancel normally.
            if (it is kotlinx.coroutines.CancellationException) {
                throw it
            }
        }
        return result
    }

    private suspend fun awaitResponse(request: HttpClientRequest): HttpClientResponse =
        suspendCancellableCoroutine { cont ->
            val call = okHttpClient.newCall(request.toOkHttp())
            // Cancelling the coroutine aborts the network call. The resulting onFailure resume is
            // ignored once the continuation is cancelled.
            cont.invokeOnCancellation {
                call.cancel()
            }
            call.enqueue(
                object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        cont.resumeWithException(e.unwrapIfCausedByOperationCancelledException())
                    }

                    override fun onResponse(call: Call, response: Response) {
                        val response = HttpClientResponseImpl(request, response)
                        // If the coroutine was cancelled before this resume takes effect, the
                        // response is closed so its connection is released.
                        cont.resume(response) { response.close() }
                    }
                }
            )
        }

    /**
     * Tells this client that is not in use any more.
     */
    private fun shutDown() {
        // The executor stops taking new calls, but calls already running are allowed to finish.
        okHttpClient.dispatcher.executorService.shutdown();
    }

    override fun close() {
        resetNetworkAuthentication()
        shutDown()
        // The cache is closed last, after the dispatcher has stopped accepting new calls.
        okHttpClient.cache?.close()
    }

    /**
     * A method to reset the network authentication.
     */
    override fun resetNetworkAuthentication() {
        // Close idle pooled connections
        okHttpClient.connectionPool.evictAll()
        // Clear cookies
        cookieManager.cookieStore.removeAll()

        // Rebuild the client with a freshly configured SSL socket factory.
        okHttpClient = okHttpClient.newBuilder()
            .configureSslSocketFactory(authenticationDispatcher)
            .build()
    }
}

/**
 * Returns the first [OperationCancelledException] found in the cause chain of [throwable],
 * or null if there is none.
 */
private fun unwrapCauseIfOperationCancelledException(throwable: Throwable): Throwable? {
    // Only causes are examined, never the receiver itself, so an OperationCancelledException with
    // no cancelled cause below it yields null.
    val cause = throwable.cause
    if (cause != null) {
        val resultCause = if (cause is OperationCancelledException) {
            cause
        } else {
            unwrapCauseIfOperationCancelledException(cause)
        }

        if (resultCause != null) {
            return resultCause
        }
    }
    return null
}

/**
 * Unwraps the cause if it is an [OperationCancelledException], otherwise recursively unwraps
 * the cause of the cause. If the cause is not or does not derive from an [OperationCancelledException],
 * return the input [Throwable] which may have no cause.
 */
internal fun Throwable.unwrapIfCausedByOperationCancelledException(): Throwable {
    // Falls back to the receiver when no cause anywhere in the chain is an
    // OperationCancelledException.
    return unwrapCauseIfOperationCancelledException(this) ?: this
}
