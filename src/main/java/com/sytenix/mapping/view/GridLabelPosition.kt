package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreGridLabelPosition

/**
 * Represents the location of the labels in a Grid.
 */
public sealed class GridLabelPosition(
    internal val coreGridLabelPosition: CoreGridLabelPosition
) {
    /** Option for specifying geographic grid lines for the labels. */
    public object Geographic : GridLabelPosition(CoreGridLabelPosition.GEOGRAPHIC)

    /** Option for specifying the lower-left position for the labels. */
    public object BottomLeft : GridLabelPosition(CoreGridLabelPosition.BOTTOMLEFT)

    /** Option for specifying the lower-right position for the labels. */
    public object BottomRight : GridLabelPosition(CoreGridLabelPosition.BOTTOMRIGHT)

    /** Option for specifying the upper-left position for the labels. */
    public object TopLeft : GridLabelPosition(CoreGridLabelPosition.TOPLEFT)

    /** Option for specifying the upper-right position for the labels. */
    public object TopRight : GridLabelPosition(CoreGridLabelPosition.TOPRIGHT)

    /** Option for specifying the center position for the labels. */
    public object Center : GridLabelPosition(CoreGridLabelPosition.CENTER)

    /**
     * Option for specifying all sides for the labels.
     */
    public object AllSides : GridLabelPosition(CoreGridLabelPosition.ALLSIDES)

    internal object Factory {
        /**
         * Each core value maps to exactly one singleton, so results can be compared by identity
         * with the objects above. The mapping is the inverse of coreGridLabelPosition.
         */
        fun convertToPublic(coreGridLabelPosition: CoreGridLabelPosition): GridLabelPosition {
            // This when has no else branch, so it compiles only while every CoreGridLabelPosition
            // value is listed. A new core value needs a matching object here.
            return when (coreGridLabelPosition) {
                CoreGridLabelPosition.GEOGRAPHIC -> Geographic
                CoreGridLabelPosition.BOTTOMLEFT -> BottomLeft
                CoreGridLabelPosition.BOTTOMRIGHT -> BottomRight
                CoreGridLabelPosition.TOPLEFT -> TopLeft
                CoreGridLabelPosition.TOPRIGHT -> TopRight
                CoreGridLabelPosition.CENTER -> Center
                CoreGridLabelPosition.ALLSIDES -> AllSides
            }
        }
    }
}
