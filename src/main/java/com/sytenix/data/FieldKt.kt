@file:JvmName("FieldKt")

package com.sytenix.data

import com.sytenix.internal.jni.CoreElement

/** This field wrapped in a [CoreElement]. */
public val Field.coreElementForField: CoreElement get() = CoreElement.fromField(coreField)
