/*
 * Wraps the parameters' underlying core object in a generic CoreElement through CoreElement's
 * factory method.
 */
@file:JvmName("OfflineMapSyncParametersKt")

package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.jni.CoreElement

internal val OfflineMapSyncParameters.coreElementForOfflineMapSyncParameters: CoreElement
    get() {
        return CoreElement.fromOfflineMapSyncParameters(coreOfflineMapSyncParameters)
    }
