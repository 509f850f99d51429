@file:JvmName("DirectionMessageKt")

package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreElement

/**
 * Builds a new CoreElement from the wrapped core message on each call.
 */
internal fun DirectionMessage.getCoreElementForDirectionMessage(): CoreElement =
    CoreElement.fromDirectionMessage(coreDirectionMessage)
