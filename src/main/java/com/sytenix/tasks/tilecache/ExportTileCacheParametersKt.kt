package com.sytenix.tasks.tilecache

import com.sytenix.internal.jni.CoreElement

/** Returns a CoreElement kotlin wrapper for the ExportTileCacheParameters public class. */
internal val ExportTileCacheParameters.coreElementForExportTileCacheParameters: CoreElement
    get() = CoreElement.fromExportTileCacheParameters(coreExportTileCacheParameters)
