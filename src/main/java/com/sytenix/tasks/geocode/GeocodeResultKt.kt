@file:JvmName("GeocodeResultKt")

package com.sytenix.tasks.geocode

import com.sytenix.internal.jni.CoreElement

/**
 * Converts GeocodeResult to a [CoreElement] type.
 */
internal val GeocodeResult.coreElementForGeocodeResult: CoreElement
    get() = CoreElement.fromGeocodeResult(coreGeocodeResult)
