/*
 * Converts a service area result to a core element on every read.
 */
@file:JvmName("ServiceAreaResultKt")

package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreElement

internal val ServiceAreaResult.coreElementForServiceAreaResult: CoreElement
    get() = CoreElement.fromServiceAreaResult(coreServiceAreaResult)
