/*
 * Runs coroutines launched in this scope on one dedicated background thread, one at a time. The
 * supervisor job keeps a failing child from cancelling its siblings, and the exception handler
 * logs each uncaught child failure and then forwards it to exceptionReporter when one is set.
 */
package app.core

import java.util.concurrent.Executors
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import com.braze.support.BrazeLogger
import com.braze.support.BrazeLogger.brazelog

/**
 * Provides single threaded scope for running coroutines there.
 */
object ParallelScope : CoroutineScope {
    /**
     * Null by default, in which case failures are only logged.
     */
    var exceptionReporter: EventBus? = null
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Any exception thrown while logging or publishing is swallowed, so the handler itself
            // never throws.
            try {
                ParallelScope.brazelog(BrazeLogger.Priority.D, exception) { "Child job of LimitedParallelismCoroutineScope got exception: $exception" }
                exceptionReporter?.publish(exception, Throwable::class.java)
            } catch (ignore: Exception) {
            }
        }
    }
    private val dispatcher: CoroutineDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher().limitedParallelism(1)
    private val context = dispatcher + exceptionHandler + SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = context
}
