package com.sytenix.internal.kotlinextensions

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/**
 * Constructs a new [CoroutineScope] using [SupervisorJob], [Dispatchers.Default], and
 * a [CoroutineExceptionHandler] that throws the exception.
 *
 * @see kotlinx.coroutines.MainScope
 */
internal fun createSupervisorScope(
    coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default,
    exceptionHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        throw throwable
    }
) = CoroutineScope(SupervisorJob() + coroutineDispatcher + exceptionHandler)

/**
 * Like [createSupervisorScope], but the scope's [SupervisorJob] is a child of [parent], so
 * cancelling [parent] cancels everything launched in the scope.
 */
internal fun createSupervisorScope(parent: Job) = CoroutineScope(
    SupervisorJob(parent) + Dispatchers.Default + CoroutineExceptionHandler { _, throwable -> throw throwable }
)
