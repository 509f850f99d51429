package com.sytenix.internal.collections

import com.sytenix.internal.jni.CoreArray
import com.sytenix.internal.jni.CoreElement

/**
 * Converts a [CoreArray] to a [List] as defined by the JVM.
 */
// TODO: find a way to close elements as appropriate
internal fun <E> CoreArray?.convertToPublic(): List<E> = if (this != null) ListImpl(this) else emptyList()

/**
 * Built from the coreArray this list wraps, not from its converted elements.
 */
internal fun ListImpl<*>.getCoreElementForArray(): CoreElement = CoreElement.fromArray(coreArray)
