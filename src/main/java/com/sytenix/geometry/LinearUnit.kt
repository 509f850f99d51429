package com.sytenix.geometry

import com.sytenix.internal.jni.CoreLinearUnit
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A class representing a linear unit of measure.
 */
public class LinearUnit internal constructor(internal val coreLinearUnit: CoreLinearUnit) :
    MeasurementUnit(coreLinearUnit) {
    /**
     * Constructor using an [AreaUnit]. The [linearUnitId] property
     * of this instance will be the corresponding LinearUnitId value.
     *
     * @param areaUnit The area unit.
     */
    public constructor(areaUnit: AreaUnit) : this(CoreLinearUnit(areaUnit.coreAreaUnit))

    /**
     * Constructor using [LinearUnitId].
     *
     * @param unitId The unit ID.
     */
    public constructor(unitId: LinearUnitId) : this(CoreLinearUnit(unitId.coreLinearUnitId))

    /**
     * These four instances are created once, when the companion is first used, and every caller
     * shares them. Example: meters.convertFrom(kilometers, 2.0) converts 2 kilometers and gives
     * 2000.0 meters, and meters.convertTo(kilometers, 2000.0) goes the other way and gives 2.0.
     * toMeters and fromMeters are the same two directions with meters fixed as the other unit.
     */
    public companion object {
        /**
         * Feet.
         */
        public val feet: LinearUnit = LinearUnit(LinearUnitId.Feet)

        /**
         * Kilometers.
         */
        public val kilometers: LinearUnit = LinearUnit(LinearUnitId.Kilometers)

        /**
         * Meters.
         */
        public val meters: LinearUnit = LinearUnit(LinearUnitId.Meters)

        /**
         * Miles.
         */
        public val miles: LinearUnit = LinearUnit(LinearUnitId.Miles)
    }

    /**
     * Converts the provided value from [fromUnit] units to this unit's measurement unit.
     *
     * @param fromUnit The unit in which the input value is measured.
     * @param value A measurement value.
     * @return The input value in this unit.
     */
    public fun convertFrom(fromUnit: LinearUnit, value: Double): Double =
        coreLinearUnit.convertFrom(fromUnit.coreLinearUnit, value)

    /**
     * Converts the provided value from this unit to [toUnit] units.
     *
     * @param toUnit The unit to which the input value will be converted.
     * @param value A measurement value.
     * @return The input value in [toUnit] units.
     */
    public fun convertTo(toUnit: LinearUnit, value: Double): Double =
        coreLinearUnit.convertTo(toUnit.coreLinearUnit, value)

    /**
     * Converts the provided value from meters to this unit's measurement unit.
     *
     * @param value A linear measurement value.
     * @return The input value in this unit.
     */
    public fun fromMeters(value: Double): Double = coreLinearUnit.fromMeters(value)

    /**
     * The ID of this linear unit.
     */
    public val linearUnitId: LinearUnitId
        get() = LinearUnitId.Factory.convertToPublic(coreLinearUnit.linearUnitId)!!

    /**
     * Converts the provided value from this unit's measurement unit to meters.
     *
     * @param value The linear measurement value.
     * @return The input value in meters.
     */
    public fun toMeters(value: Double): Double = coreLinearUnit.toMeters(value)

    /**
     * Factory object to be able to create the public version of [LinearUnit].
     */
    internal object Factory : WrappingFactory<CoreLinearUnit, LinearUnit>(
        ::LinearUnit
    )
}
