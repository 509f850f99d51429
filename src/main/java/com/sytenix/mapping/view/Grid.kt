package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreGrid
import com.sytenix.mapping.symbology.Symbol

/**
 * Instances of subclasses of this class represent the base class for all grids.
 *
 * This group contains LatitudeLongitudeGrid, UtmGrid, MgrsGrid and UsngGrid.
 */
public sealed class Grid(internal val coreGrid: CoreGrid) {

    /**
     * The type of this grid, used to determine which leaf subclass it was created as.
     */
    internal val objectType: GridType
        get() = GridType.Factory.convertToPublic(coreGrid.objectType)


    /**
     * The offset of the grid line labels.
     */
    public var labelOffset: Double
        get() = coreGrid.labelOffset
        set(value) {
            coreGrid.labelOffset = value
        }

    /** determines where the Grid line labels will fall when rendered. */
    public var labelPosition: GridLabelPosition
        get() = GridLabelPosition.Factory.convertToPublic(coreGrid.labelPosition)
        set(value) {
            // Only the core enum is stored. Reading back maps it to the matching singleton, so the
            // getter returns the same object that was set.
            coreGrid.labelPosition = value.coreGridLabelPosition
        }

    /** the visibility status of the labels for lines. */
    public var labelVisibility: Boolean
        get() = coreGrid.labelVisibility
        set(value) {
            coreGrid.labelVisibility = value
        }

    /** Returns the number of levels that can exist in grid. */
    public val levelCount: Int
        get() = coreGrid.levelCount.toInt()

    /**
     * Returns the line symbol at the given level.
     */
    public fun getLineSymbol(level: Int): Symbol =
        Symbol.Factory.convertToPublic(coreGrid.getLineSymbol(level.toLong()))!!

    /** Returns the text symbol at the given level. */
    public fun getTextSymbol(level: Int): Symbol =
        Symbol.Factory.convertToPublic(coreGrid.getTextSymbol(level.toLong()))!!

    /** the visibility status of the grid. */
    public var isVisible: Boolean
        get() = coreGrid.isVisible
        set(value) {
            coreGrid.isVisible = value
        }

    /**
     * Sets the line symbol at the given level.
     */
    public fun setLineSymbol(level: Int, lineSymbol: Symbol) {
        // The symbol is handed to the core grid and not kept in this wrapper, so getLineSymbol
        // reads it back from the core object.
        coreGrid.setLineSymbol(level.toLong(), lineSymbol.coreSymbol)
    }

    /**
     * Sets the text symbol at the given level.
     */
    public fun setTextSymbol(level: Int, textSymbol: Symbol) {
        coreGrid.setTextSymbol(level.toLong(), textSymbol.coreSymbol)
    }

    /**
     * Grid.Factory is a GridFactory, so converting a core grid yields the leaf subclass matching
     * its type, not a plain Grid.
     */
    internal object Factory : GridFactory()

}
