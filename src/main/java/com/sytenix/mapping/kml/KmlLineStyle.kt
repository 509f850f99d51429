package com.sytenix.mapping.kml

import com.sytenix.Color
import com.sytenix.internal.jni.CoreKMLLineStyle
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents line style for a KML element.
 *
 * @see [KmlColorStyle]
 */
public class KmlLineStyle internal constructor(
    internal val coreKmlLineStyle: CoreKMLLineStyle
) : KmlColorStyle(coreKmlLineStyle) {

    /**
     * Creates an instance of a KML line style with the specified [line] color and [width].
     *
     * @param line color of the line, white by default
     * @param width the width of the line, 1.0 by default
     */
    public constructor(line: Color = Color.white, width: Double = 1.0) : this(CoreKMLLineStyle(line.coreColor, width))

    /**
     * Width of line.
     */
    public var width: Double
        get() = coreKmlLineStyle.width
        set(value) { coreKmlLineStyle.width = value }

    /**
     * Existing core line styles are wrapped through the internal constructor; the white color and
     * 1.0 width defaults apply only when the public constructor creates a new core style.
     */
    internal object Factory : WrappingFactory<CoreKMLLineStyle, KmlLineStyle>(::KmlLineStyle)
}
