@file:JvmName("RouteKt")

package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreElement

/**
 * Returns a CoreElement constructed from this [Route].
 */
internal val Route.coreElementForRoute: CoreElement
  get() = CoreElement.fromRoute(coreRoute)
