package com.sytenix.mapping.labeling

import com.sytenix.internal.jni.CoreLabelDeconflictionStrategy

/**
 * Specifies the label deconfliction strategy.
 */
public sealed class LabelDeconflictionStrategy(
    internal val coreLabelDeconflictionStrategy: CoreLabelDeconflictionStrategy
) {

    /**
     * The label placement strategy is automatically set based on the label type.
     */
    public object Automatic : LabelDeconflictionStrategy(
        coreLabelDeconflictionStrategy = CoreLabelDeconflictionStrategy.AUTOMATIC
    )

    /**
     * If possible, the labels are moved to avoid label overlap with other labels and features.
     * If not possible, the label is removed and another label is checked.
     */
    public object Dynamic : LabelDeconflictionStrategy(
        coreLabelDeconflictionStrategy = CoreLabelDeconflictionStrategy.DYNAMIC
    )

    /**
     * Labels will either be drawn or not based on a priority order of the labels.
     * Having a higher `deconflictionWeight` means the label is more likely to be removed at this scale
     * than a label with a lower `deconflictionWeight`.
     */
    public object None : LabelDeconflictionStrategy(
        coreLabelDeconflictionStrategy = CoreLabelDeconflictionStrategy.NONE
    )

    /**
     * Labels are prioritized (one by one) based on their anchor point to conflicting features and labels.
     * If the label does not conflict it is displayed.
     * If the label does conflict and a previous `Placement` is this label position, this label is displayed.
     * Otherwise, the label is not displayed in this position.
     */
    public object Static : LabelDeconflictionStrategy(
        coreLabelDeconflictionStrategy = CoreLabelDeconflictionStrategy.STATIC
    )

    /**
     * Label overlaps and conflicts with other labels and features are checked. If possible, labels are moved
     * to avoid such conflicts while never being removed. If not possible, the label is added to a stack of 'remaining labels'.
     */
    public object DynamicNeverRemove : LabelDeconflictionStrategy(
        coreLabelDeconflictionStrategy = CoreLabelDeconflictionStrategy.DYNAMICNEVERREMOVE
    )

    /**
     * Public, unlike the factories of the other labeling types, so code outside this module can
     * also convert core values to the public strategy.
     */
    public object Factory {
        /**
         * Has no else branch, so the when must cover every core strategy. A new core constant
         * without a matching object stops compilation. Each branch returns the singleton built
         * with that constant, so converting a strategy's own core value gives back the same
         * object.
         */
        public fun convertToPublic(coreLabelDeconflictionStrategy: CoreLabelDeconflictionStrategy): LabelDeconflictionStrategy =
            when (coreLabelDeconflictionStrategy) {
                CoreLabelDeconflictionStrategy.AUTOMATIC -> Automatic
                CoreLabelDeconflictionStrategy.DYNAMIC -> Dynamic
                CoreLabelDeconflictionStrategy.NONE -> None
                CoreLabelDeconflictionStrategy.STATIC -> Static
                // The core constant is written as one word, DYNAMICNEVERREMOVE, and maps to
                // DynamicNeverRemove.
                CoreLabelDeconflictionStrategy.DYNAMICNEVERREMOVE -> DynamicNeverRemove
            }
    }
}
