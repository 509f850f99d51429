package com.sytenix.internal.kotlinextensions

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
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
