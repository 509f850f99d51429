package com.sytenix.geometry

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreGeometryEngine
import com.sytenix.internal.platformextensions.createCoreVector

/**
 * Provides spatial analysis and geodetic operations for geometries.
 *
 * Many of the functions exist in both Euclidean and geodetic versions. Euclidean operations interpret geometries as
 * lying in a two-dimensional plane. Geodetic operations account for the curvature of the Earth.
 */
object GeometryEngine {
    /**
     * Calculate the area of a Polygon or Envelope.
     *
     * @param geometry the Polygon or Envelope
     * @return the area
     */
    fun area(geometry: Geometry): Double {
        // This call has no error wrapping. Whatever the core call throws propagates to the caller.
        return CoreGeometryEngine.area(geometry.coreGeometry)
    }

    /**
     * Calculate the geodetic area of a Polygon or Envelope. The computed area will be in the given AreaUnit.
     *
     * @param geometry the Polygon or Envelope
     * @param unit an AreaUnit
     * @param curveType a GeodeticCurveType
     *
     * @return the area
     */
    fun areaGeodetic(geometry: Geometry, unit: AreaUnit?, curveType: GeodeticCurveType): Double {
        // This call has no runCatching, so any failure thrown by the core call reaches the caller.
        // A null unit is forwarded as null, not replaced by a default here.
        return CoreGeometryEngine.areaGeodetic(geometry.coreGeometry, unit?.coreAreaUnit, curveType.coreGeodeticCurveType)
    }

    /**
     * Return the boundary of a geometry, or null if the operation fails.
     *
     * @param geometry the geometry
     * @return the boundary
     */
    fun boundaryOrNull(geometry: Geometry): Geometry? = runCatching { Geometry.Factory.convertToPublic(CoreGeometryEngine.boundary(geometry.coreGeometry))!! }.getOrNull()

    /**
     * Calculate a buffered geometry. The buffer algorithm is Euclidean. A NaN distance is treated as 0.
     * Returns null if the operation fails.
     *
     * @param geometry the geometry to buffer
     * @param distance the distance in the input geometry's spatial reference units
     * @return the buffered geometry
     */
    fun bufferOrNull(
        geometry: Geometry,
        distance: Double
    ): Polygon? =
        runCatching { Polygon.Factory.convertToPublic(CoreGeometryEngine.buffer(geometry.coreGeometry, if (distance.isNaN()) 0.0 else distance))!! as Polygon }
            .getOrNull()

    /**
     * Creates a geodetic Polygon which represents a buffered area around the original. A NaN distance is treated as 0.
     * Returns null if the operation fails.
     *
     * @param geometry the original geometry
     * @param distance the buffer distance in LinearUnit
     * @param distanceUnit the distance unit
     * @param maxDeviation the maximum deviation
     * @param curveType the curve type
     *
     * @return geodetic buffer polygon
     */
    fun bufferGeodeticOrNull(
        geometry: Geometry,
        distance: Double,
        distanceUnit: LinearUnit?,
        maxDeviation: Double,
        curveType: GeodeticCurveType
    ): Polygon? =
        runCatching {
            // runCatching catches every Throwable, so any failure here comes back as null: an
            // error thrown by the core call, the NullPointerException from `!!` when conversion
            // yields null, or a ClassCastException from `as Polygon`. Only a NaN distance is
            // replaced by 0.0 before the call. Infinities pass through unchanged because isNaN()
            // is false for them, so NaN becomes 0.0 while 12.5 and Double.POSITIVE_INFINITY are
            // forwarded as given. A null distanceUnit is forwarded as null, not replaced here.
            Polygon.Factory.convertToPublic(
                CoreGeometryEngine.bufferGeodetic(
                    geometry.coreGeometry,
                    if (distance.isNaN()) 0.0 else distance,
                    distanceUnit?.coreLinearUnit,
                    maxDeviation,
                    curveType.coreGeodeticCurveType
                )
            )!! as Polygon
        }
            .getOrNull()

    /**
     * Returns the part of the geometry within the clip Envelope, or null if the operation fails.
     *
     * @param geometry the geometry to clip
     * @param envelope the rectangular geometry to clip
     * @return the clipped geometry
     */
    fun clipOrNull(
        geometry: Geometry,
        envelope: Envelope
    ): Geometry? = runCatching { Geometry.Factory.convertToPublic(CoreGeometryEngine.clip(geometry.coreGeometry, envelope.coreEnvelope))!! }.getOrNull()

