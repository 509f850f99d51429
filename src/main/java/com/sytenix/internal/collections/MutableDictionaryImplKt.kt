@file:JvmName("MutableDictionaryImplKt")

package com.sytenix.internal.collections

import com.sytenix.internal.jni.CoreDictionary

/**
 * Converts a [CoreDictionary] to a Kotlin [MutableDictionaryImpl].
 */
internal fun <K : Any, V> CoreDictionary.convertToPublic(): MutableDictionaryImpl<K, V> =
    MutableDictionaryImpl(this)
