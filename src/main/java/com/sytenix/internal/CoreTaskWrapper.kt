package com.sytenix.internal

import com.sytenix.internal.jni.CoreCompletedCallbackListener
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreTask
import com.sytenix.internal.wrapping.WrapperCachingFactory
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Wraps a [CoreTask] so that its result can be awaited from a coroutine.
 */
internal class CoreTaskWrapper(
    val coreTask: CoreTask,
    addToCache: Boolean,
) {

    /**
     * The callback registered with the task to be notified when it completes.
     *
     * This field is only assigned once [await] is called, so it is declared late init.
     */
    private lateinit var callback: CoreCompletedCallbackListener

    init {
        if (addToCache) {
            // Registration happens in the constructor, so a cached wrapper exists before any await
            // call.
            Factory.cache(coreTask, this)
        }
    }

    /**
     * Sets a completed callback, waits for the task to complete, then converts its result with
     * [convert] and returns it.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> await(convert: (CoreElement) -> T = { Unit as T }): T =
        suspendCancellableCoroutine { cont ->
            try {
                // The guard flag belongs to this call, so each await call's continuation is
                // resumed once by its own completion.
                val hasListenerBeenCalled = AtomicBoolean(false)
                callback = object : CoreCompletedCallbackListener() {
                    override fun completed() {
                        // We only want to resolve the continuation once.
                        if (!hasListenerBeenCalled.getAndSet(true)) {
                            // Failures from get or convert resume the coroutine with that
                            // exception instead of escaping the completion callback.
                            try {
                                // resume with the converted error if the task failed.
                                coreTask.error?.let { error ->
                                    cont.resumeWithException(error.convertToPublic())
                                }
                                    // extract the core element from the task
                                    ?: coreTask.get().use {
                                        // use closes the element once convert returns, so convert
                                        // must copy out anything it needs.
                                        cont.resume(convert(it))
                                    }
                            } catch (e: Throwable) {
                                // on a thrown exception resume the coroutine with an exception
                                cont.resumeWithException(e)
                            }
                        }
                    }
                }
                coreTask.setTaskCompletedCallback(callback)
                cont.invokeOnCancellation {
                    // Cancelling the coroutine cancels the task too.
                    coreTask.cancel()
                }
            } catch (e: Throwable) {
                // If registration throws, the coroutine fails at once rather than staying
                // suspended.
                cont.resumeWithException(e)
            }
        }

    /**
     * Waits for the task to complete, for tasks whose result is not used.
     */
    suspend fun await(): Unit = await { Unit }

    /**
     * Factory class containing cache and creation utilities.
     */
    internal object Factory :
        WrapperCachingFactory<CoreTask, CoreTaskWrapper>(::CoreTaskWrapper)
}
