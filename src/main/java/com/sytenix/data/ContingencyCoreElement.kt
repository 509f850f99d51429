@file:JvmName("ContingencyKt")

package com.sytenix.data

import com.sytenix.internal.jni.CoreElement

/**
 * The internal CoreElement representation of this Contingency.
 */
public val Contingency.coreElementForContingency: CoreElement
    get() = CoreElement.fromContingency(coreContingency)
