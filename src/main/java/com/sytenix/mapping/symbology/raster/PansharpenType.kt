package com.sytenix.mapping.symbology.raster

import com.sytenix.internal.jni.CorePansharpenType

/**
 * The type of pansharpening used for the MS color stretch rendering method.
 */

public sealed class PansharpenType(internal val corePansharpenType: CorePansharpenType) {

    /**
     * Switch off pansharpening.
     */
    public object None : PansharpenType(CorePansharpenType.NONE)

    /**
     * Use the IHS algorithm for pansharpening.
     */
    public object Ihs : PansharpenType(CorePansharpenType.IHS)

    /**
     * Use the Brovey algorithm for pansharpening.
     */
    public object Brovey : PansharpenType(CorePansharpenType.BROVEY)

    /**
     * Use the mean algorithm for pansharpening.
     */
    public object Mean : PansharpenType(CorePansharpenType.MEAN)

    /**
     * Use the ESRI algorithm for pansharpening.
     */
    public object Esri : PansharpenType(CorePansharpenType.ESRI)

    /**
     * Use the Gram Schmidt algorithm for pansharpening.
     */
    public object GramSchmidt : PansharpenType(CorePansharpenType.GRAMSCHMIDT)

    internal object Factory {
        internal fun convertToPublic(corePansharpenType: CorePansharpenType): PansharpenType {
            // This when has no else branch, so it must cover every CorePansharpenType value.
            // Adding a core value stops compilation until a matching object is added here. Each
            // case returns a singleton, so results can be compared by identity.
            return when (corePansharpenType) {
                CorePansharpenType.NONE -> None
                CorePansharpenType.IHS -> Ihs
                CorePansharpenType.BROVEY -> Brovey
                CorePansharpenType.MEAN -> Mean
                CorePansharpenType.ESRI -> Esri
                CorePansharpenType.GRAMSCHMIDT -> GramSchmidt
            }
        }
    }
}
