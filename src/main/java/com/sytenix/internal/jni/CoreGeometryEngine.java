/*
 * Exposes native geometry operations as static methods, each forwarding to exactly one private
 * native method of the same name with a native prefix. Every Core-object argument crosses as its
 * long handle, or 0 when the argument is null; enum arguments cross as the int from getValue().
 * Double and boolean results return unchanged, while long results are handed to the factory of the
 * declared return type. The class has no fields, so no state carries between calls.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

/**
 * Static access to native geometry operations: measurement, relations, overlays, projection and
 * geodesy.
 */
public class CoreGeometryEngine {

  static {
    // Runs when the class initializes, which the JVM completes before any static method here
    // executes, so environment setup always precedes the native calls below.
    ArcGISEnvironment.initialize();
  }

  /**
   * Private and empty, so the class cannot be instantiated from outside; all its members are
   * static.
   */
  private CoreGeometryEngine() {
  }

  /**
   * A null geometry is sent as handle 0; the double comes straight from nativeArea with no
   * Java-side range or NaN check.
   */
  public static double area(CoreGeometry geometry) {
    return nativeArea(geometry != null ? geometry.getHandle() : 0);
  }

  /**
   * geodeticCurveType is dereferenced without a null check, so null throws NullPointerException
   * before the native call, while a null areaUnit just becomes 0; for example areaGeodetic(null,
   * unit, curve) calls nativeAreaGeodetic(0, unit.getHandle(), curve.getValue()).
   */
  public static double areaGeodetic(CoreGeometry geometry, CoreAreaUnit areaUnit, CoreGeodeticCurveType geodeticCurveType) {
    return nativeAreaGeodetic(geometry != null ? geometry.getHandle() : 0, areaUnit != null ? areaUnit.getHandle() : 0, geodeticCurveType.getValue());
  }

  /**
   * Both boundary collections go in as vector handles; the single handle returned is wrapped by
   * CoreArray.createFromHandle.
   */
  public static CoreArray autoComplete(CoreVector existingBoundaries, CoreVector newBoundaries) {
    return CoreArray.createFromHandle(nativeAutoComplete(existingBoundaries != null ? existingBoundaries.getHandle() : 0, newBoundaries != null ? newBoundaries.getHandle() : 0));
  }

  /**
   * The return type is the general CoreGeometry, so which wrapper class comes back is decided
   * inside CoreGeometry.createFromHandle, not here.
   */
  public static CoreGeometry boundary(CoreGeometry geometry) {
    return CoreGeometry.createFromHandle(nativeBoundary(geometry != null ? geometry.getHandle() : 0));
  }

  /**
   * Unlike boundary or clip, the result is wrapped through CorePolygon's own factory rather than
   * the general CoreGeometry one.
   */
  public static CorePolygon buffer(CoreGeometry geometry, double value) {
    return CorePolygon.createCorePolygonFromHandle(nativeBuffer(geometry != null ? geometry.getHandle() : 0, value));
  }

  /**
   * The distances vector travels by handle next to the geometries vector, with no Java-side check
   * that their sizes match; unionResult is forwarded as is.
   */
  public static CoreArray bufferCollection(CoreVector geometries, CoreVector distances, boolean unionResult) {
    return CoreArray.createFromHandle(nativeBufferCollection(geometries != null ? geometries.getHandle() : 0, distances != null ? distances.getHandle() : 0, unionResult));
  }

  /**
   * Arguments keep their order in the native call: value and maxDeviation stay doubles, linearUnit
   * becomes a handle (0 if null) and geodeticCurveType its int code, which must not be null.
   */
  public static CorePolygon bufferGeodetic(CoreGeometry geometry, double value, CoreLinearUnit linearUnit, double maxDeviation, CoreGeodeticCurveType geodeticCurveType) {
    return CorePolygon.createCorePolygonFromHandle(nativeBufferGeodetic(geometry != null ? geometry.getHandle() : 0, value, linearUnit != null ? linearUnit.getHandle() : 0, maxDeviation, geodeticCurveType.getValue()));
  }

  /**
   * Collection form of bufferGeodetic with the same null rules, plus unionResult passed last, in
   * the order nativeBufferGeodeticCollection declares.
   */
  public static CoreArray bufferGeodeticCollection(CoreVector geometries, CoreVector distances, CoreLinearUnit linearUnit, double maxDeviation, CoreGeodeticCurveType geodeticCurveType, boolean unionResult) {
    return CoreArray.createFromHandle(nativeBufferGeodeticCollection(geometries != null ? geometries.getHandle() : 0, distances != null ? distances.getHandle() : 0, linearUnit != null ? linearUnit.getHandle() : 0, maxDeviation, geodeticCurveType.getValue(), unionResult));
  }

