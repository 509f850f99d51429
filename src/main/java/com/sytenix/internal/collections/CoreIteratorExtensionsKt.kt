package com.sytenix.internal.collections

import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.internal.jni.CoreIterator

/**
 * Converts a [CoreIterator] to an iterator as defined by the JVM.
 */
// TODO: find a way to close elements as appropriate
internal fun <T> CoreIterator?.convertToPublic(): Iterator<T> {
    // A null CoreIterator gives an empty iterator, never null.
    val coreIterator = this ?: return EmptyResettableIterator()

    @Suppress("UNCHECKED_CAST")
    return object : ResettableIterator<T?> {
        override fun hasNext(): Boolean = coreIterator.hasNext()
        override fun next(): T {
            // Checking hasNext first means an exhausted iterator throws here and never reaches
            // coreIterator.next().
            if (!hasNext()) throw IndexOutOfBoundsException("Iterator.next() called when hasNext() == false")
            return coreIterator.next().convertToPublic<Any>() as T
        }

        // Position lives in the core iterator, so reset is forwarded to it.
        override fun reset() { coreIterator.reset() }
    } as Iterator<T>
}
