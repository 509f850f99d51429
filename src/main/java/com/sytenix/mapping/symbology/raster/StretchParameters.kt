package com.sytenix.mapping.symbology.raster

import com.sytenix.internal.jni.CoreStretchParameters

/**
 * Defines the parameters used for applying an image stretch effect to a raster dataset.
 */
public sealed class StretchParameters(internal val coreStretchParameters: CoreStretchParameters) {

    /**
     * The object type of the stretch parameters.
     */
    internal val objectType: StretchParametersType
        get() = StretchParametersType.Factory.convertToPublic(coreStretchParameters.objectType)

    /**
     * Returns the subclass that matches the core object's type, or null.
     */
    internal object Factory : StretchParametersFactory()
}
