package com.sytenix.geometry

import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreGeometry
import com.sytenix.io.JsonSerializable
import com.sytenix.io.JsonSerializableImpl

/**
 * Represents the base class for all geometry objects.
 */
public sealed class Geometry(
    internal val coreGeometry: CoreGeometry
) : JsonSerializable by JsonSerializableImpl(coreGeometry) {

    /**
     * Returns whether the geometry is nearly equal to the specified geometry within a
     * specified tolerance.
     *
     * [right] is the geometry to compare equality with this geometry.
     *
     * [tolerance] defines the tolerance to compare for equality.
     *
     * @return true if the geometries are equal within the provided tolerance; false otherwise
     */
    public fun equals(right: Geometry, tolerance: Double): Boolean {
        // This overload is separate from equals(Any?), so a tolerance match has no effect on
        // hashCode or on lookups in hash-based collections.
        return coreGeometry.equalsWithTolerance(right.coreGeometry, tolerance)
    }

    /**
     * Equality comparison for geometry objects.
     *
     * [other] is the geometry to compare this geometry to.
     * @return true if the geometries are equal; false otherwise
     */
    public override fun equals(other: Any?): Boolean {
        // Any two Geometry subclasses reach the core comparison, which decides whether they match;
        // null and non-geometry objects are never equal.
        if (other != null && other is Geometry) {
            return coreGeometry.equals(other.coreGeometry)
        }
        return false
    }

    /**
     * The geometry dimension.
     */
    public val dimension: GeometryDimension
        get() = GeometryDimension.Factory.convertToPublic(coreGeometry.dimension)

    /**
     * Converted on the first read of extent; later reads return the same Envelope instance.
     */
    private lateinit var _extent: Envelope

    /**
     * The extent of the geometry, which is a rectangular region which bounds the geometry.
     */
    public val extent: Envelope
        get() {
            if (!::_extent.isInitialized) {
                _extent = Envelope.Factory.convertToPublic(coreGeometry.extent)!!
            }
            return _extent
        }

    /**
     * Whether the geometry has at least one curve segment.
     */
    public val hasCurves: Boolean
        get() = coreGeometry.hasCurves

    /**
     * Whether the geometry has M values.
     */
    public val hasM: Boolean
        get() = coreGeometry.hasM

    /**
     * Whether the geometry has Z values.
     */
    public val hasZ: Boolean
        get() = coreGeometry.hasZ

    /**
     * Returns a hash code value for the geometry.
     */
    public override fun hashCode(): Int = coreGeometry.hash.toInt()

    /**
     * Whether the geometry represents the empty point set.
     */
    public val isEmpty: Boolean
        get() = coreGeometry.isEmpty

    /**
     * The geometry type, which identifies the type of this geometry.
     */
    internal val objectType: GeometryType get() = GeometryType.Factory.convertToPublic(coreGeometry.objectType)

    /**
     * This is internal and mutable, so code in the module can set it directly. Null means the
     * value has not been resolved yet, so a geometry whose core spatial reference is null queries
     * the core again on every read.
     */
    internal var _spatialReference: SpatialReference? = null

    /**
     * The spatial reference for the geometry. This may be null.
     */
    public val spatialReference: SpatialReference?
        get() = _spatialReference ?: SpatialReference.Factory.convertToPublic(coreGeometry.spatialReference).also {
            _spatialReference = it
        }

    /**
     * Converted from the core geometry on first access; later reads return the same map instance.
     */
    private lateinit var _unknownJson: MutableDictionaryImpl<String, Any>

    /**
     * The unknown data in the JSON string of the geometry object.
     */
    internal val unknownJson: Map<String, Any>
        get() {
            if (!::_unknownJson.isInitialized) {
                _unknownJson = coreGeometry.unknownJSON.convertToPublic()
            }
            return _unknownJson
        }

    /**
     * Cached the same way as unknownJson.
     */
    private lateinit var _unsupportedJson: MutableDictionaryImpl<String, Any>

    /**
     * The unsupported data of the geometry when deserialized from a JSON string.
     */
    internal val unsupportedJson: Map<String, Any>
        get() {
            if (!::_unsupportedJson.isInitialized) {
                _unsupportedJson = coreGeometry.unsupportedJSON.convertToPublic()
            }
            return _unsupportedJson
        }

    public companion object {

        /**
         * Returns the geometry represented by the given JSON string, or null if the geometry
         * cannot be constructed from the given string.
         *
         * @param json the json string to deserialize into a geometry
         */
        public fun fromJsonOrNull(json: String): Geometry? {
            // Any exception thrown during parsing or conversion becomes null.
            return try {
                Factory.convertToPublic(CoreGeometry.fromJSON(json))
            } catch (e : Throwable) {
                null
            }
        }

        /**
         * Returns the geometry represented by the given input JSON string, using the provided
         * spatial reference.
         *
         * [inputJson] is a JSON string representation of a geometry.
         * [spatialReference] is a spatial reference used for defaulting values of the
         * spatial reference that is specified in the input JSON string.
         */
        public fun fromJsonOrNull(inputJson: String, spatialReference: SpatialReference?): Geometry? {
            // Nothing is caught here, so anything thrown while parsing reaches the caller. A null
            // spatialReference is passed through as null, leaving only what the JSON itself
            // specifies.
            return Factory.convertToPublic(
                CoreGeometry.fromJSONWithSpatialReference(
                    inputJson,
                    spatialReference?.coreSpatialReference
                )
            )
        }
    }

    /**
     * Chooses the concrete Geometry subclass that wraps a given core geometry.
     */
    internal object Factory : com.sytenix.geometry.GeometryFactory()
}