  /**
   * A null envelope is sent as 0 just as a null geometry is; no Java-side check rejects either.
   */
  public static CoreGeometry clip(CoreGeometry geometry, CoreEnvelope envelope) {
    return CoreGeometry.createFromHandle(nativeClip(geometry != null ? geometry.getHandle() : 0, envelope != null ? envelope.getHandle() : 0));
  }

  /**
   * Either geometry may be null and is then sent as 0; the result is wrapped as a CoreEnvelope.
   */
  public static CoreEnvelope combineExtents(CoreGeometry geometry, CoreGeometry geometry2) {
    return CoreEnvelope.createCoreEnvelopeFromHandle(nativeCombineExtents(geometry != null ? geometry.getHandle() : 0, geometry2 != null ? geometry2.getHandle() : 0));
  }

  /**
   * Single-vector form of combineExtents; all geometries travel as one vector handle and the
   * result is still one CoreEnvelope.
   */
  public static CoreEnvelope combineExtentsCollection(CoreVector geometries) {
    return CoreEnvelope.createCoreEnvelopeFromHandle(nativeCombineExtentsCollection(geometries != null ? geometries.getHandle() : 0));
  }

  /**
   * Predicates such as this one return the native boolean directly, so no wrapper object is
   * created and nothing needs disposing.
   */
  public static boolean contains(CoreGeometry geometry, CoreGeometry geometry2) {
    return nativeContains(geometry != null ? geometry.getHandle() : 0, geometry2 != null ? geometry2.getHandle() : 0);
  }

  public static CoreGeometry convexHull(CoreGeometry geometry) {
    return CoreGeometry.createFromHandle(nativeConvexHull(geometry != null ? geometry.getHandle() : 0));
  }

  /**
   * merge is forwarded unchanged; whatever its value, the result is wrapped as a CoreArray.
   */
  public static CoreArray convexHullCollection(CoreVector geometries, boolean merge) {
    return CoreArray.createFromHandle(nativeConvexHullCollection(geometries != null ? geometries.getHandle() : 0, merge));
  }

  /**
   * value is passed through as a double; the polyline is the only handle argument.
   */
  public static CorePoint createPointAlong(CorePolyline polyline, double value) {
    return CorePoint.createCorePointFromHandle(nativeCreatePointAlong(polyline != null ? polyline.getHandle() : 0, value));
  }

  public static boolean crosses(CoreGeometry geometry, CoreGeometry geometry2) {
    return nativeCrosses(geometry != null ? geometry.getHandle() : 0, geometry2 != null ? geometry2.getHandle() : 0);
  }

  /**
   * The native call yields one array handle, so cutting returns a CoreArray rather than a single
   * geometry.
   */
  public static CoreArray cut(CoreGeometry geometry, CorePolyline polyline) {
    return CoreArray.createFromHandle(nativeCut(geometry != null ? geometry.getHandle() : 0, polyline != null ? polyline.getHandle() : 0));
  }

  public static CoreGeometry densify(CoreGeometry geometry, double maxSegmentLength) {
    return CoreGeometry.createFromHandle(nativeDensify(geometry != null ? geometry.getHandle() : 0, maxSegmentLength));
  }

  /**
   * maxSegmentLength precedes linearUnit, the same order nativeDensifyGeodetic declares, and
   * geodeticCurveType must be non-null.
   */
  public static CoreGeometry densifyGeodetic(CoreGeometry geometry, double maxSegmentLength, CoreLinearUnit linearUnit, CoreGeodeticCurveType geodeticCurveType) {
    return CoreGeometry.createFromHandle(nativeDensifyGeodetic(geometry != null ? geometry.getHandle() : 0, maxSegmentLength, linearUnit != null ? linearUnit.getHandle() : 0, geodeticCurveType.getValue()));
  }

  public static CoreGeometry difference(CoreGeometry geometry, CoreGeometry geometry2) {
    return CoreGeometry.createFromHandle(nativeDifference(geometry != null ? geometry.getHandle() : 0, geometry2 != null ? geometry2.getHandle() : 0));
  }

  public static boolean disjoint(CoreGeometry geometry, CoreGeometry geometry2) {
    return nativeDisjoint(geometry != null ? geometry.getHandle() : 0, geometry2 != null ? geometry2.getHandle() : 0);
  }

