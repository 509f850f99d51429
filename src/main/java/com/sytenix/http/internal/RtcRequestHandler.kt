/*
 * Runs a native core request through the HTTP client: the core request is converted to a Request,
 * executed, and its result handed back through handleResponse. A watcher coroutine cancels the
 * whole scope if the core request is cancelled first. Any thrown error, including that
 * cancellation, is reported to the request as a failed result.
 */
package com.sytenix.http.internal

import com.sytenix.httpcore.ArcGISHttpClient
import com.sytenix.httpcore.Request
import com.sytenix.internal.coreextensions.awaitCancellation
import com.sytenix.internal.jni.CoreRequest
import java.io.Closeable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal class RtcRequestHandler(
    private val arcGISHttpClient: ArcGISHttpClient
) {

    suspend fun handleRequest(coreRequest: CoreRequest) {
        coreRequest.use {
            var request: Request = coreRequest.toApiRequest()
            try {
                coroutineScope {
                    // Cancels the whole request scope once the core request is cancelled.
                    val job = launch(Dispatchers.IO) {
                        coreRequest.awaitCancellation()
                        this@coroutineScope.cancel("Network request has been cancelled: ${coreRequest.uri}")
                    }
                    val result = arcGISHttpClient.execute(request)
                    try {
                        request.handleResponse(result)
                        // Stops the cancellation watcher once the response is delivered; otherwise
                        // coroutineScope would keep waiting on it.
                        job.cancel()
                    } finally {
                        if (result.isSuccess) {
                            // In case of a Response, ensure we close its underlying content.
                            (result.getOrNull() as Closeable?)?.close()
                        }
                    }
                }
            } catch (t: Throwable) {
                request.handleResponse(Result.failure(t))
            }
        }
    }
}
