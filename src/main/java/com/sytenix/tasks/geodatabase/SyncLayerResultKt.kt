package com.sytenix.tasks.geodatabase

import com.sytenix.internal.jni.CoreElement

/**
 * Convert from the [SyncLayerResult] to an internal [CoreElement] type.
 */
internal val SyncLayerResult.coreElementForSyncLayerResult: CoreElement
  get() = CoreElement.fromSyncLayerResult(coreSyncLayerResult)
