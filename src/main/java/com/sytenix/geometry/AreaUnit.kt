package com.sytenix.geometry

import com.sytenix.internal.jni.CoreAreaUnit
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents an area unit, that is used by other classes to define how their  area measurements are interpreted.
 *
 */
public class AreaUnit internal constructor(internal val coreAreaUnit: CoreAreaUnit) :
    MeasurementUnit(coreAreaUnit) {

    /**
     * Creates an AreaUnit from the given unit ID.
     */
    public constructor(
        unitId: AreaUnitId
    ) : this(CoreAreaUnit(unitId.coreAreaUnitId))

    /**
     * Creates an areal unit from a LinearUnit. The LinearUnit defines the length unit for the width and
     * height of the area. The converted AreaUnit can convert areal measurements expressed in the associated
     * rectangular units (LinearUnit).
     */
    public constructor(
        linearUnit: LinearUnit
    ) : this(CoreAreaUnit(linearUnit.coreLinearUnit))

    /**
     * Converts an area from fromUnit to this AreaUnit.
     *
     * @param fromUnit the AreaUnit to convert from.
     * @param area the areal unit amount to be converted.
     *
     * @return a converted areal amount.
     */
    public fun convertFrom(
        fromUnit: AreaUnit,
        area: Double
    ): Double = coreAreaUnit.convertFrom(fromUnit.coreAreaUnit, area)

    /**
     * Converts to toUnit from this AreaUnit's specified ID.
     *
     * @param toUnit the AreaUnit to convert to.
     * @param area the areal unit amount to be converted.
     *
     * @return a converted areal amount.
     */
    public fun convertTo(
        toUnit: AreaUnit,
        area: Double
    ): Double = coreAreaUnit.convertTo(toUnit.coreAreaUnit, area)

    /**
     * Converts an area in square meters to this AreaUnit.
     *
     * @param area the area in square meters to be converted.
     *
     * @return the area in this unit.
     */
    public fun fromSquareMeters(
        area: Double
    ): Double = coreAreaUnit.fromSquareMeters(area)

    /**
     * The ID that represents this measurement unit
     *
     */
    public val areaUnitId: AreaUnitId
        get() {
            // Queried from the core object on every access; nothing is cached in this wrapper.
            val areaUnitId = coreAreaUnit.areaUnitId
            // Yields one of the AreaUnitId singleton objects, so equality and identity checks
            // against constants such as AreaUnitId.SquareMeters hold.
            return AreaUnitId.Factory.convertToPublic(areaUnitId)
        }

    /**
     * Return the value converted into square meters.
     *
     * @param area the area unit amount to be converted.
     *
     * @return an area in a specified unit converted to meters squared.
     */
    public fun toSquareMeters(
        area: Double
    ): Double = coreAreaUnit.toSquareMeters(area)

    /**
     * Four ready-made units, each built once at class initialization and shared by all callers.
     * Other IDs, such as Acres or Hectares, need the AreaUnitId constructor.
     */
    public companion object {

        /**
         * The AreaUnit in square meters.
         */
        public val squareMeters: AreaUnit = AreaUnit(AreaUnitId.SquareMeters)

        /**
         * The AreaUnit in square kilometers.
         */
        public val squareKilometers: AreaUnit = AreaUnit(AreaUnitId.SquareKilometers)

        /**
         * The AreaUnit in square feet.
         */
        public val squareFeet: AreaUnit = AreaUnit(AreaUnitId.SquareFeet)

        /**
         * The AreaUnit in square miles.
         */
        public val squareMiles: AreaUnit = AreaUnit(AreaUnitId.SquareMiles)

    }

    /**
     * Wraps a CoreAreaUnit returned by internal code in a new public AreaUnit via the internal
     * constructor; the lambda itself keeps no record of earlier wrappers.
     */
    internal object Factory : WrappingFactory<CoreAreaUnit, AreaUnit>({ AreaUnit(it) })
}
