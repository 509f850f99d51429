package com.sytenix.raster

import com.sytenix.internal.jni.CoreRasterFunction
import com.sytenix.internal.wrapping.WrappingFactory

public class RasterFunction(internal val coreRasterFunction: CoreRasterFunction) {

    public constructor(path: String) : this(CoreRasterFunction(path))

    /**
     * The arguments associated with this raster function.
     */
    private var _arguments: RasterFunctionArguments? = null
    public val arguments: RasterFunctionArguments?
        get() {
            // Cached after the first non-null conversion. A null result is converted again on the
            // next read.
            if (_arguments == null) {
                _arguments =
                    RasterFunctionArguments.Factory.convertToPublic(coreRasterFunction.arguments)
            }
            return _arguments
        }

    public object Factory : WrappingFactory<CoreRasterFunction, RasterFunction>(::RasterFunction)

    public companion object {
        /**
         * Returns a raster function from a JSON string, or null if it cannot be created.
         */
        public fun fromJsonOrNull(json: String): RasterFunction? = try {
            // Any Throwable from parsing or wrapping becomes null. Callers cannot tell malformed
            // JSON apart from other failures.
            Factory.convertToPublic(CoreRasterFunction.fromJSON(json))
        } catch (e: Throwable) {
            null
        }
    }
}
