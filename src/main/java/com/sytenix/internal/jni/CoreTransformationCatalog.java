/*
 * Exposes static native functions that choose datum transformations between two spatial references
 * and that read or set the projection engine directory. The static initializer calls
 * ArcGISEnvironment.initialize() when the class is first initialized, and the JVM does that before
 * any static method here can run, so the setup comes before the first native call. The class is
 * never instantiated.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.nio.charset.StandardCharsets;

/**
 * Static access to native transformation catalog functions.
 */
public class CoreTransformationCatalog {

  static {
    ArcGISEnvironment.initialize();
  }

  /**
   * The private constructor keeps callers on the static methods.
   */
  private CoreTransformationCatalog() {
  }

  public static String getProjectionEngineDirectory() {
    byte[] bytes = nativeGetProjectionEngineDirectory();
    // A null array from native code yields null instead of an empty string.
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public static CoreDatumTransformation getTransformationWithAreaOfInterestAndIgnoreVertical(CoreSpatialReference spatialReference, CoreSpatialReference spatialReference2, CoreEnvelope envelope, boolean ignoreVertical) {
    // Both spatial references and the envelope are sent as handles, with null sent as 0. The
    // single native result is wrapped by CoreDatumTransformation.createFromHandle.
    return CoreDatumTransformation.createFromHandle(nativeGetTransformationWithAreaOfInterestAndIgnoreVertical(spatialReference != null ? spatialReference.getHandle() : 0, spatialReference2 != null ? spatialReference2.getHandle() : 0, envelope != null ? envelope.getHandle() : 0, ignoreVertical));
  }

  public static CoreArray getTransformationsBySuitabilityWithAreaOfInterestAndIgnoreVertical(CoreSpatialReference spatialReference, CoreSpatialReference spatialReference2, CoreEnvelope envelope, boolean ignoreVertical) {
    // Takes the same inputs as the single-transformation lookup, but the native result is a
    // collection wrapped as a CoreArray.
    return CoreArray.createFromHandle(nativeGetTransformationsBySuitabilityWithAreaOfInterestAndIgnoreVertical(spatialReference != null ? spatialReference.getHandle() : 0, spatialReference2 != null ? spatialReference2.getHandle() : 0, envelope != null ? envelope.getHandle() : 0, ignoreVertical));
  }

  public static void setProjectionEngineDirectory(String value) {
    // No Java field holds the directory; it is stored on the native side, and
    // getProjectionEngineDirectory reads it back from there.
    nativeSetProjectionEngineDirectory(value);
  }

  private static native byte[] nativeGetProjectionEngineDirectory();
  private static native long nativeGetTransformationWithAreaOfInterestAndIgnoreVertical(long spatialReference, long spatialReference2, long envelope, boolean ignoreVertical);
  private static native long nativeGetTransformationsBySuitabilityWithAreaOfInterestAndIgnoreVertical(long spatialReference, long spatialReference2, long envelope, boolean ignoreVertical);
  private static native void nativeSetProjectionEngineDirectory(String value);
}
