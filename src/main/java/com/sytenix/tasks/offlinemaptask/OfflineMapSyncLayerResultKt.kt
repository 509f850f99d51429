/*
 * Gives a layer result's core object as a generic CoreElement through CoreElement's factory.
 */
@file:JvmName("OfflineMapSyncLayerResultKt")

package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.jni.CoreElement

internal val OfflineMapSyncLayerResult.coreElementForOfflineMapSyncLayerResult: CoreElement
    get() = CoreElement.fromOfflineMapSyncLayerResult(coreOfflineMapSyncLayerResult)
