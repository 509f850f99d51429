@file:JvmName("CodedValueDescriptionKt")

package com.sytenix.data

import com.sytenix.internal.jni.CoreElement

/**
 * The [CoreElement] associated with a [CodedValueDescription] instance.
 *
 * The [CodedValueDescription] is converted to its core representation using the
 * [CoreElement.fromCodedValueDescription] method.
 */
public val CodedValueDescription.coreElementForCodedValueDescription: CoreElement
  get() = CoreElement.fromCodedValueDescription(coreCodedValueDescription)
