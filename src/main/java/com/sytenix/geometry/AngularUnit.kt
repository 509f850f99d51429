package com.sytenix.geometry

import com.sytenix.internal.jni.CoreAngularUnit
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * An AngularUnit represents a measurement unit, and is used by other classes to define how their
 * angular measure values are interpreted.
 *
 */
public class AngularUnit internal constructor(
    internal val coreAngularUnit: CoreAngularUnit
) : MeasurementUnit(
    coreAngularUnit
) {

    /**
     * Creates an AngularUnit from the given unit ID.
     */
    public constructor(
        unitId: AngularUnitId
    ) : this(CoreAngularUnit(unitId.coreAngularUnitId))

    /**
     * Converts an angle from fromUnit to this AngularUnit.
     *
     * @param fromUnit The AngularUnit to convert from.
     * @param angle The angular unit amount to be converted
     *
     * @return a converted angular amount
     */
    public fun convertFrom(
        fromUnit: AngularUnit,
        angle: Double
    ): Double = coreAngularUnit.convertFrom(fromUnit.coreAngularUnit, angle)

    /**
     * Converts to toUnit from this AngularUnit's specified ID.
     *
     * @param toUnit the AngularUnit to convert to.
     * @param angle the angular unit amount to be converted.
     *
     * @return a converted angular amount.
     */
    public fun convertTo(
        toUnit: AngularUnit,
        angle: Double
    ): Double = coreAngularUnit.convertTo(toUnit.coreAngularUnit, angle)

    /**
     * Converts an angle in radians to this AngularUnit.
     *
     * @param radians angular value in radians that is to be converted
     *
     * @return the angle in this unit
     */
    public fun fromRadians(
        radians: Double
    ): Double = coreAngularUnit.fromRadians(radians)

    /**
     * The ID that represents this measurement unit
     *
     */
    public val angularUnitId: AngularUnitId
        get() {
            // Read from the core object on every access rather than stored, so the ID always
            // matches the wrapped core unit.
            val angularUnitId = coreAngularUnit.angularUnitId
            // Maps to one of the AngularUnitId singleton objects, so callers may compare the
            // result with == or by identity.
            return AngularUnitId.Factory.convertToPublic(angularUnitId)
        }

    /**
     * Return the value converted into radians.
     *
     * @param angle The angular amount to be converted to radians
     *
     * @return an angular value converted to radians
     */
    public fun toRadians(
        angle: Double
    ): Double = coreAngularUnit.toRadians(angle)

    /**
     * Built once when the class initializes; every caller of degrees or radians gets the same
     * shared instance.
     */
    public companion object {

        /**
         * The angular unit in degrees.
         */
        public val degrees: AngularUnit = AngularUnit(AngularUnitId.Degrees)

        /**
         * The angular unit in radians.
         */
        public val radians: AngularUnit = AngularUnit(AngularUnitId.Radians)

    }

    /**
     * Lets internal code turn a CoreAngularUnit back into the public type through the internal
     * constructor.
     */
    internal object Factory : WrappingFactory<CoreAngularUnit, AngularUnit>({ AngularUnit(it) })
}
