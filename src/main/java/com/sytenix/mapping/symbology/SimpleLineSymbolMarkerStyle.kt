package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreSimpleLineSymbolMarkerStyle

/**
 * The style of the automatically generated marker located at
 * the start and\/or end of the [SimpleLineSymbol].
 */
public sealed class SimpleLineSymbolMarkerStyle private constructor(internal val coreSimpleLineSymbolMarkerStyle: CoreSimpleLineSymbolMarkerStyle) {

    /**
     * Represents no marker.
     */
    public object None : SimpleLineSymbolMarkerStyle(CoreSimpleLineSymbolMarkerStyle.NONE)

    /**
     * Represents an arrow marker.
     */
    public object Arrow : SimpleLineSymbolMarkerStyle(CoreSimpleLineSymbolMarkerStyle.ARROW)

    /**
     * Maps core values back to the singletons. The when has no else, so it must list every core
     * value to compile.
     */
    internal object Factory {
        fun convertToPublic(coreSimpleLineSymbolMarkerStyle: CoreSimpleLineSymbolMarkerStyle): SimpleLineSymbolMarkerStyle =
            when (coreSimpleLineSymbolMarkerStyle) {
                // NONE maps to the None object, never to a Kotlin null.
                CoreSimpleLineSymbolMarkerStyle.NONE -> None
                CoreSimpleLineSymbolMarkerStyle.ARROW -> Arrow
            }
    }
}
