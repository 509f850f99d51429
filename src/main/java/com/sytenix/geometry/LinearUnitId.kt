/*
 * Maps each native linear unit identifier to a singleton subtype of a sealed class, and each
 * subtype keeps the native value it was built from in coreLinearUnitId. Factory.convertToPublic is
 * the path from a native value to the public type. Each branch returns a fixed object, so
 * converting the same value twice gives the same instance.
 */
package com.sytenix.geometry

import com.sytenix.internal.jni.CoreLinearUnitId

/**
 * The set of supported linear units.
 */
public sealed class LinearUnitId private constructor(
    internal val coreLinearUnitId: CoreLinearUnitId
) {
    /**
     * Unknown or other units.
     */
    public object Other : LinearUnitId(CoreLinearUnitId.OTHER)

    /**
     * Centimeters.
     */
    public object Centimeters : LinearUnitId(CoreLinearUnitId.CENTIMETERS)

    /**
     * Feet.
     */
    public object Feet : LinearUnitId(CoreLinearUnitId.FEET)

    /**
     * Inches.
     */
    public object Inches : LinearUnitId(CoreLinearUnitId.INCHES)

    /**
     * Kilometers.
     */
    public object Kilometers : LinearUnitId(CoreLinearUnitId.KILOMETERS)

    /**
     * Meters.
     */
    public object Meters : LinearUnitId(CoreLinearUnitId.METERS)

    /**
     * Miles.
     */
    public object Miles : LinearUnitId(CoreLinearUnitId.MILES)

    /**
     * Millimeters.
     */
    public object Millimeters : LinearUnitId(CoreLinearUnitId.MILLIMETERS)

    /**
     * Nautical miles.
     */
    public object NauticalMiles : LinearUnitId(CoreLinearUnitId.NAUTICALMILES)

    /**
     * Yards.
     */
    public object Yards : LinearUnitId(CoreLinearUnitId.YARDS)

    /**
     * Factory object to create a LinearUnitId object from a CoreLinearUnitId object
     */
    public object Factory {
        /**
         * Although the return type is nullable, no branch returns null. The when has no else
         * branch, so it must name every constant for this expression to compile.
         */
        fun convertToPublic(coreLinearUnitId: CoreLinearUnitId): LinearUnitId? =
            when (coreLinearUnitId) {
                // Each branch returns the object built from that same constant, so the conversion
                // round-trips: for example, METERS gives Meters, whose coreLinearUnitId is METERS.
                CoreLinearUnitId.OTHER -> Other
                CoreLinearUnitId.CENTIMETERS -> Centimeters
                CoreLinearUnitId.FEET -> Feet
                CoreLinearUnitId.INCHES -> Inches
                CoreLinearUnitId.KILOMETERS -> Kilometers
                CoreLinearUnitId.METERS -> Meters
                CoreLinearUnitId.MILES -> Miles
                CoreLinearUnitId.MILLIMETERS -> Millimeters
                CoreLinearUnitId.NAUTICALMILES -> NauticalMiles
                CoreLinearUnitId.YARDS -> Yards
            }
    }
}
