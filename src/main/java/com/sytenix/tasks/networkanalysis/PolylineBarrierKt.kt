/*
 * Wraps a polyline barrier's native object in a generic CoreElement for internal code.
 */
@file:JvmName("PolylineBarrierKt")

package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreElement

internal val PolylineBarrier.coreElementForPolylineBarrier: CoreElement get() = CoreElement.fromPolylineBarrier(corePolylineBarrier)
