package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreSimpleFillSymbolStyle

/**
 * Defines the rendering styles of the [SimpleFillSymbol].
 */
public sealed class SimpleFillSymbolStyle private constructor(internal val coreSimpleFillSymbolStyle: CoreSimpleFillSymbolStyle) {
    /**
     * The fill region of the polygon will be filled with backward diagonal lines.
     */
    public object BackwardDiagonal : SimpleFillSymbolStyle(CoreSimpleFillSymbolStyle.BACKWARDDIAGONAL)

    /**
     * The fill region of the polygon will be filled with crossing lines.
     */
    public object Cross : SimpleFillSymbolStyle(CoreSimpleFillSymbolStyle.CROSS)

    /**
     * The fill region of the polygon will be filled with crossing diagonal lines.
     */
    public object DiagonalCross : SimpleFillSymbolStyle(CoreSimpleFillSymbolStyle.DIAGONALCROSS)

    /**
     * The fill region of the polygon will be filled with forward diagonal lines.
     */
    public object ForwardDiagonal : SimpleFillSymbolStyle(CoreSimpleFillSymbolStyle.FORWARDDIAGONAL)

    /**
     * The polygon will be filled with horizontal lines.
     */
    public object Horizontal : SimpleFillSymbolStyle(CoreSimpleFillSymbolStyle.HORIZONTAL)

    /**
     * An empty fill region.
     */
    public object Null : SimpleFillSymbolStyle(CoreSimpleFillSymbolStyle.NULL)

    /**
     * A solid colored fill.
     */
    public object Solid : SimpleFillSymbolStyle(CoreSimpleFillSymbolStyle.SOLID)

    /**
     * The polygon will be filled with vertical lines.
     */
    public object Vertical : SimpleFillSymbolStyle(CoreSimpleFillSymbolStyle.VERTICAL)

    /**
     * Maps each core value to its matching singleton, the reverse of the coreSimpleFillSymbolStyle
     * each object carries.
     */
    internal object Factory {
        fun convertToPublic(coreSimpleFillSymbolStyle: CoreSimpleFillSymbolStyle): SimpleFillSymbolStyle =
            when (coreSimpleFillSymbolStyle) {
                // With no else branch this when must cover every core value, so a new core value
                // fails to compile until it gets a case here.
                CoreSimpleFillSymbolStyle.BACKWARDDIAGONAL -> BackwardDiagonal
                CoreSimpleFillSymbolStyle.CROSS -> Cross
                CoreSimpleFillSymbolStyle.DIAGONALCROSS -> DiagonalCross
                CoreSimpleFillSymbolStyle.FORWARDDIAGONAL -> ForwardDiagonal
                CoreSimpleFillSymbolStyle.HORIZONTAL -> Horizontal
                // The core NULL value maps to the Null style object, so the result is never a
                // Kotlin null.
                CoreSimpleFillSymbolStyle.NULL -> Null
                CoreSimpleFillSymbolStyle.SOLID -> Solid
                CoreSimpleFillSymbolStyle.VERTICAL -> Vertical
            }
    }
}
