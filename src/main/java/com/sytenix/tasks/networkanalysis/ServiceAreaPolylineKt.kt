/*
 * Converts a service area polyline to a core element on every property read.
 */
@file:JvmName("ServiceAreaPolylineKt")

package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreElement

internal val ServiceAreaPolyline.coreElementForServiceAreaPolyline: CoreElement
    get() = CoreElement.fromServiceAreaPolyline(coreServiceAreaPolyline)
