package com.sytenix.mapping.view

import com.sytenix.Color
import com.sytenix.internal.jni.CoreBackgroundGrid
import com.sytenix.internal.wrapping.WrappingFactory

/** Represents a background grid for the map view. A background grid is represented by a
 * fill color and grid lines that cover it.
 */
public class BackgroundGrid internal constructor(
    internal val coreBackgroundGrid: CoreBackgroundGrid,
) {

    /**
     * Represents a background grid for the map view.
     *
     * The background grid can be customized with various properties such as background color,
     * grid line color, grid line width, and grid size.
     * @param backgroundColor The color of the map or scene view background.
     * @param gridLineColor The color of the grid lines.
     * @param gridLineWidth The width of the grid lines.
     * @param gridSize The size of the grid cells.
     */
    public constructor(
        backgroundColor: Color = Color.white,
        gridLineColor: Color = Color.black,
        gridLineWidth: Float = 0.1f,
        gridSize: Float = 20.0f
    ) : this(
        CoreBackgroundGrid(
            backgroundColor.coreColor,
            gridLineColor.coreColor,
            gridLineWidth,
            gridSize,
        )
    )

    /**
     * The background color of the map or scene view.
     */
    public var color: Color
        get() = Color.Factory.convertToPublic(
            coreBackgroundGrid.getColor()
        )!!
        set(value) {
            // No state is held on this side. Each setter writes straight to coreBackgroundGrid and
            // each getter reads back from it, so changes made through another wrapper of the same
            // core object show up here.
            coreBackgroundGrid.setColor(value.coreColor)
        }

    /**
     * The color of the grid lines.
     */
    public var lineColor: Color
        get() = Color.Factory.convertToPublic(
            coreBackgroundGrid.getGridLineColor()
        )!!
        set(value) {
            coreBackgroundGrid.setGridLineColor(value.coreColor)
        }

    /**
     * The width of the grid lines.
     */
    public var lineWidth: Float
        get() = coreBackgroundGrid.getGridLineWidth()
        set(value) {
            // No range check is done here; the width reaches the core object exactly as given.
            coreBackgroundGrid.setGridLineWidth(value)
        }

    /**
     * The size of the grid cells.
     */
    public var size: Float
        get() = coreBackgroundGrid.getGridSize()
        set(value) {
            // The cell size is passed through unchecked, like lineWidth.
            coreBackgroundGrid.setGridSize(value)
        }

    /**
     * Indicates whether the background grid is visible in the view or not.
     */
    public var isVisible: Boolean
        get() = coreBackgroundGrid.getIsVisible()
        set(value) {
            coreBackgroundGrid.setIsVisible(value)
        }

    /**
     * Internal, so public code creates grids only through the constructors above.
     */
    internal object Factory : WrappingFactory<CoreBackgroundGrid, BackgroundGrid>(
        ::BackgroundGrid
    )
}
