package com.sytenix.internal.javaextensions

import java.io.IOException

/**
 * Casts the [Throwable] to an [IOException] if it is one, otherwise wraps it in one.
 */
internal fun Throwable.toIOException() = if (this is IOException) this else IOException(this)
