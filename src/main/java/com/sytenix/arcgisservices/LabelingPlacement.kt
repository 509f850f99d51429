package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreLabelingPlacement
import com.sytenix.internal.jni.CoreLabelingPlacement.*

/**
 * The placement of a label.
 * A label can be centered, positioned above or below, or positioned before or after a feature.
 *
 */

public sealed class LabelingPlacement(internal val coreLabelingPlacement: CoreLabelingPlacement) {

    /***
     * Places the label based on a predefined rule.
     */
    public object Automatic : LabelingPlacement(AUTOMATIC)

    /***
     * An unknown placement for a label.
     */
    public object Unknown : LabelingPlacement(UNKNOWN)

    /**
     * Places the label in void space near the end point of the line or along the line.
     */
    public object LineAboveAfter : LabelingPlacement(LINEABOVEAFTER)

    /**
     * Places the label above the line, along the line, oriented from the first to the last point.
     */
    public object LineAboveAlong : LabelingPlacement(LINEABOVEALONG)

    /**
     * Places the label in the void space near the beginning of the line or along the line.
     */
    public object LineAboveBefore: LabelingPlacement(LINEABOVEBEFORE)

    /**
     * Places the label in the void space near the line segment with the largest x value.
     *
     */
    public object LineAboveEnd: LabelingPlacement(LINEABOVEEND)

    /**
     * Places the label in the void space near the line segment with the smallest x value.
     *
     */
    public object LineAboveStart: LabelingPlacement(LINEABOVESTART)

    /**
     * Places the label below the line, along the line, oriented from the last to the first point.
     *
     */
    public object LineBelowAfter: LabelingPlacement(LINEBELOWAFTER)

    /**
     * Places the label below the line, along the line, oriented from the first to the last point.
     *
     */
    public object LineBelowAlong: LabelingPlacement(LINEBELOWALONG)

    /**
     * Places the label in the void space near the beginning of the line or along the line.
     *
     */
    public object LineBelowBefore: LabelingPlacement(LINEBELOWBEFORE)

    /**
     * Places the label in the void space near the line segment with the largest x value.
     *
     */
    public object LineBelowEnd: LabelingPlacement(LINEBELOWEND)

    /**
     * Places the label in the void space near the line segment with the smallest x value.
     *
     */
    public object LineBelowStart: LabelingPlacement(LINEBELOWSTART)

    /**
     * Places the label above the line, along the line, oriented from the last to the first point.
     *
     */
    public object LineCenterAfter: LabelingPlacement(LINECENTERAFTER)


    /**
     * Centers the label along the line.
     *
     */
    public object LineCenterAlong: LabelingPlacement(LINECENTERALONG)


    /**
     * Places the label in the void space near the beginning of the line or along the line.
     *
     */
    public object LineCenterBefore: LabelingPlacement(LINECENTERBEFORE)


    /**
     * Places the label in the void space near the line segment with the largest x value.
     *
     */
    public object LineCenterEnd: LabelingPlacement(LINECENTEREND)


    /**
     * Places the label in the void space near the line segment with the smallest x value.
     *
     */
    public object LineCenterStart: LabelingPlacement(LINECENTERSTART)


    /**
     * Places the label on a point with text centered above it.
     *
     */
    public object PointAboveCenter: LabelingPlacement(POINTABOVECENTER)


    /**
     * Places the label on a point with text right-aligned to the left and above the point.
     *
     */
    public object PointAboveLeft: LabelingPlacement(POINTABOVELEFT)


    /**
     * Places the label on a point with text left-aligned to the right and above the point.
     *
     */
    public object PointAboveRight: LabelingPlacement(POINTABOVERIGHT)


    /**
     * Places the label on a point with text centered below it.
     *
     */
    public object PointBelowCenter: LabelingPlacement(POINTBELOWCENTER)


    /**
     * Places the label on a point with text left-aligned to the right and below the point.
     *
     */
    public object PointBelowLeft: LabelingPlacement(POINTBELOWLEFT)

    /**
     * Places the label on a point with text right-aligned to the left and below the point.
     *
     */
    public object PointBelowRight: LabelingPlacement(POINTBELOWRIGHT)

    /**
     * Places the label on a point with text centered over it.
     *
     */
    public object PointCenterCenter: LabelingPlacement(POINTCENTERCENTER)

    /**
     * Places the label on a point with text positioned horizontally before the point.
     *
     */
    public object PointCenterLeft: LabelingPlacement(POINTCENTERLEFT)

    /**
     * Places the label on a point with text positioned horizontally after the point.
     *
     */
    public object PointCenterRight: LabelingPlacement(POINTCENTERRIGHT)

    /**
     * Places the label horizontally within the polygon.
     *
     */
    public object PolygonAlwaysHorizontal: LabelingPlacement(POLYGONALWAYSHORIZONTAL)

    internal object Factory {
        /**
         * The wildcard import lets the upper-case names refer to core constants, while the
         * camel-case names refer to the nested objects. The when has no else branch, so a new
         * CoreLabelingPlacement constant will not compile until it is mapped here.
         */
        fun convertToPublic(coreLabelingPlacement: CoreLabelingPlacement): LabelingPlacement = when (coreLabelingPlacement) {
            // Automatic and Unknown carry no geometry prefix. Unknown is returned for that core
            // value like any other mapping, not as a fallback for unmatched input.
            AUTOMATIC -> Automatic
            UNKNOWN -> Unknown
            // The LINE group is above, below or center, each crossed with after, along, before,
            // end and start. That gives fifteen constants, and each maps one-to-one to the object
            // of the same spelling.
            LINEABOVEAFTER -> LineAboveAfter
            LINEABOVEALONG -> LineAboveAlong
            LINEABOVEBEFORE -> LineAboveBefore
            LINEABOVEEND -> LineAboveEnd
            LINEABOVESTART -> LineAboveStart
            LINEBELOWAFTER -> LineBelowAfter
            LINEBELOWALONG -> LineBelowAlong
            LINEBELOWBEFORE -> LineBelowBefore
            LINEBELOWEND -> LineBelowEnd
            LINEBELOWSTART -> LineBelowStart
            // Keep this pairing aligned with the object's constructor argument. Reading
            // coreLabelingPlacement from the returned object must give back the same core constant
            // that was passed in.
            LINECENTERAFTER -> LineCenterAfter
            LINECENTERALONG -> LineCenterAlong
            LINECENTERBEFORE-> LineCenterBefore
            LINECENTEREND -> LineCenterEnd
            LINECENTERSTART -> LineCenterStart
            // The POINT group is above, below or center, crossed with center, left and right. That
            // gives nine constants.
            POINTABOVECENTER -> PointAboveCenter
            POINTABOVELEFT -> PointAboveLeft
            POINTABOVERIGHT-> PointAboveRight
            POINTBELOWCENTER -> PointBelowCenter
            POINTBELOWLEFT -> PointBelowLeft
            POINTBELOWRIGHT-> PointBelowRight
            POINTCENTERCENTER -> PointCenterCenter
            POINTCENTERLEFT -> PointCenterLeft
            POINTCENTERRIGHT-> PointCenterRight
            // The only polygon placement. Together with the two ungrouped values, the fifteen line
            // and nine point constants make twenty-seven branches, matching the twenty-seven
            // nested objects.
            POLYGONALWAYSHORIZONTAL -> PolygonAlwaysHorizontal
        }
    }
}
