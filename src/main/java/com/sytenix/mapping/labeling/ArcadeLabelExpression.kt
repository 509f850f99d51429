package com.sytenix.mapping.labeling

import com.sytenix.arcade.ArcadeExpression
import com.sytenix.internal.jni.CoreArcadeLabelExpression
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents an Arcade label expression. The expression can contain any Arcade script
 * expression used to generate text labels for features in your operational layer.
 */
public class ArcadeLabelExpression internal constructor(
    internal val coreArcadeLabelExpression: CoreArcadeLabelExpression
) : LabelExpression(coreArcadeLabelExpression) {

    /**
     * Creates an ArcadeLabelExpression with a valid arcade expression.
     */
    public constructor(arcadeExpression: ArcadeExpression) : this(
        coreArcadeLabelExpression = CoreArcadeLabelExpression(
            arcadeExpression.coreArcadeExpression
        )
    )

    /**
     * Creates an ArcadeLabelExpression with a valid arcade expression string.
     */
    public constructor(arcadeString: String = "") : this(
        coreArcadeLabelExpression = CoreArcadeLabelExpression(
            arcadeString
        )
    )

    /**
     * Returns a clone of the [ArcadeLabelExpression].
     */
    public override fun clone(): ArcadeLabelExpression =
        Factory.convertToPublic(coreArcadeLabelExpression.clone() as CoreArcadeLabelExpression)!!

    /**
     * Built from the internal constructor so a core object can be wrapped as a public
     * ArcadeLabelExpression. copyExpression casts the core clone to CoreArcadeLabelExpression
     * before converting, and throws if the conversion returns null.
     */
    internal object Factory : WrappingFactory<CoreArcadeLabelExpression, ArcadeLabelExpression>(::ArcadeLabelExpression)
}