    /**
     * Return the combined geometry extents as an envelope.
     *
     * @param geometry1 the first geometry
     * @param geometry2 the second geometry.
     * @return the combined geometry extent as an envelope
     */
    fun combineExtentsOrNull(geometry1: Geometry, geometry2: Geometry): Envelope? =
        runCatching { Envelope.Factory.convertToPublic(CoreGeometryEngine.combineExtents(geometry1.coreGeometry, geometry2.coreGeometry))!! as Envelope }
            .getOrNull()

    /**
     * Return the combined geometry extents as an envelope.
     *
     * @param geometries geometries to use to compute extents
     * @return the combined geometry extent as an envelope
     */
    fun combineExtentsOrNull(geometries: Iterable<Geometry>): Envelope? = runCatching {
        // The iterable is copied into a core vector tagged as GEOMETRY before the call. A failure
        // at any step, including an empty result, ends as null because everything runs inside
        // runCatching.
        Envelope.Factory.convertToPublic(
            CoreGeometryEngine.combineExtentsCollection(
                geometries.createCoreVector(
                    CoreElementType.GEOMETRY
                )
            )
        )!! as Envelope
    }.getOrNull()

    /**
     * Indicates whether the second geometry is completely within the interior of the first geometry.
     *
     * @param geometry1 the first geometry
     * @param geometry2 the second geometry
     * @return true if the second geometry is completely within the interior of the first geometry.
     */
    fun contains(geometry1: Geometry, geometry2: Geometry): Boolean {
        // Argument order matters. This asks whether geometry2 lies inside geometry1, so
        // contains(a, b) matches the documented meaning of within(b, a).
        return CoreGeometryEngine.contains(geometry1.coreGeometry, geometry2.coreGeometry)
    }

    /**
     * Calculate a convex hull geometry.
     *
     * @param geometry the input geometry
     * @return a geometry representing the planar convex hull of a geometry
     */
    fun convexHullOrNull(geometry: Geometry): Geometry? =
        runCatching { Geometry.Factory.convertToPublic(CoreGeometryEngine.convexHull(geometry.coreGeometry))!! }.getOrNull()

    /**
     * Returns a Point at the specified distance along a Polyline. A NaN distance is treated as 0.
     *
     * @param polyline the polyline
     * @param distance distance in linear units. Distance along polyline where the point should be located.
     * @return the Point along the polyline
     */
    fun createPointAlongOrNull(
        polyline: Polyline,
        distance: Double
    ): Point? = runCatching { Point.Factory.convertToPublic(CoreGeometryEngine.createPointAlong(polyline.corePolyline, if (distance.isNaN()) 0.0 else distance))!! as Point }.getOrNull()

    /**
     * Returns a copy of the geometry with the provided M-coordinate value. If `m` is null, the M coordinate is removed
     * from the geometry.
     *
     * @param geometry The parameter geometry.
     * @param m        The new M value for all coordinates in `geometry`, or null to remove it.
     * @return the new geometry
     */
    fun <T : Geometry> createWithM(
        geometry: T,
        m: Double?
    ): T {
        // Unlike the OrNull functions, this one has no runCatching. A core failure propagates, and
        // a null conversion throws NullPointerException from `!!`. The cast to T is unchecked
        // because T is erased. A mismatched geometry type surfaces at the caller's use site, not
        // here.
        return (if (m == null) {
            // A null m means the M coordinate is removed, not set to a default value.
            Geometry.Factory.convertToPublic(CoreGeometryEngine.removeM(geometry.coreGeometry))
        } else {
            // Every coordinate receives the same m value, and the input geometry is passed to the
            // core without being modified first.
            Geometry.Factory.convertToPublic(CoreGeometryEngine.setM(geometry.coreGeometry, m))
        })!! as T
    }

    /**
     * Returns a copy of the geometry with the provided Z-coordinate value. If `z` is null, the Z coordinate is removed
     * from the geometry.
     *
     * @param geometry The parameter geometry.
     * @param z        The new Z value for all coordinates in `geometry`, or null to remove it.
     * @return geometry
     */
    fun <T : Geometry> createWithZ(
        geometry: T,
        z: Double?,
    ): T {
        // This follows the same rules as createWithM. Failures propagate, a null conversion throws
        // from `!!`, and the unchecked cast to T is not verified here.
        return (if (z == null) {
            // A null z means the Z coordinate is removed, not set to a default value.
            Geometry.Factory.convertToPublic(CoreGeometryEngine.removeZ(geometry.coreGeometry))
        } else {
            // Every coordinate receives the same z value, and the input geometry is passed to the
            // core without being modified first.
            Geometry.Factory.convertToPublic(CoreGeometryEngine.setZ(geometry.coreGeometry, z))
        })!! as T
    }

