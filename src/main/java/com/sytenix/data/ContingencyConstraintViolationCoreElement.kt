@file:JvmName("ContingencyConstraintViolationKt")

package com.sytenix.data

import com.sytenix.internal.jni.CoreElement

/**
 * The internal CoreElement representation of this ContingencyConstraintViolation.
 */
public val ContingencyConstraintViolation.coreElementForContingencyConstraintViolation: CoreElement
    get() = CoreElement.fromContingencyConstraintViolation(coreContingencyConstraintViolation)
