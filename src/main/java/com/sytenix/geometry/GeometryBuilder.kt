package com.sytenix.geometry

import com.sytenix.internal.jni.CoreGeometryBuilder

/**
 * A geometry builder. This API is used to construct a geometry of a specified type, including
 * point, multipoint, polyline, polygon and envelope.
 *
 * If a geometry is created using the
 * [GeometryBuilder], it can be converted into a [Geometry] by calling the [toGeometry].
 */
public sealed class GeometryBuilder<T: Geometry>(internal val coreGeometryBuilder: CoreGeometryBuilder) {

    public companion object {
        /**
         * Creates and returns a [GeometryBuilder] that is a concrete type of [GeometryBuilder]
         * based on the [geometry] type. The builder will be initialized with the provided
         * geometry.
         */
        public fun builder(geometry: Geometry): GeometryBuilder<*> {
            // The factory picks the concrete builder subclass from the type of the core builder.
            // If the conversion yields null, the !! throws instead of returning a null builder.
            return Factory.convertToPublic(CoreGeometryBuilder.createFromGeometry(geometry.coreGeometry))!!
        }

        /**
         * Creates and returns a [GeometryBuilder] that is a concrete type of [GeometryBuilder]
         * based on the [geometryType] type.
         *
         * @param geometryType the type of geometry used to determine the [GeometryBuilder]
         * @param spatialReference an optional spatial reference of the builder, or null if there
         * isn't a spatial reference.
         */
        public fun builder(geometryType: GeometryType, spatialReference: SpatialReference?): GeometryBuilder<*> {
            // A null spatialReference is passed to the core as null, and the builder is created
            // without a spatial reference.
            return Factory.convertToPublic(
                CoreGeometryBuilder.createFromGeometryTypeAndSpatialReference(
                    geometryType.coreGeometryType,
                    spatialReference?.coreSpatialReference
                )
            )!!
        }
    }

    /**
     * The extent of the geometry builder, which is a rectangular region that bounds the geometry.
     */
    public val extent: Envelope
        get() = Envelope.Factory.convertToPublic(coreGeometryBuilder.extent)!!

    /**
     * Whether the geometry builder has curves.
     */
    public val hasCurves: Boolean
        get() = coreGeometryBuilder.hasCurves

    /**
     * Whether the geometry builder has M values.
     */
    public val hasM: Boolean
        get() = coreGeometryBuilder.hasM

    /**
     * Whether the geometry builder has Z values.
     */
    public val hasZ: Boolean
        get() = coreGeometryBuilder.hasZ

    /**
     * The type of object in the builder.
     */
    internal val objectType: GeometryBuilderType get() = GeometryBuilderType.Factory.convertToPublic(coreGeometryBuilder.objectType)

    /**
     * Null means not resolved yet, so a builder without a spatial reference asks the core on every
     * read. Extent, by contrast, is never cached and is always read fresh from the core builder.
     */
    internal var _spatialReference: SpatialReference? = null
    /**
     * The spatial reference for the geometry builder.
     */
    public val spatialReference: SpatialReference?
        get() = _spatialReference ?: SpatialReference.Factory.convertToPublic(coreGeometryBuilder.spatialReference).also {
            _spatialReference = it
        }

    /**
     * Whether the geometry builder represents the empty point set.
     */
    public val isEmpty: Boolean
        get() = coreGeometryBuilder.isEmpty

    /**
     * Whether the geometry in the builder is valid.
     */
    public val isSketchValid: Boolean
        get() = coreGeometryBuilder.isSketchValid

    /**
     * Replace the geometry in the builder.
     */
    public abstract fun replaceGeometry(geometry: T?)

    /**
     * Returns a [Geometry] object created from the [GeometryBuilder]
     */
    public abstract fun toGeometry(): T


    /**
     * Returns the builder subclass that matches the type of the core builder, which is how both
     * builder() overloads produce concrete types.
     */
    internal object Factory : GeometryBuilderFactory()
}