    /**
     * Returns a copy of the geometry with the provided Z and M-coordinate values. A null value removes the
     * corresponding coordinate from the geometry.
     *
     * @param geometry The parameter geometry.
     * @param z        The new Z value for all coordinates in `geometry`, or null to remove it.
     * @param m        The new M value for all coordinates in `geometry`, or null to remove it.
     * @return geometry result
     */
    fun <T : Geometry> createWithZAndM(
        geometry: T,
        z: Double?,
        m: Double?,
    ): T {
        // The four branches cover every combination of z and m being null or not. The else branch
        // is there because a when without a subject, used as an expression, must be exhaustive for
        // the compiler. The cast to T is unchecked because T is erased. A result of another
        // geometry type is not caught here and only fails where the caller uses it as its concrete
        // type.
        return (when {
            // Both values are null, so one core call strips Z and M together instead of chaining
            // removeZ and removeM.
            z == null && m == null -> {
                Geometry.Factory.convertToPublic(CoreGeometryEngine.removeZAndM(geometry.coreGeometry))
            }
            // The order matters. Z is removed from the input first, and that intermediate core
            // geometry is passed straight to setM without being wrapped. For example, with z =
            // null and m = 3.0, the result has no Z and every vertex has M 3.0.
            z == null && m != null -> {
                Geometry.Factory.convertToPublic(CoreGeometryEngine.setM(CoreGeometryEngine.removeZ(geometry.coreGeometry), m))
            }
            // This mirrors the branch above. M is removed first, then Z is set on the result, so
            // with z = 10.0 and m = null every vertex gets Z 10.0 and no M.
            z != null && m == null -> {
                Geometry.Factory.convertToPublic(CoreGeometryEngine.setZ(CoreGeometryEngine.removeM(geometry.coreGeometry), z))
            }
            // Both values are present, so one core call sets Z and M together. Neither is removed
            // first.
            z != null && m != null-> {
                // Unlike the mixed branches, no intermediate core geometry is created because both
                // values are set in a single call.
                Geometry.Factory.convertToPublic(CoreGeometryEngine.setZAndM(geometry.coreGeometry, z, m))
            }
            else -> throw IllegalArgumentException("Parameters cannot be neither null nor not null")
        })!! as T
    }


    /**
     * Indicates whether the two geometries cross.
     *
     * @param geometry1 the first geometry
     * @param geometry2 the second geometry
     * @return true if the two geometries cross, false otherwise
     */
    fun crosses(
        geometry1: Geometry,
        geometry2: Geometry
    ): Boolean = CoreGeometryEngine.crosses(geometry1.coreGeometry, geometry2.coreGeometry)

    /**
     * Returns a geodetically densified version of the geometry, or null if the operation fails.
     *
     * @param geometry            The geometry to densify.
     * @param maxSegmentLength    The maximum length of a segment of the densified geometry.
     * @param lengthUnit          The unit of `maxSegmentLength`.
     * @param curveType           The shape of the line that connects any two given points.
     * @return the densified geometry
     */
    fun densifyGeodeticOrNull(
        geometry: Geometry,
        maxSegmentLength: Double,
        lengthUnit: LinearUnit?,
        curveType: GeodeticCurveType,
    ): Geometry? =
        runCatching {
            // maxSegmentLength is forwarded unchanged. It gets no NaN-to-zero replacement like the
            // distance parameters elsewhere. A null lengthUnit is passed to the core as null.
            Geometry.Factory.convertToPublic(
                CoreGeometryEngine.densifyGeodetic(
                    geometry.coreGeometry,
                    maxSegmentLength,
                    lengthUnit?.coreLinearUnit,
                    curveType.coreGeodeticCurveType
                )
            )!!
        }
            .getOrNull()

    /**
     * Returns a densified version of the geometry. Densifies geometries by plotting points between existing vertices.
     *
     * @param geometry         The geometry to densify.
     * @param maxSegmentLength The maximum length of a segment of the densified geometry.
     * @return the densified geometry
     */
    fun densifyOrNull(geometry: Geometry, maxSegmentLength: Double): Geometry? =
        runCatching { Geometry.Factory.convertToPublic(CoreGeometryEngine.densify(geometry.coreGeometry, maxSegmentLength))!! }.getOrNull()

    /**
     * Calculate the difference between two geometries.
     *
     * @param geometry1 the first geometry.
     * @param geometry2 the second geometry.
     * @return new result geometry
     */
    fun differenceOrNull(geometry1: Geometry, geometry2: Geometry): Geometry? =
        runCatching { Geometry.Factory.convertToPublic(CoreGeometryEngine.difference(geometry1.coreGeometry, geometry2.coreGeometry))!! }.getOrNull()

