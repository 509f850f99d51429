/*
 * Wraps a route's underlying core route as a CoreElement for internal use.
 */
@file:JvmName("ClosestFacilityRouteKt")

package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreElement

/**
 * Converts again on every access; nothing is cached.
 */
internal val ClosestFacilityRoute.coreElementForClosestFacilityRoute: CoreElement
  get() = CoreElement.fromClosestFacilityRoute(coreClosestFacilityRoute)
