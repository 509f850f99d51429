@file:JvmName("ItemResourceCacheKt")

package com.sytenix.tasks.exportvectortiles

import com.sytenix.internal.jni.CoreElement

/**
 * Returns the [CoreElement] that this [ItemResourceCache] wraps.
 */
public val ItemResourceCache.coreElementForItemResourceCache: CoreElement
    get() = CoreElement.fromItemResourceCache(coreItemResourceCache)
