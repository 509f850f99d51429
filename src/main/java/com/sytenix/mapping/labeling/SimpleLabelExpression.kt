package com.sytenix.mapping.labeling

import com.sytenix.internal.jni.CoreSimpleLabelExpression
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * An expression for labels where a simple text statement is used to generate the label text.
 * Used for creating a label definition in a FeatureLayer.
 */
public class SimpleLabelExpression: LabelExpression {
    public constructor(simpleExpression: String = "") : this(
        CoreSimpleLabelExpression(simpleExpression)
    )

    internal constructor(coreSimpleLabelExpression: CoreSimpleLabelExpression):
            super(coreSimpleLabelExpression) {
        // The property has no initializer, so every constructor must assign it; the public one
        // delegates here.
        this.coreSimpleLabelExpression = coreSimpleLabelExpression
    }

    internal object Factory : WrappingFactory<CoreSimpleLabelExpression, SimpleLabelExpression>(
        ::SimpleLabelExpression
    )

    internal val coreSimpleLabelExpression: CoreSimpleLabelExpression

    /** Creates a deep copy of this SimpleLabelExpression. */
    override fun clone(): SimpleLabelExpression {
        // Clones the core object before wrapping; the cast narrows clone's return type, and !!
        // throws if the factory yields null.
        return Factory.convertToPublic(coreSimpleLabelExpression.clone() as CoreSimpleLabelExpression)!!
    }
}
