@file:JvmName("ContingentValueKt")

package com.sytenix.data

import com.sytenix.internal.jni.CoreElement

/**
 * The internal CoreElement representation of this ContingentValue.
 */
public val ContingentValue.coreElementForContingentValue: CoreElement
    get() = CoreElement.fromContingentValue(coreContingentValue)
