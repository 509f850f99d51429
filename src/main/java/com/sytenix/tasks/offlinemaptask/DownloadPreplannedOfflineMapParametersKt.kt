@file:JvmName("DownloadPreplannedOfflineMapParametersKt")

package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.jni.CoreElement

/**
 * Gets the [CoreElement] for [DownloadPreplannedOfflineMapParameters].
 */
internal val DownloadPreplannedOfflineMapParameters.coreElementForDownloadPreplannedOfflineMapParameters: CoreElement
    get() = CoreElement.fromDownloadPreplannedOfflineMapParameters(coreDownloadPreplannedOfflineMapParameters)
