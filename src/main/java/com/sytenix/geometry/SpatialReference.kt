package com.sytenix.geometry

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreSpatialReference
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.io.JsonSerializable
import com.sytenix.io.JsonSerializableImpl

/**
 * A coordinate system reference is a platform-specific identification of the coordinate
 * system in use.
 */
public class SpatialReference internal constructor(
    internal val coreSpatialReference: CoreSpatialReference
) : JsonSerializable by JsonSerializableImpl(coreSpatialReference) {

    /**
     * Creates a SpatialReference representing the coordinate system specified by the WKID.
     */
    public constructor(wkid: Int) : this(CoreSpatialReference(wkid))

    /**
     * Creates a SpatialReference representing the coordinate system specified by the WKID and verticalWKID.
     */
    public constructor(wkid: Int, verticalWkid: Int) : this(CoreSpatialReference(wkid, verticalWkid))

    /**
     * Creates a SpatialReference representing a coordinate system specified using well-known text.
     */
    public constructor(wkText: String) : this(CoreSpatialReference(wkText))

    /**
     * SpatialReference is wrapper around CoreSpatialReference
     */
    internal object Factory : WrappingFactory<CoreSpatialReference, SpatialReference>(::SpatialReference)

    /**
     * The baseGeographic SpatialReference associated with the SpatialReference object.
     */
    public val baseGeographic: SpatialReference? by lazy {
        // Computed on first access and then cached for the life of this object. Null when the core
        // reports no base geographic reference.
        Factory.convertToPublic(coreSpatialReference.getBaseGeographic())
    }

    /**
     * Gets the convergence angle of a projected (Grid) coordinate system at the specified [Point].
     */
    public fun getConvergenceAngle(point: Point): Double {
        return coreSpatialReference.getConvergenceAngle(point.corePoint)
    }

    /**
     * Indicates whether the coordinate system has a vertical coordinate system.
     */
    public val hasVertical: Boolean
        get() = coreSpatialReference.getHasVertical()

    /**
     * The MeasurementUnit associated with horizontal coordinates of the SpatialReference.
     */
    public val unit: MeasurementUnit by lazy {
        // The non-null assertion throws if the core returns no unit. A horizontal unit is assumed
        // to always exist.
        MeasurementUnit.Factory.convertToPublic(coreSpatialReference.getUnit())!!
    }

    /**
     * Unknown fields of the JSON the SpatialReference was created from.
     */
    internal val unknownJson: Map<String, Any> by lazy {
        // Cached on first access, so later changes on the core side are not seen here.
        coreSpatialReference.getUnknownJSON().convertToPublic()
    }

    /**
     * Unsupported fields of the JSON the SpatialReference was created from.
     */
    internal val unsupportedJson: Map<String, Any> by lazy {
        coreSpatialReference.getUnsupportedJSON().convertToPublic()
    }

    /**
     * The LinearUnit associated with vertical coordinates of the SpatialReference.
     */
    public val verticalUnit: LinearUnit? by lazy {
        LinearUnit.Factory.convertToPublic(coreSpatialReference.getVerticalUnit())
    }

    /**
     * The Vertical Well Known ID for SpatialReference.
     */
    public val verticalWkid: Int
        get() = coreSpatialReference.getVerticalWKID()

    /**
     * The Well Known Text representation of the coordinate system referenced by the SpatialReference.
     */
    public val wkText: String
        get() = coreSpatialReference.getWKText()

    /**
     * The Well Known ID for the SpatialReference.
     */
    public val wkid: Int
        get() = coreSpatialReference.getWKID()

    /**
     * Uses the core's own hash converted with toInt. This matches equals, which also compares the
     * wrapped core objects rather than the wkid.
     */
    public override fun hashCode(): Int {
        return coreSpatialReference.getHash().toInt()
    }

    /**
     * These flags are read from the core on every access, unlike the lazily cached properties
     * above.
     */
    public val isGeographic: Boolean
        get() = coreSpatialReference.getIsGeographic()

    public val isPannable: Boolean
        get() = coreSpatialReference.getIsPannable()

    public val isProjected: Boolean
        get() = coreSpatialReference.getIsProjected()

    public override fun equals(other: Any?): Boolean =
        when {
            // Any non-SpatialReference, including null, is unequal. Otherwise equality is decided
            // by the wrapped core objects.
            other !is SpatialReference
                || other == null -> false
            else -> coreSpatialReference == other.coreSpatialReference
        }

    public companion object {
        /**
         * Creates a SpatialReference with its WKID set to be WGS84.
         */
        public fun wgs84(): SpatialReference {
            // The non-null assertion treats a missing WGS84 core reference as a failure instead of
            // returning null.
            return Factory.convertToPublic(CoreSpatialReference.WGS84())!!
        }

        /**
         * Creates a SpatialReference with its WKID set to be web mercator.
         */
        public fun webMercator(): SpatialReference {
            // The non-null assertion treats a missing web mercator core reference as a failure
            // instead of returning null.
            return Factory.convertToPublic(CoreSpatialReference.webMercator())!!
        }

        /**
         * Returns a [SpatialReference] object from [json].
         *
         * It will return null if the creation failed (e.g. [json] contains invalid json).
         */
        public fun fromJsonOrNull(json: String): SpatialReference? {
            // Every Throwable from parsing is caught, including Errors, so callers never see why
            // creation failed. Wrapping a null core result also yields null.
            return try {
                Factory.convertToPublic(CoreSpatialReference.fromJSON(json))
            } catch (e: Throwable) {
                null
            }
        }
    }
}
