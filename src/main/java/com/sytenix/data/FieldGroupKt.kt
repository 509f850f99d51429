@file:JvmName("FieldGroupKt")

package com.sytenix.data

import com.sytenix.internal.jni.CoreElement

/** This field group wrapped in a [CoreElement]. */
public val FieldGroup.coreElementForFieldGroup: CoreElement get() = CoreElement.fromFieldGroup(coreFieldGroup)
