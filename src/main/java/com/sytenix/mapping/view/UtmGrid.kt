/*
 * Wraps a core UTM grid as a Grid, built from either a supplied core object or a new one.
 */
package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreUTMGrid
import com.sytenix.internal.wrapping.WrappingFactory

public class UtmGrid(internal val coreUtmGrid: CoreUTMGrid) : Grid(coreUtmGrid) {
    public constructor() : this(CoreUTMGrid())

    internal object Factory : WrappingFactory<CoreUTMGrid, UtmGrid>(::UtmGrid)
}
