/*
 * Represents each core attribute unit constant as a singleton object of a sealed class, so callers
 * work with typed units of length, angle and time. Each object keeps its core constant for
 * internal use. Factory.convertToPublic goes the other way, from a core constant to its object.
 * Because the objects are singletons, converting the same core value twice gives the same
 * instance, so identity comparison works.
 */
package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreAttributeUnit

/**
 * Unit of measurements used by network attributes.
 */
public sealed class AttributeUnit(internal val coreAttributeUnit: CoreAttributeUnit) {

    /**
     * Unknown unit.
     */
    public object Unknown : AttributeUnit(CoreAttributeUnit.UNKNOWN)

    /**
     * Unit of length.
     */
    public object Inches : AttributeUnit(CoreAttributeUnit.INCHES)

    /**
     * Unit of length.
     */
    public object Feet : AttributeUnit(CoreAttributeUnit.FEET)

    /**
     * Unit of length.
     */
    public object Yards : AttributeUnit(CoreAttributeUnit.YARDS)

    /**
     * Unit of length.
     */
    public object Miles : AttributeUnit(CoreAttributeUnit.MILES)

    /**
     * Unit of length.
     */
    public object Millimeters : AttributeUnit(CoreAttributeUnit.MILLIMETERS)

    /**
     * Unit of length.
     */
    public object Centimeters : AttributeUnit(CoreAttributeUnit.CENTIMETERS)

    /**
     * Unit of length.
     */
    public object Decimeters : AttributeUnit(CoreAttributeUnit.DECIMETERS)

    /**
     * Unit of length.
     */
    public object Meters : AttributeUnit(CoreAttributeUnit.METERS)

    /**
     * Unit of length.
     */
    public object Kilometers : AttributeUnit(CoreAttributeUnit.KILOMETERS)

    /**
     * Unit of length.
     */
    public object NauticalMiles : AttributeUnit(CoreAttributeUnit.NAUTICALMILES)

    /**
     * Unit of angle.
     */
    public object DecimalDegrees : AttributeUnit(CoreAttributeUnit.DECIMALDEGREES)

    /**
     * Unit of time.
     */
    public object Seconds : AttributeUnit(CoreAttributeUnit.SECONDS)

    /**
     * Unit of time.
     */
    public object Minutes : AttributeUnit(CoreAttributeUnit.MINUTES)

    /**
     * Unit of time.
     */
    public object Hours : AttributeUnit(CoreAttributeUnit.HOURS)

    /**
     * Unit of time.
     */
    public object Days : AttributeUnit(CoreAttributeUnit.DAYS)

    public object Factory {
        /**
         * The when is an expression with no else branch, so it must be exhaustive over
         * CoreAttributeUnit; a core constant without a matching case is a compile error rather
         * than a silent fallback.
         */
        public fun convertToPublic(coreAttributeUnit: CoreAttributeUnit): AttributeUnit {
            // For example, CoreAttributeUnit.METERS returns Meters, whose coreAttributeUnit is
            // METERS again, so a round trip keeps the value.
            return when (coreAttributeUnit) {
                // Unknown is an ordinary case here, not a default: only the core UNKNOWN constant
                // maps to it.
                CoreAttributeUnit.UNKNOWN -> Unknown
                CoreAttributeUnit.INCHES -> Inches
                CoreAttributeUnit.FEET -> Feet
                CoreAttributeUnit.YARDS -> Yards
                CoreAttributeUnit.MILES -> Miles
                CoreAttributeUnit.MILLIMETERS -> Millimeters
                CoreAttributeUnit.CENTIMETERS -> Centimeters
                CoreAttributeUnit.DECIMETERS -> Decimeters
                CoreAttributeUnit.METERS -> Meters
                CoreAttributeUnit.KILOMETERS -> Kilometers
                CoreAttributeUnit.NAUTICALMILES -> NauticalMiles
                CoreAttributeUnit.DECIMALDEGREES -> DecimalDegrees
                CoreAttributeUnit.SECONDS -> Seconds
                CoreAttributeUnit.MINUTES -> Minutes
                CoreAttributeUnit.HOURS -> Hours
                // The sixteen cases match the sixteen unit objects declared above, one each.
                CoreAttributeUnit.DAYS -> Days
            }
        }
    }
}
