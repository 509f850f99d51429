/*
 * Exposes, for internal use, a core element made from a direction event's core object, with no
 * caching.
 */
@file:JvmName("DirectionEventKt")

package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreElement

internal val DirectionEvent.coreElementForDirectionEvent: CoreElement
    get() = CoreElement.fromDirectionEvent(coreDirectionEvent)
