@file:JvmName("CodedValueKt")

package com.sytenix.data

import com.sytenix.internal.jni.CoreElement

/**
 * The [CoreElement] associated with a [CodedValue] instance.
 *
 * The [CodedValue] is converted to its core representation using the
 * [CoreElement.fromCodedValue] method.
 */
public val CodedValue.coreElementForCodedValue: CoreElement
  get() = CoreElement.fromCodedValue(coreCodedValue)
