package com.sytenix.internal

import com.sytenix.License
import com.sytenix.LicenseLevel
import com.sytenix.exceptions.ArcGISException
import com.sytenix.internal.jni.CoreErrorType
import java.util.concurrent.CancellationException

/**
 * Returns true if editing portal content is allowed with the current license level,
 * false otherwise.
 */
val License.allowsEditingPortalContent
    get() = level != LicenseLevel.Lite

/**
 * Execute the suspending [block] if editing portal content is allowed with the current
 * license level, returning a [Result] to facilitate checked error handling.
 *
 * If editing resources is not supported, this function returns a `Result.failure()`
 * value with an [ArcGISException] with an error type of [CoreErrorType.LICENSINGUNLICENSEDFEATURE].
 *
 * A [CancellationException] thrown by [block] is rethrown rather than returned.
 *
 * @param block The suspending block to invoke
 * @return [Result]: either a `Result.success()` containing the return value of [block],
 * or a `Result.failure()` containing either:
 * * an [ArcGISException] with an error type of [CoreErrorType.LICENSINGUNLICENSEDFEATURE] if
 * editing portal content is not allowed with the current license level
 * * another [Throwable], if one is thrown by [block] for any other reason
 */
suspend fun <T> License.runIfEditingAllowed(

    block: suspend () -> T
): Result<T> =
    when {
        // Only the Lite level is refused; every other license level runs block.
        allowsEditingPortalContent -> try {
            Result.success(block())
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it reaches the coroutine machinery. Wrapping it in a
            // failure Result would let a cancelled caller carry on as if block had merely failed.
            throw e
        } catch (throwable: Throwable) {
            // Any other Throwable, including Errors, is returned as a failure value rather than
            // thrown.
            Result.failure(throwable)
        }
        else -> Result.failure(
            ArcGISException.create(
                CoreErrorType.LICENSINGUNLICENSEDFEATURE.value,
                "Attempt to use functionality that is not supported with the current " +
                        "license level. Editing portal content is not allowed with " +
                        "license level $level",
                null,
                null
            )
        )
    }
