package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreSymbolAngleAlignment

/**
 * Angle alignment used on a symbol.
 */
public sealed class SymbolAngleAlignment(
    internal val coreSymbolAngleAlignment: CoreSymbolAngleAlignment
) {

    /**
     * If alignment is set to map, the symbol is aligned with respect to the map view.
     * This alignment means that symbol rotates with the map view
     * and uses a real world angle.
     */
    public object Map : SymbolAngleAlignment(CoreSymbolAngleAlignment.MAP)

    /**
     * If alignment is set to screen, the symbol is not rotated with the geographic view
     * and the real world angle is ignored. However, as the map view
     * is rotated, the symbol will stay screen-aligned.
     */
    public object Screen : SymbolAngleAlignment(CoreSymbolAngleAlignment.SCREEN)

    internal object Factory {
        /**
         * Returns the shared Map or Screen object for each core value; this when has no else
         * branch, so it must gain a branch whenever the core type gains a value.
         */
        fun convertToPublic(
            coreSymbolAngleAlignment: CoreSymbolAngleAlignment
        ): SymbolAngleAlignment = when (coreSymbolAngleAlignment) {
            CoreSymbolAngleAlignment.MAP -> Map
            CoreSymbolAngleAlignment.SCREEN -> Screen
        }
    }
}