    /**
     * Indicates whether the two geometries are disjoint. This operation is a synonym for not [intersects].
     *
     * @param geometry1 the first geometry.
     * @param geometry2 the second geometry.
     * @return true if the two geometries are disjoint
     */
    fun disjoint(
        geometry1: Geometry,
        geometry2: Geometry
    ): Boolean = CoreGeometryEngine.disjoint(geometry1.coreGeometry, geometry2.coreGeometry)

    /**
     * Calculate the geodesic distance result between two points. Returns null if the operation fails.
     *
     * @param point1 the first point
     * @param point2 the second point
     * @param distanceUnit the unit of the resulting distance
     * @param azimuthUnit the unit of the resulting azimuths
     * @param curveType the curve type
     * @return a GeodeticDistanceResult
     */
    fun distanceGeodeticOrNull(
        point1: Point,
        point2: Point,
        distanceUnit: LinearUnit?,
        azimuthUnit: AngularUnit?,
        curveType: GeodeticCurveType
    ): GeodeticDistanceResult? =
        runCatching {
            // Both units may be null and are forwarded as null. A null conversion or a result of
            // another type becomes null through runCatching, not an exception for the caller.
            GeodeticDistanceResult.Factory.convertToPublic(
                CoreGeometryEngine.distanceGeodetic(
                    point1.corePoint,
                    point2.corePoint,
                    distanceUnit?.coreLinearUnit,
                    azimuthUnit?.coreAngularUnit,
                    curveType.coreGeodeticCurveType
                )
            )!! as GeodeticDistanceResult
        }
            .getOrNull()

    /**
     * Calculate the minimum distance between two geometries.
     *
     * @param geometry1 the first geometry.
     * @param geometry2 the second geometry.
     * @return the shortest distance between the geometries, or null if the operation fails.
     */
    fun distanceOrNull(
        geometry1: Geometry,
        geometry2: Geometry
    ): Double? = runCatching { CoreGeometryEngine.distance(geometry1.coreGeometry, geometry2.coreGeometry) }.getOrNull()

    /**
     * Creates a polygon representing an ellipse on a map.
     *
     * @param parameters the parameters of the ellipse
     * @return new result geometry
     */
    fun ellipseGeodesicOrNull(parameters: GeodesicEllipseParameters): Geometry? =
        runCatching { Geometry.Factory.convertToPublic(CoreGeometryEngine.ellipseGeodesic(parameters.coreGeodesicEllipseParameters))!! }
            .getOrNull()

    /**
     * Indicates whether two geometries are equal to each other.
     *
     * @param geometry1 the first geometry.
     * @param geometry2 the second geometry.
     * @return true if two geometries are equal, false otherwise
     */
    fun equals(
        geometry1: Geometry,
        geometry2: Geometry
    ): Boolean {
        // This function takes two parameters, so it is an overload and does not override
        // Any.equals. Comparing GeometryEngine with == still uses the object's own equality, not
        // this method.
        return CoreGeometryEngine.equals(geometry1.coreGeometry, geometry2.coreGeometry)
    }

    /**
     * Extends a Polyline using another Polyline as the extender.
     *
     * @param polyline          the Polyline to extend
     * @param extender         the Polyline to determine how extension should occur.
     * @param extendOptions the various options for extending a polyline
     * @return new result geometry
     */
    fun extend(
        polyline: Polyline,
        extender: Polyline,
        extendOptions: Set<GeometryExtendOptions>
    ): Polyline? = Polyline.Factory.convertToPublic(
        CoreGeometryEngine.extend(
            polyline.corePolyline,
            extender.corePolyline,
            extendOptions.coreGeometryExtendOptions
        )
    )

    /**
     * Returns the fraction along a polyline where the closest point to the provided point lies.
     *
     * @param line      a polyline
     * @param point     the point of interest
     * @param tolerance how close the point must be to the polyline to qualify as a match
     * @return the fraction along a polyline where the closest point to the provided point lies.
     */
    fun fractionAlong(
        line: Polyline,
        point: Point,
        tolerance: Double
    ): Double = CoreGeometryEngine.fractionAlong(line.corePolyline, point.corePoint, tolerance)


