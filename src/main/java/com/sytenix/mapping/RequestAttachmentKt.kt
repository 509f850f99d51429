/*
 * Converts a RequestAttachment into a CoreElement built from the core attachment it wraps.
 */
@file:JvmName("RequestAttachmentKt")

package com.sytenix.mapping

import com.sytenix.internal.jni.CoreElement

/**
 * JvmSynthetic hides this getter from Java callers.
 */
@get:JvmSynthetic
internal val RequestAttachment.coreElementForRequestAttachment: CoreElement
  get() = CoreElement.fromRequestAttachment(coreRequestAttachment)
