package com.sytenix.internal

import com.sytenix.internal.jni.CoreError

/**
 * A factory to convert [CoreError] errors to a Kotlin [Throwable].
 */
internal object ErrorFactory {

    /**
     * Creates a Kotlin [Throwable] from a core error handle.
     *
     * @return a [Throwable] object
     */
    @JvmStatic
    fun createThrowableFromCoreError(coreErrorHandle: Long): Throwable {
        // Gives a raw handle the same domain and code mapping as any other core error.
        val coreError = CoreError.createCoreErrorFromHandle(coreErrorHandle)
        return coreError.convertToPublic()
    }
}