    /**
     * Returns a generalized version of a geometry, or null if the operation fails.
     *
     * @param geometry the input Geometry.
     * @param maxDeviation the maximum allowable deviation between the input and output geometry.
     * @param removeDegenerateParts Whether degenerate parts are removed from the generalized result.
     * @return new result geometry
     */
    fun generalizeOrNull(
        geometry: Geometry,
        maxDeviation: Double,
        removeDegenerateParts: Boolean
    ): Geometry? =
        runCatching { Geometry.Factory.convertToPublic(CoreGeometryEngine.generalize(geometry.coreGeometry, maxDeviation, removeDegenerateParts))!! }
            .getOrNull()

    /**
     * Calculate the intersection of two geometries.
     *
     * @param geometry1 the first geometry.
     * @param geometry2 the second geometry.
     * @return new result geometry
     */
    fun intersectionOrNull(geometry1: Geometry, geometry2: Geometry): Geometry? =
        runCatching { Geometry.Factory.convertToPublic(CoreGeometryEngine.intersection(geometry1.coreGeometry, geometry2.coreGeometry))!! }.getOrNull()

    /**
     * Calculate if the two geometries intersect.
     *
     * @param geometry1 the first geometry.
     * @param geometry2 the second geometry.
     * @return true if two geometries share at least one point.
     */
    fun intersects(
        geometry1: Geometry,
        geometry2: Geometry
    ): Boolean = CoreGeometryEngine.intersects(geometry1.coreGeometry, geometry2.coreGeometry)

    /**
     * Indicates whether the geometry is 'simple'.
     *
     * @param geometry the geometry to test.
     * @return true if the geometry is 'simple'.
     */
    fun isSimple(geometry: Geometry): Boolean {
        // The result comes straight from the core, and any failure it throws propagates to the
        // caller.
        return CoreGeometryEngine.isSimple(geometry.coreGeometry)
    }

    /**
     * Returns a Point in the interior of a Polygon suitable for labeling, or null if the operation fails.
     *
     * @param polygon The input polygon.
     * @return the label point
     */
    fun labelPointOrNull(polygon: Polygon): Point? =
        runCatching { Point.Factory.convertToPublic(CoreGeometryEngine.labelPoint(polygon.corePolygon))!! as Point }.getOrNull()

    /**
     * Calculate the length of the geometry.
     *
     * @param geometry the input geometry
     * @return the length of the input geometry
     */
    fun length(geometry: Geometry): Double {
        // This is the planar length with no unit or curve type. Failures from the core propagate,
        // unlike the OrNull functions.
        return CoreGeometryEngine.length(geometry.coreGeometry)
    }

    /**
     * Calculates the geodetic length of the input geometry.
     *
     * @param geometry the input geometry
     * @param lengthUnit the unit of the result
     * @param curveType the curve type
     * @return the length of the input geometry using the lengthUnit type.
     */
    fun lengthGeodetic(
        geometry: Geometry, lengthUnit: LinearUnit?, curveType: GeodeticCurveType,
    ): Double {
        // A null lengthUnit is forwarded as null. Exceptions from the core are not caught here.
        return CoreGeometryEngine.lengthGeodetic(geometry.coreGeometry, lengthUnit?.coreLinearUnit, curveType.coreGeodeticCurveType)
    }

    /**
     * Returns the nearest coordinate in the provided geometry from the `point` parameter. This is a Euclidean
     * operation, as opposed to [nearestCoordinateGeodetic].
     *
     * @param geometry the geometry to find the closest result.
     * @param point the point to measure from.
     * @return the result from the input `geometry` parameter that is the closest to the `point` parameter.
     */
    fun nearestCoordinate(
        geometry: Geometry, point: Point
    ): ProximityResult? = ProximityResult.Factory.convertToPublic(CoreGeometryEngine.nearestCoordinate(geometry.coreGeometry, point.corePoint))

    /**
     * Returns the geodesically nearest coordinate in the provided geometry from the `point` parameter.
     *
     * @param geometry      The input geometry.
     * @param point         The point from where to measure distance.
     * @param maxDeviation  The maximum deviation.
     * @param deviationUnit The unit of `maxDeviation`.
     * @return the result from the input `geometry` parameter that is the closest to the `point` parameter.
     */
    fun nearestCoordinateGeodetic(
        geometry: Geometry,
        point: Point,
        maxDeviation: Double,
        deviationUnit: LinearUnit?
    ): ProximityResult? {
        // This call is not wrapped in runCatching, so a thrown core failure reaches the caller. A
        // null from conversion is returned as is, with no `!!`.
        return ProximityResult.Factory.convertToPublic(CoreGeometryEngine.nearestCoordinateGeodetic(geometry.coreGeometry, point.corePoint, maxDeviation, deviationUnit?.coreLinearUnit))
    }

