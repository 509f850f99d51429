package com.sytenix.mapping

import com.sytenix.internal.jni.CoreQueryFormats
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Supported formats that can be used for querying.
 */
public class QueryFormats internal constructor(internal val coreQueryFormats: CoreQueryFormats) {
    /**
     * Returns whether the query format supports JSON.
     */
    public val supportsJson: Boolean
        get() = coreQueryFormats.supportsJSON

    /**
     * Returns whether the query format supports PBF.
     */
    public val supportsPbf: Boolean
        get() = coreQueryFormats.supportsPBF

    /**
     * Returns whether the query format supports AMF.
     */
    public val supportsAmf: Boolean
        get() = coreQueryFormats.supportsAMF

    /**
     * Factory object used for wrapping a [CoreQueryFormats] as a [QueryFormats].
     */
    internal object Factory : WrappingFactory<CoreQueryFormats, QueryFormats>(
        QueryFormatsFactoryFunction
    )
}