  /**
   * Planar distance returns a raw double, whereas distanceGeodetic returns a result object built
   * from a handle.
   */
  public static double distance(CoreGeometry geometry, CoreGeometry geometry2) {
    return nativeDistance(geometry != null ? geometry.getHandle() : 0, geometry2 != null ? geometry2.getHandle() : 0);
  }

  /**
   * Both points and both units become handles, 0 for any null, while geodeticCurveType must be
   * non-null because getValue() is called on it directly.
   */
  public static CoreGeodeticDistanceResult distanceGeodetic(CorePoint point, CorePoint point2, CoreLinearUnit linearUnit, CoreAngularUnit angularUnit, CoreGeodeticCurveType geodeticCurveType) {
    return CoreGeodeticDistanceResult.createCoreGeodeticDistanceResultFromHandle(nativeDistanceGeodetic(point != null ? point.getHandle() : 0, point2 != null ? point2.getHandle() : 0, linearUnit != null ? linearUnit.getHandle() : 0, angularUnit != null ? angularUnit.getHandle() : 0, geodeticCurveType.getValue()));
  }

  /**
   * All ellipse inputs travel as the handle of one parameters object.
   */
  public static CoreGeometry ellipseGeodesic(CoreGeodesicEllipseParameters geodesicEllipseParameters) {
    return CoreGeometry.createFromHandle(nativeEllipseGeodesic(geodesicEllipseParameters != null ? geodesicEllipseParameters.getHandle() : 0));
  }

  /**
   * Being static with two parameters, this does not override Object.equals, which is an instance
   * method taking one Object.
   */
  public static boolean equals(CoreGeometry geometry, CoreGeometry geometry2) {
    return nativeEquals(geometry != null ? geometry.getHandle() : 0, geometry2 != null ? geometry2.getHandle() : 0);
  }

  /**
   * geometryExtendOptions is a raw int, not an enum, and reaches native code without conversion or
   * validation.
   */
  public static CorePolyline extend(CorePolyline polyline, CorePolyline polyline2, int geometryExtendOptions) {
    return CorePolyline.createCorePolylineFromHandle(nativeExtend(polyline != null ? polyline.getHandle() : 0, polyline2 != null ? polyline2.getHandle() : 0, geometryExtendOptions));
  }

  /**
   * tolerance is forwarded as is; the fraction returned is the native double unchanged.
   */
  public static double fractionAlong(CorePolyline polyline, CorePoint point, double tolerance) {
    return nativeFractionAlong(polyline != null ? polyline.getHandle() : 0, point != null ? point.getHandle() : 0, tolerance);
  }

  /**
   * removeDegenerateParts is a boolean flag forwarded unchanged next to the maxDeviation double.
   */
  public static CoreGeometry generalize(CoreGeometry geometry, double maxDeviation, boolean removeDegenerateParts) {
    return CoreGeometry.createFromHandle(nativeGeneralize(geometry != null ? geometry.getHandle() : 0, maxDeviation, removeDegenerateParts));
  }

  public static CoreGeometry intersection(CoreGeometry geometry, CoreGeometry geometry2) {
    return CoreGeometry.createFromHandle(nativeIntersection(geometry != null ? geometry.getHandle() : 0, geometry2 != null ? geometry2.getHandle() : 0));
  }

  /**
   * Plural form: returns a CoreArray, whereas intersection above wraps a single CoreGeometry.
   */
  public static CoreArray intersections(CoreGeometry geometry, CoreGeometry geometry2) {
    return CoreArray.createFromHandle(nativeIntersections(geometry != null ? geometry.getHandle() : 0, geometry2 != null ? geometry2.getHandle() : 0));
  }

  public static boolean intersects(CoreGeometry geometry, CoreGeometry geometry2) {
    return nativeIntersects(geometry != null ? geometry.getHandle() : 0, geometry2 != null ? geometry2.getHandle() : 0);
  }

  public static boolean isSimple(CoreGeometry geometry) {
    return nativeIsSimple(geometry != null ? geometry.getHandle() : 0);
  }

  /**
   * Only a CorePolygon is accepted, enforced by the parameter type at compile time rather than at
   * run time.
   */
  public static CorePoint labelPoint(CorePolygon polygon) {
    return CorePoint.createCorePointFromHandle(nativeLabelPoint(polygon != null ? polygon.getHandle() : 0));
  }

  public static double length(CoreGeometry geometry) {
    return nativeLength(geometry != null ? geometry.getHandle() : 0);
  }

