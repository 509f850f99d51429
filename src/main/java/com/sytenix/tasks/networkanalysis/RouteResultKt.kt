@file:JvmName("RouteResultKt")

package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreElement

/**
 * Returns a CoreElement constructed from this [RouteResult].
 */
internal val RouteResult.coreElementForRouteResult: CoreElement
  get() = CoreElement.fromRouteResult(coreRouteResult)
