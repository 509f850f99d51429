@file:JvmName("JobMessageKt")

package com.sytenix.tasks

import com.sytenix.internal.jni.CoreElement

/**
 * This extension property is used to reach the underlying core object
 * when only a public object is available.
 */
public val JobMessage.coreElementForJobMessage: CoreElement
    get() = CoreElement.fromJobMessage(coreJobMessage)