  /**
   * Same shape as areaGeodetic: a null unit becomes 0 but a null geodeticCurveType throws
   * NullPointerException.
   */
  public static double lengthGeodetic(CoreGeometry geometry, CoreLinearUnit linearUnit, CoreGeodeticCurveType geodeticCurveType) {
    return nativeLengthGeodetic(geometry != null ? geometry.getHandle() : 0, linearUnit != null ? linearUnit.getHandle() : 0, geodeticCurveType.getValue());
  }

  /**
   * Distance and azimuth travel as doubles, each followed by its unit handle, linearUnit after
   * value and angularUnit after azimuth; a null unit becomes 0 and the points go in as one vector
   * handle.
   */
  public static CoreArray moveGeodetic(CoreVector pointCollection, double value, CoreLinearUnit linearUnit, double azimuth, CoreAngularUnit angularUnit, CoreGeodeticCurveType geodeticCurveType) {
    return CoreArray.createFromHandle(nativeMoveGeodetic(pointCollection != null ? pointCollection.getHandle() : 0, value, linearUnit != null ? linearUnit.getHandle() : 0, azimuth, angularUnit != null ? angularUnit.getHandle() : 0, geodeticCurveType.getValue()));
  }

  /**
   * Proximity answers come back as a handle wrapped by CoreProximityResult's factory, not as a
   * geometry.
   */
  public static CoreProximityResult nearestCoordinate(CoreGeometry geometry, CorePoint point) {
    return CoreProximityResult.createCoreProximityResultFromHandle(nativeNearestCoordinate(geometry != null ? geometry.getHandle() : 0, point != null ? point.getHandle() : 0));
  }

  /**
   * Geodetic variant adds a maxDeviation double and a linear unit handle after the point.
   */
  public static CoreProximityResult nearestCoordinateGeodetic(CoreGeometry geometry, CorePoint point, double maxDeviation, CoreLinearUnit linearUnit) {
    return CoreProximityResult.createCoreProximityResultFromHandle(nativeNearestCoordinateGeodetic(geometry != null ? geometry.getHandle() : 0, point != null ? point.getHandle() : 0, maxDeviation, linearUnit != null ? linearUnit.getHandle() : 0));
  }

  public static CoreProximityResult nearestVertex(CoreGeometry geometry, CorePoint point) {
    return CoreProximityResult.createCoreProximityResultFromHandle(nativeNearestVertex(geometry != null ? geometry.getHandle() : 0, point != null ? point.getHandle() : 0));
  }

  public static CoreGeometry normalizeCentralMeridian(CoreGeometry geometry) {
    return CoreGeometry.createFromHandle(nativeNormalizeCentralMeridian(geometry != null ? geometry.getHandle() : 0));
  }

  /**
   * The offset type is sent as its int code, so ROUNDED becomes 2 and MITERED 0; a null offset
   * type throws NullPointerException on getValue() before any native work.
   */
  public static CoreGeometry offset(CoreGeometry geometry, double value, CoreGeometryOffsetType geometryOffsetType, double bevelRatio, double flattenError) {
    return CoreGeometry.createFromHandle(nativeOffset(geometry != null ? geometry.getHandle() : 0, value, geometryOffsetType.getValue(), bevelRatio, flattenError));
  }

  public static boolean overlaps(CoreGeometry geometry, CoreGeometry geometry2) {
    return nativeOverlaps(geometry != null ? geometry.getHandle() : 0, geometry2 != null ? geometry2.getHandle() : 0);
  }

  /**
   * Only the target spatial reference is sent; projectWithTransformation also passes a datum
   * transformation handle.
   */
  public static CoreGeometry project(CoreGeometry geometry, CoreSpatialReference spatialReference) {
    return CoreGeometry.createFromHandle(nativeProject(geometry != null ? geometry.getHandle() : 0, spatialReference != null ? spatialReference.getHandle() : 0));
  }

  public static CoreGeometry projectWithTransformation(CoreGeometry geometry, CoreSpatialReference spatialReference, CoreDatumTransformation datumTransformation) {
    return CoreGeometry.createFromHandle(nativeProjectWithTransformation(geometry != null ? geometry.getHandle() : 0, spatialReference != null ? spatialReference.getHandle() : 0, datumTransformation != null ? datumTransformation.getHandle() : 0));
  }

