package com.sytenix.tasks.geodatabase

import com.sytenix.internal.jni.CoreElement

/**
 * Convert from the [SyncLayerOption] to an internal [CoreElement] type.
 */
internal val SyncLayerOption.coreElementForSyncLayerOption: CoreElement
  get() = CoreElement.fromSyncLayerOption(coreSyncLayerOption)
