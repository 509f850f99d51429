package com.sytenix.mapping.kml

import com.sytenix.Color
import com.sytenix.internal.jni.CoreKMLLabelStyle
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents label style for a [KmlFeature].
 *
 * @see [KmlColorStyle]
 */
public class KmlLabelStyle internal constructor(
    internal val coreKmlLabelStyle: CoreKMLLabelStyle
) : KmlColorStyle(coreKmlLabelStyle) {

    /**
     * Creates an instance of a KML label style with specified [label] and [scale] properties.
     *
     * @param label color of the label, white by default
     * @param scale scale of the label, 1.0 is natural size
     */
    public constructor(label: Color = Color.white, scale: Double = 1.0) : this(CoreKMLLabelStyle(label.coreColor, scale))

    /**
     * Returns a value greater than or equal to 0.0 by which the label should be scaled.
     */
    public var scale: Double
        get() = coreKmlLabelStyle.scale
        set(value) { coreKmlLabelStyle.scale = value }

    /**
     * Wrappers for existing core label styles are built through the internal constructor, so the
     * white color and 1.0 scale defaults apply only when the public constructor creates a new core
     * style.
     */
    internal object Factory : WrappingFactory<CoreKMLLabelStyle, KmlLabelStyle>(::KmlLabelStyle)
}