    /**
     * Returns the nearest vertex in the provided geometry from the `point` parameter. This is a Euclidean operation.
     *
     * @param geometry the geometry to find the closest result.
     * @param point the point to measure from.
     * @return the result from the input `geometry` parameter that is the closest to the `point` parameter.
     */
    fun nearestVertex(
        geometry: Geometry,
        point: Point
    ):ProximityResult? = ProximityResult.Factory.convertToPublic(CoreGeometryEngine.nearestVertex(geometry.coreGeometry, point.corePoint))
    /**
     * Normalize the coordinates of `geometry` so they lie within the longitude range of its spatial reference.
     *
     * @param geometry the geometry to normalize.
     * @return the normalized geometry.
     */
    fun normalizeCentralMeridian(
        geometry: Geometry
    ): Geometry? = Geometry.Factory.convertToPublic(CoreGeometryEngine.normalizeCentralMeridian(geometry.coreGeometry))

    /**
     * Offsets a polygon or polyline at a specified distance. A NaN distance is treated as 0. Returns null if the
     * operation fails.
     *
     * @param geometry the input polyline or polygon.
     * @param distance the distance to offset in the input `geometry`'s spatial reference units.
     * @param offsetType the style of the join between segments.
     * @param bevelRatio the maximum extent to cut the corner on a bevel join.
     * @param flattenError the maximum distance the output geometry can deviate from the theoretically correct value.
     */
    fun offsetOrNull(
        geometry: Geometry, distance: Double, offsetType: GeometryOffsetType, bevelRatio: Double, flattenError: Double
    ): Geometry? = runCatching { Geometry.Factory.convertToPublic(CoreGeometryEngine.offset(geometry.coreGeometry, if (distance.isNaN()) 0.0 else distance, offsetType.coreGeometryOffsetType, bevelRatio, flattenError))!! }.getOrNull()

    /**
     * Indicates whether the two geometries overlap.
     *
     * @param geometry1 the first geometry.
     * @param geometry2 the second geometry.
     * @return true if the two geometries overlap
     */
    fun overlaps(
        geometry1: Geometry,
        geometry2: Geometry
    ): Boolean = CoreGeometryEngine.overlaps(geometry1.coreGeometry, geometry2.coreGeometry)

    /**
     * Projects the input geometry to the given spatial reference without applying a datum transformation.
     *
     * @param geometry the geometry to project.
     * @param spatialReference the target spatial reference object for the geometry.
     * @return the projected geometry, or null if the operation fails
     */
    fun <T : Geometry> projectOrNull(
        geometry: T,
        spatialReference: SpatialReference
    ): T? = runCatching { Geometry.Factory.convertToPublic(CoreGeometryEngine.project(geometry.coreGeometry, spatialReference.coreSpatialReference))!! }.getOrNull() as T?

    /**
     * Projects a geometry to the output spatial reference, optionally using a datum transformation.
     *
     * @param geometry the geometry to project.
     * @param outputSpatialReference the target spatial reference object for the geometry.
     * @param datumTransformation      optional. The transformation between two geographic coordinate systems.
     * @return the projected geometry, or null if the operation fails
     */
    fun <T : Geometry> projectOrNull(
        geometry: T,
        outputSpatialReference: SpatialReference,
        datumTransformation: DatumTransformation?
    ): T? = runCatching { Geometry.Factory.convertToPublic(CoreGeometryEngine.projectWithTransformation(geometry.coreGeometry, outputSpatialReference.coreSpatialReference, datumTransformation?.coreDatumTransformation))!! }.getOrNull() as T?

    /**
     * Calculates a topological relationship from the logic within the DE-9IM matrix.
     *
     * @param geometry1 the first geometry.
     * @param geometry2 the second geometry.
     * @param relation relation the strings of the de-9IM matrix collapsed into a single line.
     * @return true if the geometries relate to one another.
     */
    fun relate(
        geometry1: Geometry,
        geometry2: Geometry,
        relation: String
    ): Boolean = CoreGeometryEngine.relate(geometry1.coreGeometry, geometry2.coreGeometry, relation)

    /**
     * Reshapes a polyline or polygon by a polyline.
     *
     * @param geometry the geometry that will be reshaped.
     * @param reshaper a Polyline showing shape of reshaping.
     * @return the reshaped geometry.
     */
    fun reshape(
        geometry: Multipart,
        reshaper: Polyline
    ): Multipart? = Multipart.Factory.convertToPublic(CoreGeometryEngine.reshape(geometry.coreMultipart, reshaper.corePolyline))

