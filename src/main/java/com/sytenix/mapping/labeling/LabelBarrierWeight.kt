package com.sytenix.mapping.labeling

import com.sytenix.internal.jni.CoreLabelBarrierWeight

/**
 * Labels with the same text tend to repel each other due to a high barrier weight.
 */
public sealed class LabelBarrierWeight(
    internal val coreLabelBarrierWeight: CoreLabelBarrierWeight
) {

    /**
     * The label will never repel against other labels.
     * Labels may still repel against labels with `High` or `Medium` distance weight.
     */
    public object None : LabelBarrierWeight(
        coreLabelBarrierWeight = CoreLabelBarrierWeight.NONE
    )

    /**
     * It is very likely that this label will repel against other labels with `High` or `Medium` distance weights.
     */
    public object High : LabelBarrierWeight(
        coreLabelBarrierWeight = CoreLabelBarrierWeight.HIGH
    )

    /**
     * It is likely that this label will repel against other labels with `High` or `Medium` distance weights.
     */
    public object Medium : LabelBarrierWeight(
        coreLabelBarrierWeight = CoreLabelBarrierWeight.MEDIUM
    )

    /**
     * It is likely that this label will repel against other labels with `High` distance weights.
     */
    public object Low : LabelBarrierWeight(
        coreLabelBarrierWeight = CoreLabelBarrierWeight.LOW
    )

    internal object Factory {
        /**
         * Exhaustive over the core constants with no else branch, so every new core weight needs
         * its own branch. Branch order differs from declaration order, which has no effect because
         * each constant is matched by equality.
         */
        fun convertToPublic(coreLabelBarrierWeight: CoreLabelBarrierWeight): LabelBarrierWeight =
            when (coreLabelBarrierWeight) {
                CoreLabelBarrierWeight.NONE -> None
                CoreLabelBarrierWeight.LOW -> Low
                CoreLabelBarrierWeight.MEDIUM -> Medium
                CoreLabelBarrierWeight.HIGH -> High
            }
    }
}
