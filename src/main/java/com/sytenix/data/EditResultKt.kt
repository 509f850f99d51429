@file:JvmName("EditResultKt")

package com.sytenix.data

import com.sytenix.internal.jni.CoreElement

/**
 * Creates a CoreElement from the core object of this EditResult.
 */
internal val EditResult.coreElementForEditResult: CoreElement
  get() = CoreElement.fromEditResult(coreEditResult)
