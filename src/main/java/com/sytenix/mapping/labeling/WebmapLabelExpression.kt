package com.sytenix.mapping.labeling

import com.sytenix.internal.jni.CoreWebmapLabelExpression
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * An expression for labels where contents of a FeatureTable is combined with predefined html tags
 * to generate the label text. Used for creating label definitions in a FeatureLayer.
 */
public class WebmapLabelExpression: LabelExpression {
    public constructor(webmapExpression: String = "") : this(
        CoreWebmapLabelExpression(webmapExpression)
    )

    internal constructor(coreWebmapLabelExpression: CoreWebmapLabelExpression):
            super(coreWebmapLabelExpression) {
        // The property has no initializer, so every constructor must assign it; the public
        // constructor delegates here.
        this.coreWebmapLabelExpression = coreWebmapLabelExpression
    }

    internal object Factory : WrappingFactory<CoreWebmapLabelExpression, WebmapLabelExpression>(
        ::WebmapLabelExpression
    )

    internal val coreWebmapLabelExpression: CoreWebmapLabelExpression

    /** Creates a deep copy of this WebmapLabelExpression. */
    override fun clone(): WebmapLabelExpression {
        // Clones the core object before wrapping; the cast narrows clone's return type, and !!
        // throws if the factory yields null.
        return Factory.convertToPublic(coreWebmapLabelExpression.clone() as CoreWebmapLabelExpression)!!
    }
}
