package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreSimpleMarkerSymbolStyle

/**
 * The styles available for a simple marker symbol.
 */
sealed class SimpleMarkerSymbolStyle(internal val coreSimpleMarkerSymbolStyle: CoreSimpleMarkerSymbolStyle) {

    /**
     * A solid circle.
     */
    object Circle : SimpleMarkerSymbolStyle(CoreSimpleMarkerSymbolStyle.CIRCLE)

    /**
     * A marker of two intersecting lines.
     */
    object Cross : SimpleMarkerSymbolStyle(CoreSimpleMarkerSymbolStyle.CROSS)

    /**
     * A solid diamond.
     */
    object Diamond : SimpleMarkerSymbolStyle(CoreSimpleMarkerSymbolStyle.DIAMOND)

    /**
     * A solid square.
     */
    object Square : SimpleMarkerSymbolStyle(CoreSimpleMarkerSymbolStyle.SQUARE)

    /**
     * A marker of an upwards facing triangle.
     */
    object Triangle : SimpleMarkerSymbolStyle(CoreSimpleMarkerSymbolStyle.TRIANGLE)

    /**
     * A marker of an intersecting 'X'.
     */
    object X : SimpleMarkerSymbolStyle(CoreSimpleMarkerSymbolStyle.X)

    /**
     * Maps each core style to its single object, so a style read back from a symbol compares equal
     * to the constant that was set.
     */
    object Factory {
        fun convertToPublic(coreSimpleMarkerSymbolStyle: CoreSimpleMarkerSymbolStyle): SimpleMarkerSymbolStyle {
            // The when has no else branch, so a new core style without a case here stops
            // compiling.
            return when (coreSimpleMarkerSymbolStyle) {
                CoreSimpleMarkerSymbolStyle.CIRCLE -> Circle
                CoreSimpleMarkerSymbolStyle.CROSS -> Cross
                CoreSimpleMarkerSymbolStyle.DIAMOND -> Diamond
                CoreSimpleMarkerSymbolStyle.SQUARE -> Square
                CoreSimpleMarkerSymbolStyle.TRIANGLE -> Triangle
                CoreSimpleMarkerSymbolStyle.X -> X
            }
        }
    }
}
