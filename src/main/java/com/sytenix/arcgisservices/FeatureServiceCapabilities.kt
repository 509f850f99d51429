package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreFeatureServiceCapabilities
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Contains defined core capabilities of a feature service.
 */
public class FeatureServiceCapabilities internal constructor(internal val coreFeatureServiceCapabilities: CoreFeatureServiceCapabilities) {

    /**
     * Wraps a CoreFeatureServiceCapabilities through the internal constructor. No capability is
     * stored in this wrapper; each supports flag below reads the core object on every access, so a
     * value reflects the core state at the time of that read.
     */
    internal companion object Factory :
        WrappingFactory<CoreFeatureServiceCapabilities, FeatureServiceCapabilities>(
            ::FeatureServiceCapabilities
        )

    /**
     * Whether a feature layer provides support for creating new features or rows.
     */
    public val supportsCreate: Boolean get() = coreFeatureServiceCapabilities.supportsCreate

    /**
     * Whether a feature layer provides support for deleting existing features or rows.
     */
    public val supportsDelete: Boolean get() = coreFeatureServiceCapabilities.supportsDelete

    /**
     * Whether a feature layer supports feature editing.
     */
    public val supportsEditing: Boolean get() = coreFeatureServiceCapabilities.supportsEditing

    /**
     * Whether a feature layer provide support for query operations.
     */
    public val supportsQuery: Boolean get() = coreFeatureServiceCapabilities.supportsQuery

    /**
     * Whether a feature layer provides support for synchronization.
     */
    public val supportsSync: Boolean get() =  coreFeatureServiceCapabilities.supportsSync

    /**
     * Whether a feature layer provides support for updating existing features or rows.
     */
    public val supportsUpdate: Boolean get() = coreFeatureServiceCapabilities.supportsUpdate
}
