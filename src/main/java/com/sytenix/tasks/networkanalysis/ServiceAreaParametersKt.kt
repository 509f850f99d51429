@file:JvmName("ServiceAreaParametersKt")

package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreElement

/** Wraps these parameters in a core element. */
internal val ServiceAreaParameters.coreElementForServiceAreaParameters: CoreElement
    get() = CoreElement.fromServiceAreaParameters(coreServiceAreaParameters)
