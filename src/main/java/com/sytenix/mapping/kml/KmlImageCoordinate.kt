/*
 * Wraps a core image coordinate and reads x, y and their unit types from it on every access, with
 * nothing stored in this class. The factory below is what KmlIconStyle.hotSpot uses to turn its
 * core hot spot into this type.
 */
package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLImageCoordinate
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * An image coordinate containing x-, y-values as well as a unit type for each.
 */
public class KmlImageCoordinate(internal val coreKmlImageCoordinate: CoreKMLImageCoordinate) {

    public constructor(x: Double, y: Double, xUnits: KmlUnitsType, yUnits: KmlUnitsType) : this(
        CoreKMLImageCoordinate(x, y, xUnits.coreKmlUnitsType, yUnits.coreKmlUnitsType)
    )

    public val x: Double
        get() = coreKmlImageCoordinate.x

    /**
     * Each read converts the core units value again through the KmlUnitsType factory.
     */
    public val xUnits: KmlUnitsType
        get() = KmlUnitsType.Factory.convertToPublic(coreKmlImageCoordinate.xUnits)

    public val y: Double
        get() = coreKmlImageCoordinate.y

    public val yUnits: KmlUnitsType
        get() = KmlUnitsType.Factory.convertToPublic(coreKmlImageCoordinate.yUnits)

    internal object Factory : WrappingFactory<CoreKMLImageCoordinate, KmlImageCoordinate>(::KmlImageCoordinate)
}
