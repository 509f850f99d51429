/*
 * Wraps a preplanned map area's core object as a generic core element for internal callers.
 */
@file:JvmName("PreplannedMapAreaKt")

package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.jni.CoreElement

internal val PreplannedMapArea.coreElementForPreplannedMapArea: CoreElement
  get() {
    // The element is rebuilt on every access, because this getter stores nothing.
    return CoreElement.fromPreplannedMapArea(corePreplannedMapArea)
  }
