package com.sytenix.tasks.tilecache

import com.sytenix.internal.jni.CoreElement

/** Returns a CoreElement kotlin wrapper for the EstimateTileCacheSizeResult public class. */
internal val EstimateTileCacheSizeResult.coreElementForEstimateTileCacheSizeResult: CoreElement
    get() = CoreElement.fromEstimateTileCacheSizeResult(coreEstimateTileCacheSizeResult)
