@file:JvmName("ServiceAreaFacilityKt")

package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreElement

/**
 * Returns the [CoreElement] for Kotlin usage from a [ServiceAreaFacility].
 */
public val ServiceAreaFacility.coreElementForServiceAreaFacility: CoreElement
    get() = CoreElement.fromServiceAreaFacility(this.coreServiceAreaFacility)
