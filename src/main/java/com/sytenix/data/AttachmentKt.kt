@file:JvmName("AttachmentKt")

package com.sytenix.data

import com.sytenix.internal.jni.CoreElement

/**
 * The [CoreElement] associated with an [Attachment] instance.
 *
 * The [Attachment] is converted to its core representation using the
 * [CoreElement.fromAttachment] method.
 */
public val Attachment.coreElementForAttachment: CoreElement
  get() = CoreElement.fromAttachment(coreAttachment)
