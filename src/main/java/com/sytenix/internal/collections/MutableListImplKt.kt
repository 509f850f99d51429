@file:JvmName("MutableListImplKt")

package com.sytenix.internal.collections

import com.sytenix.internal.jni.CoreVector

/** Converts a [CoreVector] to a Kotlin [MutableListImpl]. */
internal fun <E> CoreVector.convertToPublic(): MutableListImpl<E> {
  return MutableListImpl(this)
}

/**
 * Builds a mutable list of the given [size] filled with null values.
 */
internal fun <E> mutableListOfNull(size: Int = 0): MutableList<E?> {
  // Capacity alone leaves the list empty. The nulls give it size real slots, so indexed set works.
  val list = ArrayList<E?>(size)
  repeat(size) { list.add(null) }
  return list
}
