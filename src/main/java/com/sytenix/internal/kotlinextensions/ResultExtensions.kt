package com.sytenix.internal.kotlinextensions

import java.io.Closeable
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.reflect.KClass

/**
 * Calls the specified function [block] and returns its encapsulated result if invocation was
 * successful, catching any Throwable exception that was thrown from the block function execution
 * and encapsulating it as a failure.
 *
 * This function differs from stdlib's [runCatching] in that it handles [CancellationException]
 * explicitly by rethrowing any thrown or returned [CancellationException].
 */
internal inline fun <V> runCatchingCancellable(block: () -> V): Result<V> {
    // runCatching also catches CancellationException, which would turn coroutine cancellation into
    // an ordinary failure. Rethrowing it keeps cancellation reaching the caller.
    val value = runCatching(block)
    value.exceptionOrNull()?.let { exception ->
        if (exception is CancellationException) {
            throw exception
        }
    }
    return value
}

/**
 * Calls the specified function [block] with `this` value as its receiver and returns its
 * encapsulated result if invocation was successful, catching any Throwable exception that was
 * thrown from the block function execution and encapsulating it as a failure.
 *
 * This function differs from stdlib's [runCatching] in that it handles [CancellationException]
 * explicitly by rethrowing any thrown or returned [CancellationException].
 */
internal inline fun <T, R> T.runCatchingCancellable(block: T.() -> R): Result<R> {
    val value = runCatching(block)
    value.exceptionOrNull()?.let { exception ->
        if (exception is CancellationException) {
            throw exception
        }
    }
    return value
}

/**
 * Returns this [Result] unchanged, unless it is a [failure][Result.isFailure] holding an
 * exception of type [T], in which case that exception is thrown.
 */
internal inline fun <reified T : Throwable, R> Result<R>.except(): Result<R> {
    // T is reified so the type check works at runtime. Subclasses of T are thrown as well.
    exceptionOrNull()?.let { exception ->
        if (exception is T) {
            throw exception
        }
    }
    return this
}

/**
 * Returns this [Result] unchanged, unless it is a [failure][Result.isFailure] holding an
 * exception that is not of type [T], in which case that exception is thrown.
 */
internal inline fun <R, reified T : Throwable> Result<R>.throwIfNot(): Result<R> {
    exceptionOrNull()?.let { exception ->
        if (exception !is T) {
            throw exception
        }
    }
    return this
}

/**
 * Transforms the value inside a [Result] to another value. The [block] will only be executed if
 * the [Result] is a success. If the [Result] is a failure, the original exception will be
 * propagated.
 *
 * This function differs from stdlib's [runCatching] in that it handles [CancellationException]
 * explicitly by rethrowing any thrown [CancellationException], and propagating the original
 * exception if the [Result] is a failure.
 */
internal inline fun <T, V> Result<T>.transform(block: T.() -> V): Result<V> {
    val transformed = if (isFailure) {
        // isFailure guarantees a non-null exception here, so the original exception is carried
        // over unchanged.
        Result.failure<V>(exceptionOrNull()!!)
    } else {
        // A success holding null makes !! throw NullPointerException, which is returned as a
        // failure.
        runCatching { block(getOrNull()!!) }
    }

    // This also rethrows a CancellationException carried in by a failed receiver, not only one
    // thrown by block.
    transformed.exceptionOrNull()?.let { exception ->
        if (exception is CancellationException) {
            throw exception
        }
    }
    return transformed
}

/**
 * Transforms the value inside a [Result] to another value. The [block] will only be executed if
 * the [Result] is a success. If the [Result] is a failure, the original exception will be
 * propagated.
 *
 * This function differs from stdlib's [runCatching] in that it handles [CancellationException]
 * explicitly by rethrowing any thrown [CancellationException], and unwrapping any [Result].
 */
internal inline fun <T, V> Result<T>.transformResult(block: T.() -> Result<V>): Result<V> =
    transform(block)
        .unwrap()

/**
 * Unwraps a [Result] to a [Result] that may be [Result.failure()]. If [Result] is success, then
 * it will return the [Result], else it will return [Result.failure].
 * A failure holding a [CancellationException] is rethrown.
 */
internal fun <V> Result<Result<V>>.unwrap(): Result<V> =
    getOrElse { exception ->
        if (exception is CancellationException) {
            throw exception
        }
        // Only the outer failure is checked. An inner Result is returned as it is, even a failure
        // holding CancellationException.
        Result.failure(exception)
    }

/**
 * Returns this [Result] unchanged, unless it is a failure whose exception is not an instance of
 * any of the given [exceptionClasses], in which case that exception is thrown.
 */
internal fun <R, T : Throwable> Result<R>.throwIfNotIn(
    vararg exceptionClasses: KClass<out T>
): Result<R>
{
    if (this.isFailure) {
        val throwableValue: Throwable = this.exceptionOrNull()!!
        // isInstance also matches subclasses. With no classes given, none is always true, so every
        // failure is thrown.
        if (exceptionClasses.none { it.isInstance(throwableValue) }) {
            throw throwableValue
        }
    }

    return this
}

/**
 * Calls the specified function [block] with `this` value as its receiver and returns its
 * encapsulated result if invocation was successful. Since no exception classes are given,
 * any exception thrown from the block function execution is thrown.
 */
internal inline fun <T, R, S : Throwable> T.runCatchingOnly(
    block: T.() -> R
): Result<R> =
    runCatching { block() }
        .throwIfNotIn<R, S>()

/**
 * Calls the specified function [block] with `this` value as its receiver and returns its
 * encapsulated result if invocation was successful, catching only the specified [Exception]s
 * that were thrown from the block function execution and encapsulating them as a failure.
 *
 * If the [block] throws an exception that is not specified in the [exceptionClasses],
 * it will be thrown.
 */
internal inline fun <T, R, S : Throwable> T.runCatchingOnly(
    vararg exceptionClasses: KClass<out S>,
    block: T.() -> R
): Result<R> =
    runCatching { block() }
        .throwIfNotIn(*exceptionClasses)

/**
 * Performs the given [block] with the [Result] as the receiver for the lambda, then closes the
 * [Closeable] held by the [Result] if it is a success.
 *
 * @param block the block of code to execute.
 */
@Throws(IOException::class)
internal inline fun <T : Closeable> Result<T>.use(block: Result<out T>.() -> Unit) {
    try {
        block.invoke(this)
    }
    finally {
        // This runs even when block throws, and a failure has nothing to close. If both block and
        // close throw, the exception from close is the one that propagates.
        getOrNull()?.close()
    }
}

/**
 * Transforms the [Closeable] held by a successful [Result] with [block], then closes it.
 * If the [Result] is a failure, the original exception is propagated.
 * Any thrown or returned [CancellationException] is rethrown.
 */
internal inline fun <T : Closeable, V> Result<T>.useTransforming(block: (T) -> V): Result<V> {
    try {
        val transformed = if (isFailure) {
            Result.failure<V>(exceptionOrNull()!!)
        } else {
            runCatching { block(getOrNull()!!) }
        }

        transformed.exceptionOrNull()?.let { exception ->
            if (exception is CancellationException) {
                throw exception
            }
        }
        return transformed
    } finally {
        // Closing happens before the caller sees the result, so the returned value must not need
        // the Closeable to stay open. This also runs when a CancellationException is rethrown.
        getOrNull()?.close()
    }
}
