/*
 * Wraps a polygon barrier's native object in a generic CoreElement for internal use.
 */
@file:JvmName("PolygonBarrierKt")

package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreElement

internal val PolygonBarrier.coreElementForPolygonBarrier: CoreElement get() = CoreElement.fromPolygonBarrier(corePolygonBarrier)