    /**
     * Creates a polygon representing a sector (pie shaped wedge) on a map.
     *
     * @param parameters the parameters of the sector
     * @return new result geometry
     */
    fun sectorGeodesicOrNull(parameters: GeodesicSectorParameters): Geometry? = runCatching { Geometry.Factory.convertToPublic(CoreGeometryEngine.sectorGeodesic(parameters.coreGeodesicSectorParameters))!! }.getOrNull()

    /**
     * Simplifies a geometry, ensuring that the geometry is topologically consistent. Returns null if the operation
     * fails.
     *
     * @param geometry the geometry to simplify.
     * @return the simplified geometry.
     */
    fun <T : Geometry> simplifyOrNull(geometry: T): T? = runCatching { Geometry.Factory.convertToPublic(CoreGeometryEngine.simplify(geometry.coreGeometry))!! }.getOrNull() as T?

    /**
     * Calculates a geometry that contains the geometry that is in either, but not both inputs.
     *
     * @param geometry1 the first geometry.
     * @param geometry2 the second geometry.
     * @return the geometry that is in either, but not both inputs, or null if the operation fails.
     */
    fun symmetricDifferenceOrNull(geometry1: Geometry, geometry2: Geometry): Geometry? = runCatching { Geometry.Factory.convertToPublic(CoreGeometryEngine.symmetricDifference(geometry1.coreGeometry, geometry2.coreGeometry))!! }.getOrNull()

    /**
     * Indicates whether two geometries touch at their boundaries without interior points intersecting.
     * @param geometry1 First geometry.
     * @param geometry2  Second geometry.
     * @return true if two geometries touch at their boundaries.
     */
    fun touches(
        geometry1: Geometry,
        geometry2: Geometry
    ): Boolean = CoreGeometryEngine.touches(geometry1.coreGeometry, geometry2.coreGeometry)

    /**
     * Calculates Polygon shapes from existing polygon boundaries and new polyline boundaries. Returns an empty list if
     * the operation fails.
     *
     * @param existingBoundaries  The existing Polygon geometries.
     * @param newBoundaries       The new Polyline geometries.
     * @return geometries created from Polylines.
     */
    fun tryAutoComplete(existingBoundaries: Iterable<Polygon>, newBoundaries: Iterable<Polyline>): List<Polygon>
        = runCatching<List<Polygon>> { CoreGeometryEngine.autoComplete(existingBoundaries.createCoreVector(CoreElementType.GEOMETRY), newBoundaries.createCoreVector(CoreElementType.GEOMETRY)).convertToPublic() }.getOrElse { emptyList() }

    /**
     * Calculate a list of buffered geometries. The buffer algorithm is Euclidean. Returns an empty list if the
     * operation fails.
     *
     * @param geometries The geometries to be buffered.
     * @param distances  The distance to buffer the geometry in the input Geometry's spatial reference units.
     * @param unionResult Indicates whether the input geometries should be unioned or buffered individually.
     *
     * @return the buffered geometries
     */
    fun tryBuffer(geometries: Iterable<Geometry>, distances: Iterable<Double>, unionResult: Boolean): List<Polygon>
        = runCatching<List<Polygon>> { CoreGeometryEngine.bufferCollection(geometries.createCoreVector(CoreElementType.GEOMETRY), distances.createCoreVector(CoreElementType.FLOAT64), unionResult).convertToPublic() }.getOrElse { emptyList() }

    /**
     * Calculates geodetic buffers for multiple geometries. Returns an empty list if the operation fails.
     *
     * @param geometries collection of geometries
     * @param distances A collection of buffer distances.
     * @param distanceUnit the unit of the distances
     * @param maxDeviation the maximum deviation
     * @param curveType the curve type
     * @param unionResult Indicates whether the buffers should be unioned.
     * @return New result geometries.
     */
    fun tryBufferGeodetic(
        geometries: Iterable<Geometry>,
        distances: Iterable<Double>,
        distanceUnit: LinearUnit?,
        maxDeviation: Double,
        curveType: GeodeticCurveType,
        unionResult: Boolean
    ): List<Polygon>
        = runCatching<List<Polygon>> {
        // Distances are copied into a FLOAT64 core vector as they are. Unlike the single-geometry
        // variants, a NaN in the collection is not replaced by 0.0. Any thrown failure becomes an
        // empty list, so callers cannot tell a failure apart from a genuinely empty result.
        CoreGeometryEngine.bufferGeodeticCollection(geometries.createCoreVector(CoreElementType.GEOMETRY), distances.createCoreVector(CoreElementType.FLOAT64), distanceUnit?.coreLinearUnit, maxDeviation, curveType.coreGeodeticCurveType, unionResult).convertToPublic()
    }.getOrElse { emptyList() }

