package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreMGRSGrid
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The MGRS (Military Grid Reference System) grid.
 */
public class MgrsGrid : Grid {
    /** The underlying core type  */
    internal val coreMgrsGrid: CoreMGRSGrid

    /** The label unit.  */
    public var labelUnit: MgrsGridLabelUnit
        get() = MgrsGridLabelUnit.Factory.convertToPublic(
            coreMgrsGrid.labelUnit
        )
        set(value) {
            // Writes straight through to the core grid, so the getter reads back the value just
            // set.
            coreMgrsGrid.labelUnit = value.coreMgrsGridLabelUnit
        }

    /** Constructs an MgrsGrid with default properties.  */
    public constructor() : this(CoreMGRSGrid())

    /** Constructs an MgrsGrid using the CoreMGRSGrid object  */
    internal constructor(coreMgrsGrid: CoreMGRSGrid) : super(coreMgrsGrid) {
        // The same object goes to Grid's constructor; this typed copy gives access to labelUnit.
        this.coreMgrsGrid = coreMgrsGrid
    }

    internal object Factory : WrappingFactory<CoreMGRSGrid, MgrsGrid>({ MgrsGrid(it) })
}
