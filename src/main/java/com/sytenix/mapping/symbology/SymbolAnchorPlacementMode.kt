package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreSymbolAnchorPlacementMode

/**
 * A placement mode determines how a symbol's anchor point is interpreted.
 * Like the anchor that defines the position of a symbol, the placement
 * mode defines the way that an anchor's position is converted to
 * coordinates on screen.
 */
public sealed class SymbolAnchorPlacementMode(
    internal val coreSymbolAnchorPlacementMode: CoreSymbolAnchorPlacementMode
) {

    /**
     * Anchor point statically positions the center point of the symbol to the
     * center of its bounding box. Anchor is calculated relative to width and height.
     *
     * Example: Point symbols with a width of 10 and a height of 20 will be
     * rendered so that their center point starts 5 pixels right and 10 pixels
     * above the actual mapped point.
     */
    public object Relative : SymbolAnchorPlacementMode(CoreSymbolAnchorPlacementMode.RELATIVE)

    /**
     * Anchor point is not dynamically converted to a screen position.
     *
     * This placement mode is applied when an anchor alignment is used.
     */
    public object Absolute : SymbolAnchorPlacementMode(CoreSymbolAnchorPlacementMode.ABSOLUTE)

    internal object Factory {
        /**
         * Maps each core value to its singleton object, so results can be compared by identity.
         * The when has no else branch, so a new core value needs a matching branch here before
         * this compiles.
         */
        fun convertToPublic(
            coreSymbolAnchorPlacementMode: CoreSymbolAnchorPlacementMode
        ): SymbolAnchorPlacementMode = when (coreSymbolAnchorPlacementMode) {
            CoreSymbolAnchorPlacementMode.RELATIVE -> Relative
            CoreSymbolAnchorPlacementMode.ABSOLUTE -> Absolute
        }
    }
}
