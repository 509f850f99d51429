/*
 * Exposes a label stack separator as a generic core element.
 */
@file:JvmName("LabelStackSeparatorKt")

package com.sytenix.mapping.labeling

import com.sytenix.internal.jni.CoreElement

/**
 * Runs the core conversion on every read; nothing is cached here.
 */
internal val LabelStackSeparator.coreElementForLabelStackSeparator: CoreElement
  get() = CoreElement.fromLabelStackSeparator(
    coreLabelStackSeparator,
  )
