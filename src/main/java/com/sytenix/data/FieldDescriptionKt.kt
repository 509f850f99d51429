@file:JvmName("FieldDescriptionKt")

package com.sytenix.data

import com.sytenix.internal.jni.CoreElement

/**
 * This field description wrapped in a [CoreElement].
 */
public val FieldDescription.coreElementForFieldDescription: CoreElement get() = CoreElement.fromFieldDescription(coreFieldDescription)
