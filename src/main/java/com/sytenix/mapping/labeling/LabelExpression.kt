package com.sytenix.mapping.labeling

import com.sytenix.internal.jni.CoreLabelExpression

/**
 * The base class of the expressions that produce label text: [ArcadeLabelExpression],
 * [SimpleLabelExpression] and [WebmapLabelExpression].
 */
public sealed class LabelExpression(internal val coreLabelExpression: CoreLabelExpression) {

    /** Creates a deep copy of this expression. */
    public abstract fun clone(): LabelExpression
}
