/*
 * Wraps a core USNG grid as a Grid. Its label unit is read and written through the core and
 * converted between core and public forms on each access.
 */
package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreUSNGGrid
import com.sytenix.internal.wrapping.WrappingFactory

public class UsngGrid(internal val coreUsngGrid: CoreUSNGGrid) : Grid(coreUsngGrid) {
    public constructor() : this(CoreUSNGGrid())

    public var labelUnit: UsngGridLabelUnit
        get() = UsngGridLabelUnit.Factory.convertToPublic(coreUsngGrid.labelUnit)
        set(value) {
            coreUsngGrid.labelUnit = value.coreUsngGridLabelUnit
        }

    internal object Factory : WrappingFactory<CoreUSNGGrid, UsngGrid>(::UsngGrid)
}
