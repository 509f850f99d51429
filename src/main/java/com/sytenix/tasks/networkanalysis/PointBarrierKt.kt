/*
 * Wraps a point barrier's native object in a generic CoreElement for internal use.
 */
@file:JvmName("PointBarrierKt")

package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreElement

internal val PointBarrier.coreElementForPointBarrier: CoreElement get() = CoreElement.fromPointBarrier(corePointBarrier)
