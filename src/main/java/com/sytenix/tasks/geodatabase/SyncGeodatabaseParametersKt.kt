@file:JvmName("SyncGeodatabaseParametersKt")

package com.sytenix.tasks.geodatabase

import com.sytenix.internal.jni.CoreElement

/**
 * Materializes the object into a [CoreElement].
 */
internal val SyncGeodatabaseParameters.coreElementForSyncGeodatabaseParameters: CoreElement
    get() = CoreElement.fromSyncGeodatabaseParameters(coreSyncGeodatabaseParameters)