  /**
   * relation is the only String argument in this class and crosses to native code unchanged.
   */
  public static boolean relate(CoreGeometry geometry, CoreGeometry geometry2, String relation) {
    return nativeRelate(geometry != null ? geometry.getHandle() : 0, geometry2 != null ? geometry2.getHandle() : 0, relation);
  }

  /**
   * removeM, removeZ and removeZAndM differ only in which native method they call.
   */
  public static CoreGeometry removeM(CoreGeometry geometry) {
    return CoreGeometry.createFromHandle(nativeRemoveM(geometry != null ? geometry.getHandle() : 0));
  }

  public static CoreGeometry removeZ(CoreGeometry geometry) {
    return CoreGeometry.createFromHandle(nativeRemoveZ(geometry != null ? geometry.getHandle() : 0));
  }

  public static CoreGeometry removeZAndM(CoreGeometry geometry) {
    return CoreGeometry.createFromHandle(nativeRemoveZAndM(geometry != null ? geometry.getHandle() : 0));
  }

  /**
   * Input and output are both typed CoreMultipart, and the result is wrapped by CoreMultipart's
   * own factory.
   */
  public static CoreMultipart reshape(CoreMultipart multipart, CorePolyline polyline) {
    return CoreMultipart.createCoreMultipartFromHandle(nativeReshape(multipart != null ? multipart.getHandle() : 0, polyline != null ? polyline.getHandle() : 0));
  }

  /**
   * Sector inputs, like ellipse inputs, travel as one parameters handle.
   */
  public static CoreGeometry sectorGeodesic(CoreGeodesicSectorParameters geodesicSectorParameters) {
    return CoreGeometry.createFromHandle(nativeSectorGeodesic(geodesicSectorParameters != null ? geodesicSectorParameters.getHandle() : 0));
  }

  /**
   * setM, setZ and setZAndM forward their doubles unchanged; setZAndM sends z before m.
   */
  public static CoreGeometry setM(CoreGeometry geometry, double m) {
    return CoreGeometry.createFromHandle(nativeSetM(geometry != null ? geometry.getHandle() : 0, m));
  }

  public static CoreGeometry setZ(CoreGeometry geometry, double z) {
    return CoreGeometry.createFromHandle(nativeSetZ(geometry != null ? geometry.getHandle() : 0, z));
  }

  public static CoreGeometry setZAndM(CoreGeometry geometry, double z, double m) {
    return CoreGeometry.createFromHandle(nativeSetZAndM(geometry != null ? geometry.getHandle() : 0, z, m));
  }

  public static CoreGeometry simplify(CoreGeometry geometry) {
    return CoreGeometry.createFromHandle(nativeSimplify(geometry != null ? geometry.getHandle() : 0));
  }

  /**
   * Argument order is preserved, geometry first and geometry2 second, as in the other two-geometry
   * operations.
   */
  public static CoreGeometry symmetricDifference(CoreGeometry geometry, CoreGeometry geometry2) {
    return CoreGeometry.createFromHandle(nativeSymmetricDifference(geometry != null ? geometry.getHandle() : 0, geometry2 != null ? geometry2.getHandle() : 0));
  }

  public static boolean touches(CoreGeometry geometry, CoreGeometry geometry2) {
    return nativeTouches(geometry != null ? geometry.getHandle() : 0, geometry2 != null ? geometry2.getHandle() : 0);
  }

  public static CoreGeometry union(CoreGeometry geometry, CoreGeometry geometry2) {
    return CoreGeometry.createFromHandle(nativeUnion(geometry != null ? geometry.getHandle() : 0, geometry2 != null ? geometry2.getHandle() : 0));
  }

  /**
   * Takes a vector of geometries by handle, unlike union's two, and still yields one CoreGeometry.
   */
  public static CoreGeometry unionCollection(CoreVector geometries) {
    return CoreGeometry.createFromHandle(nativeUnionCollection(geometries != null ? geometries.getHandle() : 0));
  }

  public static boolean within(CoreGeometry geometry, CoreGeometry geometry2) {
    return nativeWithin(geometry != null ? geometry.getHandle() : 0, geometry2 != null ? geometry2.getHandle() : 0);
  }

