/*
 * Lets internal code get a CoreElement built from a TrackingStatus's core object.
 */
@file:JvmName("TrackingStatusKt")

package com.sytenix.navigation

import com.sytenix.internal.jni.CoreElement

internal val TrackingStatus.coreElementForTrackingStatus: CoreElement
    get() = CoreElement.fromTrackingStatus(coreTrackingStatus)
