/*
 * Converts between points and coordinate notation strings through static native calls, and the
 * class holds no state. Each from method passes the string, the spatial reference handle (0 when
 * null) and, where it has one, the conversion mode's integer value. It then wraps the returned
 * handle with CorePoint.createCorePointFromHandle. Each to method passes the point's handle (0
 * when null) along with its format options, and decodes the UTF-8 bytes that come back; a null
 * array gives null.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.nio.charset.StandardCharsets;

/**
 * Static access to the native conversion of points to and from coordinate notation strings.
 */
public class CoreCoordinateFormatter {

  static {
    // Runs when the class is first used, so the environment is initialized before any native
    // method here is called.
    ArcGISEnvironment.initialize();
  }

  /**
   * The private constructor stops instantiation, so all use goes through the static methods.
   */
  private CoreCoordinateFormatter() {
  }

  /**
   * garsConversionMode must not be null, because getValue() on null throws NullPointerException
   * before the native call. The same holds for every enum parameter in this class.
   */
  public static CorePoint fromGARS(String coordinates, CoreSpatialReference spatialReference, CoreGARSConversionMode garsConversionMode) {
    return CorePoint.createCorePointFromHandle(nativeFromGARS(coordinates, spatialReference != null ? spatialReference.getHandle() : 0, garsConversionMode.getValue()));
  }

  public static CorePoint fromGeoRef(String coordinates, CoreSpatialReference spatialReference) {
    return CorePoint.createCorePointFromHandle(nativeFromGeoRef(coordinates, spatialReference != null ? spatialReference.getHandle() : 0));
  }

  public static CorePoint fromLatitudeLongitude(String coordinates, CoreSpatialReference spatialReference) {
    return CorePoint.createCorePointFromHandle(nativeFromLatitudeLongitude(coordinates, spatialReference != null ? spatialReference.getHandle() : 0));
  }

  public static CorePoint fromMGRS(String coordinates, CoreSpatialReference spatialReference, CoreMGRSConversionMode mgrsConversionMode) {
    return CorePoint.createCorePointFromHandle(nativeFromMGRS(coordinates, spatialReference != null ? spatialReference.getHandle() : 0, mgrsConversionMode.getValue()));
  }

  public static CorePoint fromUSNG(String coordinates, CoreSpatialReference spatialReference) {
    return CorePoint.createCorePointFromHandle(nativeFromUSNG(coordinates, spatialReference != null ? spatialReference.getHandle() : 0));
  }

  public static CorePoint fromUTM(String coordinates, CoreSpatialReference spatialReference, CoreUTMConversionMode utmConversionMode) {
    return CorePoint.createCorePointFromHandle(nativeFromUTM(coordinates, spatialReference != null ? spatialReference.getHandle() : 0, utmConversionMode.getValue()));
  }

  public static String toGARS(CorePoint point) {
    // A null point is sent as handle 0 instead of raising an error in Java, so what happens then
    // is decided by native code.
    byte[] bytes = nativeToGARS(point != null ? point.getHandle() : 0);
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  /**
   * precision is passed to native code unchanged, with no range check on the Java side.
   */
  public static String toGeoRef(CorePoint point, int precision) {
    byte[] bytes = nativeToGeoRef(point != null ? point.getHandle() : 0, precision);
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public static String toLatitudeLongitude(CorePoint point, CoreLatitudeLongitudeFormat latitudeLongitudeFormat, int decimalPlaces) {
    // latitudeLongitudeFormat is sent as its integer value, and decimalPlaces goes through
    // unchecked. A result such as the bytes 34 35 becomes the string "45".
    byte[] bytes = nativeToLatitudeLongitude(point != null ? point.getHandle() : 0, latitudeLongitudeFormat.getValue(), decimalPlaces);
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public static String toMGRS(CorePoint point, CoreMGRSConversionMode mgrsConversionMode, int precision, boolean addSpaces) {
    // The mode, precision and addSpaces flag all go to native code as given. Only the null point
    // is mapped to 0.
    byte[] bytes = nativeToMGRS(point != null ? point.getHandle() : 0, mgrsConversionMode.getValue(), precision, addSpaces);
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public static String toUSNG(CorePoint point, int precision, boolean addSpaces) {
    byte[] bytes = nativeToUSNG(point != null ? point.getHandle() : 0, precision, addSpaces);
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public static String toUTM(CorePoint point, CoreUTMConversionMode utmConversionMode, boolean addSpaces) {
    byte[] bytes = nativeToUTM(point != null ? point.getHandle() : 0, utmConversionMode.getValue(), addSpaces);
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  /**
   * The from natives return point handles and the to natives return UTF-8 byte arrays. Every
   * object argument crosses the boundary as a long handle.
   */
  private static native long nativeFromGARS(String coordinates, long spatialReference, int garsConversionMode);
  private static native long nativeFromGeoRef(String coordinates, long spatialReference);
  private static native long nativeFromLatitudeLongitude(String coordinates, long spatialReference);
  private static native long nativeFromMGRS(String coordinates, long spatialReference, int mgrsConversionMode);
  private static native long nativeFromUSNG(String coordinates, long spatialReference);
  private static native long nativeFromUTM(String coordinates, long spatialReference, int utmConversionMode);
  private static native byte[] nativeToGARS(long point);
  private static native byte[] nativeToGeoRef(long point, int precision);
  private static native byte[] nativeToLatitudeLongitude(long point, int latitudeLongitudeFormat, int decimalPlaces);
  private static native byte[] nativeToMGRS(long point, int mgrsConversionMode, int precision, boolean addSpaces);
  private static native byte[] nativeToUSNG(long point, int precision, boolean addSpaces);
  private static native byte[] nativeToUTM(long point, int utmConversionMode, boolean addSpaces);
}
