@file:JvmName("RouteParametersKt")

package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreElement

/**
 * Returns a CoreElement constructed from this [RouteParameters].
 */
internal val RouteParameters.coreElementForRouteParameters: CoreElement
  get() = CoreElement.fromRouteParameters(coreRouteParameters)
