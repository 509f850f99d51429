package com.sytenix.mapping.kml

import com.sytenix.Color
import com.sytenix.internal.jni.CoreKMLColorStyle

/**
 * The abstract base class for KML color styles.
 */
public sealed class KmlColorStyle(coreKmlColorStyle: CoreKMLColorStyle) {

    /**
     * Both properties read and write through this core object; nothing is cached.
     */
    internal val coreKmlColorStyle = coreKmlColorStyle

    /** The style's color value. */
    public var color: Color
        get() = Color.Factory.convertToPublic(coreKmlColorStyle.color)!!
        set(value) {
            coreKmlColorStyle.color = value.coreColor
        }

    /** The style's color mode. */
    public var mode: KmlColorMode
        get() = KmlColorMode.Factory.convertToPublic(coreKmlColorStyle.colorMode)
        set(value) {
            coreKmlColorStyle.colorMode = value.coreKmlColorMode
        }

    /** The KML style type. */
    internal val objectType: KmlStyleType
        get() = KmlStyleType.Factory.convertToPublic(coreKmlColorStyle.objectType)

    /**
     * Dispatches to the subtype factory that matches the core style type.
     */
    internal object Factory : KmlColorStyleFactory()
}
