@file:JvmName("ServiceAreaPolygonKt")

package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreElement

/** Wraps this polygon in a core element. */
internal val ServiceAreaPolygon.coreElementForServiceAreaPolygon: CoreElement
    get() = CoreElement.fromServiceAreaPolygon(coreServiceAreaPolygon)
