@file:JvmName("LocationKt")

package com.sytenix.location

import com.sytenix.internal.jni.CoreElement

/**
 * This [Location] as a [CoreElement].
 *
 */
internal val Location.coreElementForLocation: CoreElement
    get() = CoreElement.fromLocation(coreLocation)
