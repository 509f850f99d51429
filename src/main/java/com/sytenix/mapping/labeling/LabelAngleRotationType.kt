package com.sytenix.mapping.labeling

import com.sytenix.internal.jni.CoreLabelAngleRotationType

/**
 * Determines how the label text angle is computed at draw time.
 */
public sealed class LabelAngleRotationType(
    internal val coreLabelAngleRotationType: CoreLabelAngleRotationType
) {

    /**
     * The rotation type is determined automatically.
     */
    public object Automatic : LabelAngleRotationType(
        coreLabelAngleRotationType = CoreLabelAngleRotationType.AUTOMATIC
    )

    /**
     * The field values are parsed based on the relative angle of the features and
     * the screen angle of the label text. For example, inputting 0 will draw horizontally
     * on the screen and inputting 45 will draw at a 45 degree angle from the positive X-axis.
     */
    public object Arithmetic : LabelAngleRotationType(
        coreLabelAngleRotationType = CoreLabelAngleRotationType.ARITHMETIC
    )

    /**
     * The field values are parsed based on the compass angle of the features and
     * the screen angle of the label text. For example, inputting 0 will draw vertically
     * on the screen and inputting 45 will draw at a 45 degree angle from Geographic North.
     */
    public object Geographic : LabelAngleRotationType(
        coreLabelAngleRotationType = CoreLabelAngleRotationType.GEOGRAPHIC
    )

    internal object Factory {
        /**
         * The when has no else branch, so it must stay exhaustive over the core constants. A new
         * core constant without its own branch stops compilation rather than falling through
         * silently. Each branch returns the object built with that same constant.
         */
        fun convertToPublic(coreLabelAngleRotationType: CoreLabelAngleRotationType): LabelAngleRotationType =
            when (coreLabelAngleRotationType) {
                CoreLabelAngleRotationType.AUTOMATIC -> Automatic
                CoreLabelAngleRotationType.ARITHMETIC -> Arithmetic
                CoreLabelAngleRotationType.GEOGRAPHIC -> Geographic
            }
    }
}
