package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLColorMode

/**
 * An enumerated value specifying how to interpret a KML effective color.
 */
public sealed class KmlColorMode(coreKmlColorMode: CoreKMLColorMode) {

    /** Normal indicates the stored color values serve as the appropriate colors. */
    public object Normal : KmlColorMode(CoreKMLColorMode.NORMAL)

    /**
     * Random indicates the stored color combines with a random value for each shape
     * to serve as the appropriate display color.
     */
    public object Random : KmlColorMode(CoreKMLColorMode.RANDOM)

    /**
     * Kept so a public value can be handed back to the core layer without a lookup.
     */
    internal val coreKmlColorMode = coreKmlColorMode

    object Factory {
        fun convertToPublic(coreKmlColorMode: CoreKMLColorMode): KmlColorMode {
            // Used as an expression, so every core value needs a branch here.
            return when (coreKmlColorMode) {
                CoreKMLColorMode.NORMAL -> KmlColorMode.Normal
                CoreKMLColorMode.RANDOM -> KmlColorMode.Random
            }
        }
    }

}