  /**
   * Native entry points: each object crosses as a long handle, each enum as an int, and the
   * parameter order mirrors the public wrapper above it.
   */
  private static native double nativeArea(long geometry);
  private static native double nativeAreaGeodetic(long geometry, long areaUnit, int geodeticCurveType);
  /**
   * Long returns like this one are handles that the wrappers pass straight to a factory method.
   */
  private static native long nativeAutoComplete(long existingBoundaries, long newBoundaries);
  private static native long nativeBoundary(long geometry);
  private static native long nativeBuffer(long geometry, double value);
  private static native long nativeBufferCollection(long geometries, long distances, boolean unionResult);
  private static native long nativeBufferGeodetic(long geometry, double value, long linearUnit, double maxDeviation, int geodeticCurveType);
  private static native long nativeBufferGeodeticCollection(long geometries, long distances, long linearUnit, double maxDeviation, int geodeticCurveType, boolean unionResult);
  private static native long nativeClip(long geometry, long envelope);
  private static native long nativeCombineExtents(long geometry, long geometry2);
  private static native long nativeCombineExtentsCollection(long geometries);
  private static native boolean nativeContains(long geometry, long geometry2);
  private static native long nativeConvexHull(long geometry);
  private static native long nativeConvexHullCollection(long geometries, boolean merge);
  private static native long nativeCreatePointAlong(long polyline, double value);
  private static native boolean nativeCrosses(long geometry, long geometry2);
  private static native long nativeCut(long geometry, long polyline);
  private static native long nativeDensify(long geometry, double maxSegmentLength);
  private static native long nativeDensifyGeodetic(long geometry, double maxSegmentLength, long linearUnit, int geodeticCurveType);
  private static native long nativeDifference(long geometry, long geometry2);
  private static native boolean nativeDisjoint(long geometry, long geometry2);
  private static native double nativeDistance(long geometry, long geometry2);
  /**
   * Returns a handle, unlike the planar nativeDistance, which returns a double.
   */
  private static native long nativeDistanceGeodetic(long point, long point2, long linearUnit, long angularUnit, int geodeticCurveType);
  private static native long nativeEllipseGeodesic(long geodesicEllipseParameters);
  private static native boolean nativeEquals(long geometry, long geometry2);
  private static native long nativeExtend(long polyline, long polyline2, int geometryExtendOptions);
  /**
   * Takes polyline and point handles plus a double tolerance and returns a double.
   */
  private static native double nativeFractionAlong(long polyline, long point, double tolerance);
  private static native long nativeGeneralize(long geometry, double maxDeviation, boolean removeDegenerateParts);
  private static native long nativeIntersection(long geometry, long geometry2);
  private static native long nativeIntersections(long geometry, long geometry2);
  private static native boolean nativeIntersects(long geometry, long geometry2);
  private static native boolean nativeIsSimple(long geometry);
  private static native long nativeLabelPoint(long polygon);
  private static native double nativeLength(long geometry);
  private static native double nativeLengthGeodetic(long geometry, long linearUnit, int geodeticCurveType);
  private static native long nativeMoveGeodetic(long pointCollection, double value, long linearUnit, double azimuth, long angularUnit, int geodeticCurveType);
  private static native long nativeNearestCoordinate(long geometry, long point);
  private static native long nativeNearestCoordinateGeodetic(long geometry, long point, double maxDeviation, long linearUnit);
  private static native long nativeNearestVertex(long geometry, long point);
  private static native long nativeNormalizeCentralMeridian(long geometry);
  private static native long nativeOffset(long geometry, double value, int geometryOffsetType, double bevelRatio, double flattenError);
  private static native boolean nativeOverlaps(long geometry, long geometry2);
  private static native long nativeProject(long geometry, long spatialReference);
  private static native long nativeProjectWithTransformation(long geometry, long spatialReference, long datumTransformation);
  /**
   * The only native method here taking a Java String.
   */
  private static native boolean nativeRelate(long geometry, long geometry2, String relation);
  private static native long nativeRemoveM(long geometry);
  private static native long nativeRemoveZ(long geometry);
  private static native long nativeRemoveZAndM(long geometry);
  private static native long nativeReshape(long multipart, long polyline);
  private static native long nativeSectorGeodesic(long geodesicSectorParameters);
  private static native long nativeSetM(long geometry, double m);
  private static native long nativeSetZ(long geometry, double z);
  private static native long nativeSetZAndM(long geometry, double z, double m);
  private static native long nativeSimplify(long geometry);
  private static native long nativeSymmetricDifference(long geometry, long geometry2);
  private static native boolean nativeTouches(long geometry, long geometry2);
  private static native long nativeUnion(long geometry, long geometry2);
  private static native long nativeUnionCollection(long geometries);
  /**
   * Like every native here it is private, so it is reached only through its public wrapper, which
   * maps null to 0.
   */
  private static native boolean nativeWithin(long geometry, long geometry2);
}
