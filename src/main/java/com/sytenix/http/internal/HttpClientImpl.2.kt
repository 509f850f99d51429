package com.sytenix.http.internal

import com.sytenix.exceptions.OperationCancelledException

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
