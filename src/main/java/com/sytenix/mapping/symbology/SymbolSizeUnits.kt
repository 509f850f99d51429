package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreSymbolSizeUnits

/**
 * Contains constants for units of symbol sizes.
 */
public sealed class SymbolSizeUnits(internal val coreSymbolSizeUnits: CoreSymbolSizeUnits) {
    /**
     * Specifies that the size for the symbol should be in device independent pixels (dips).
     */
    public object Dips : SymbolSizeUnits(CoreSymbolSizeUnits.DIPS)

    /**
     * Specifies that the size for the symbol should be in meters.
     */
    public object Meters : SymbolSizeUnits(CoreSymbolSizeUnits.METERS)

    public object Factory {
        /**
         * The when has no else branch, so a new core constant without a branch here fails to
         * compile.
         */
        public fun convertToPublic(coreSymbolSizeUnits: CoreSymbolSizeUnits): SymbolSizeUnits =
            when (coreSymbolSizeUnits) {
                // Returns the singleton objects, so callers can compare results by identity.
                CoreSymbolSizeUnits.DIPS -> Dips
                CoreSymbolSizeUnits.METERS -> Meters
            }
    }
}
