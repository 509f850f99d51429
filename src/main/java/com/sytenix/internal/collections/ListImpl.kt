/*
 * Presents a CoreArray as a read-only List whose elements are converted to public types on first
 * access and then cached.
 */
package com.sytenix.internal.collections

import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.internal.jni.CoreArray

internal class ListImpl<E>(internal val coreArray: CoreArray) : AbstractList<E>() {
    /**
     * Each index has one lazy value, so an element is fetched and converted at most once; a null
     * element throws when it is read.
     */
    private val backingList = List(size) {
        lazy {
            val pos = it
            var list = coreArray.at(pos.toLong())

            list.use { coreElement ->
                (coreElement?.convertToPublic<Any>()
                    ?: throw IllegalStateException("Elements of underlying CoreArray must not be null.")) as E
            }
        }
    }

    override val size: Int
        get() = coreArray.getSize().toInt()

    override fun get(index: Int): E = backingList[index].value
}
