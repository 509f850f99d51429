package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreSimpleLineSymbolMarkerPlacement

/**
 * The placement of the marker defined by a [SimpleLineSymbolMarkerStyle]
 * relative to the geometry of a [SimpleLineSymbol].
 */
public sealed class SimpleLineSymbolMarkerPlacement private constructor(internal val coreSimpleLineSymbolMarkerPlacement: CoreSimpleLineSymbolMarkerPlacement) {

    /**
     * Defines the marker starting point as the beginning of the line.
     */
    public object Begin : SimpleLineSymbolMarkerPlacement(CoreSimpleLineSymbolMarkerPlacement.BEGIN)

    /**
     * Defines the marker starting point as the end of the line.
     */
    public object End : SimpleLineSymbolMarkerPlacement(CoreSimpleLineSymbolMarkerPlacement.END)

    /**
     * Places the marker at both the beginning and the end of the line.
     */
    public object BeginAndEnd : SimpleLineSymbolMarkerPlacement(CoreSimpleLineSymbolMarkerPlacement.BEGINANDEND)

    /**
     * This is the reverse of the core value each object carries, so a placement read back from the
     * core object maps to the same singleton.
     */
    internal object Factory {
        fun convertToPublic(coreSimpleLineSymbolMarkerPlacement: CoreSimpleLineSymbolMarkerPlacement): SimpleLineSymbolMarkerPlacement =
            when (coreSimpleLineSymbolMarkerPlacement) {
                // Every core value has a case and there is no else, so a new core value fails to
                // compile until it is mapped here.
                CoreSimpleLineSymbolMarkerPlacement.BEGIN -> Begin
                CoreSimpleLineSymbolMarkerPlacement.END -> End
                CoreSimpleLineSymbolMarkerPlacement.BEGINANDEND -> BeginAndEnd
            }
    }
}
