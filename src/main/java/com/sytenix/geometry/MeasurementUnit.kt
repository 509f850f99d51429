package com.sytenix.geometry

import com.sytenix.internal.jni.CoreUnit
import com.sytenix.internal.jni.CoreUnitType

/**
 * The base class for all spatial measurement units.
 */
public sealed class MeasurementUnit(
    internal val coreUnit: CoreUnit
) {
    /**
     * fromWkid throws a NullPointerException when the factory yields null, for example when the
     * core unit's type is not angular, area or linear. fromWkidOrNull also turns any exception
     * thrown by CoreUnit.fromWKID into null. Equality and hash code below use only wkid, so
     * separate instances built from the same WKID compare equal.
     */
    public companion object {
        /**
         * Constructs [MeasurementUnit] from its WKID.
         *
         * @param wkid The Well Known ID of the unit.
         * @return The new [MeasurementUnit] instance.
         * Throws if unable to create [MeasurementUnit] from [wkid].
         */
        fun fromWkid(wkid: Int): MeasurementUnit = Factory.convertToPublic(CoreUnit.fromWKID(wkid))!!

        /**
         * Constructs [MeasurementUnit] from its WKID.
         *
         * @param wkid The Well Known ID of the unit.
         * @return The new [MeasurementUnit] instance, or `null` if unable to create it from the [wkid].
         */
        fun fromWkidOrNull(wkid: Int): MeasurementUnit? = runCatching { Factory.convertToPublic(CoreUnit.fromWKID(wkid)) }.getOrNull()
    }

    /**
     * Factory object to create [MeasurementUnit] from a corresponding [CoreUnit].
     */
    internal object Factory : MeasurementUnitFactory()

    /**
     * The unit's abbreviation.
     */
    public val abbreviation: String
        get() = coreUnit.abbreviation

    /**
     * The unit's display name.
     */
    public val displayName: String
        get() = coreUnit.displayName

    /**
     * The unit's name.
     */
    public val name: String
        get() = coreUnit.name

    /**
     * The object type, e.g. AngularUnit, AreaUnit or LinearUnit.
     */
    internal val objectType: UnitType
        get() = UnitType.Factory.convertToPublic(coreUnit.objectType)

    /**
     * The unit's plural display name.
     */
    public val pluralDisplayName: String
        get() = coreUnit.pluralDisplayName
    /**
     * The unit's WKID.
     */
    public val wkid: Int
        get() = coreUnit.wkid

    /**
     * Checks if the current MeasurementUnit instance is equal to another instance.
     * The comparison is based on the equality of the WKID (Well-Known ID).
     *
     * @param other The object to be compared with the current MeasurementUnit instance.
     * @return `true` if the other object is a MeasurementUnit instance and has the same WKID, otherwise `false`.
     */
    override fun equals(other: Any?): Boolean =
        other is MeasurementUnit && wkid == other.wkid

    /**
     * Returns the hash code value of this MeasurementUnit.
     *
     * @return The hash code value of this MeasurementUnit.
     */
    override fun hashCode(): Int = wkid.hashCode()
}
