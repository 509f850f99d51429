/*
 * Suspends the caller until the core request reports a cancel request through its callback, then
 * resumes with Unit.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreCancelRequestCallbackListener
import com.sytenix.internal.jni.CoreRequest
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun CoreRequest.awaitCancellation() {
    suspendCancellableCoroutine { continuation ->
        val cancelRequestCallback = CoreCancelRequestCallbackListener {
            continuation.resume(Unit)
        }
        setCancelRequestCallback(cancelRequestCallback)

        continuation.invokeOnCancellation {
            // Detaches the listener when the waiting coroutine is cancelled first.
            setCancelRequestCallback(null)
        }
    }
}
