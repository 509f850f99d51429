package com.sytenix.mapping

import com.sytenix.internal.jni.CoreRasterElevationSource

/**
 * Function used by the [RasterElevationSource.Factory] for converting
 * a [CoreRasterElevationSource] to a [RasterElevationSource].
 */
internal object RasterElevationSourceFactoryFunction : (CoreRasterElevationSource, Boolean) -> RasterElevationSource {
    /**
     * The factory chooses addToCache. It is passed through unchanged, so the init block registers
     * the wrapper only when it is true.
     */
    override operator fun invoke(coreRasterElevationSource: CoreRasterElevationSource, addToCache: Boolean): RasterElevationSource =
        RasterElevationSource(coreRasterElevationSource, addToCache)
}