    /**
     * Returns a list of geometries that represent a planar convex hull operation on the input geometries. If merge is
     * set to `true`, the list will contain one geometry that represents a convex hull of all input geometries
     * collectively. Returns an empty list if the operation fails.
     *
     * @param geometries The geometry used to compute the planar convex hull operation
     * @param merge Indicates whether the input geometries should be processed collectively (`true`) or individually (`false`)
     *
     * @return a list of geometries representing the planar convex hull
     */
    fun tryConvexHull(
        geometries: Iterable<Geometry>,
        merge: Boolean
    ): List<Geometry>
        = runCatching<List<Geometry>> { CoreGeometryEngine.convexHullCollection(geometries.createCoreVector(CoreElementType.GEOMETRY), merge).convertToPublic() }.getOrElse { emptyList() }

    /**
     * Cuts a Geometry into pieces at the intersection of the cutter with the geometry and returns them in a list.
     * Returns an empty list if the operation fails.
     *
     * @param geometry input geometry
     * @param cutter  polyline where the Geometry will be cut.
     * @return parts of the cut geometry
     */
    fun tryCut(geometry: Geometry, cutter: Polyline): List<Geometry>
        = runCatching<List<Geometry>> { CoreGeometryEngine.cut(geometry.coreGeometry, cutter.corePolyline).convertToPublic() }.getOrElse { emptyList() }


    /**
     * Calculates the intersections of the input geometries. Returns an empty list if the operation fails.
     *
     * @param geometry1 The first geometry.
     * @param geometry2 The second geometry.
     * @return a list of new result geometries
     */
    fun tryIntersections(geometry1: Geometry, geometry2: Geometry): List<Geometry>
        = runCatching<List<Geometry>> { CoreGeometryEngine.intersections(geometry1.coreGeometry, geometry2.coreGeometry).convertToPublic() }.getOrElse { emptyList() }

    /**
     * Creates new points by moving input points along a geodesic path by a given distance and an azimuth. A NaN
     * distance is treated as 0. Returns an empty list if the operation fails.
     *
     * @param pointCollection input points
     * @param distance The distance to move.
     * @param distanceUnit the unit of the distance
     * @param azimuth geodesic azimuth of geometry
     * @param azimuthUnit the unit of the azimuth
     * @param curveType The shape of the line that connects any two given points.
     * @return points representing input points moved by given distance and an azimuth
     */
    fun tryMoveGeodetic(
        pointCollection: Iterable<Point>,
        distance: Double,
        distanceUnit: LinearUnit?,
        azimuth: Double,
        azimuthUnit: AngularUnit?,
        curveType: GeodeticCurveType
    ): List<Point>
        = runCatching<List<Point>> { CoreGeometryEngine.moveGeodetic(pointCollection.createCoreVector(CoreElementType.GEOMETRY), if (distance.isNaN()) 0.0 else distance, distanceUnit?.coreLinearUnit, azimuth, azimuthUnit?.coreAngularUnit, curveType.coreGeodeticCurveType).convertToPublic() }.getOrElse { emptyList() }
    /**
     * Calculate a union of two geometries.
     *
     * @param geometry1 the first geometry.
     * @param geometry2 the second geometry.
     * @return new result geometry
     */
    fun union(geometry1: Geometry, geometry2: Geometry): Geometry?
        = Geometry.Factory.convertToPublic(CoreGeometryEngine.union(geometry1.coreGeometry, geometry2.coreGeometry))


    /**
     * Unions the given geometries. Returns null if the operation fails.
     *
     * @param geometries one or more geometries to be unioned.
     * @return new result geometry
     */
    fun unionOrNull(geometries: Iterable<Geometry>): Geometry?
        = runCatching { Geometry.Factory.convertToPublic(CoreGeometryEngine.unionCollection(geometries.createCoreVector(CoreElementType.GEOMETRY)))!! }.getOrNull()

    /**
     * Indicates whether the first geometry is completely within the interior of the second geometry.
     *
     * @param geometry1 the first geometry
     * @param geometry2 the second geometry
     * @return true if the first geometry is completely within the interior of the second geometry, false otherwise
     */
    fun within(
        geometry1: Geometry,
        geometry2: Geometry
    ): Boolean {
        // The roles are the reverse of contains. This asks whether geometry1 lies inside
        // geometry2, so within(a, b) matches the documented meaning of contains(b, a).
        return CoreGeometryEngine.within(geometry1.coreGeometry, geometry2.coreGeometry)
    }
}
