/*
 * Exposes a fixed set of property key strings that native code supplies, each fetched on demand as
 * UTF-8 bytes and turned into a Java String. The class cannot be instantiated, and its static
 * initializer runs the environment setup before any getter can reach a native method.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.nio.charset.StandardCharsets;

/**
 * Static access to native location source properties keys functions.
 */
public class CoreLocationSourcePropertiesKeys {

  static {
    // Runs once during class initialization, which Java completes before the first static getter
    // executes.
    ArcGISEnvironment.initialize();
  }

  private CoreLocationSourcePropertiesKeys() {
  }

  public static String getFloor() {
    byte[] bytes = nativeGetFloor();
    // A null array from native code is passed back as null rather than as an empty string; any
    // other array is decoded as UTF-8.
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public static String getFloorLevelId() {
    byte[] bytes = nativeGetFloorLevelId();
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public static String getPositionSource() {
    byte[] bytes = nativeGetPositionSource();
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public static String getSatelliteCount() {
    byte[] bytes = nativeGetSatelliteCount();
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public static String getTransmitterCount() {
    byte[] bytes = nativeGetTransmitterCount();
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  private static native byte[] nativeGetFloor();
  private static native byte[] nativeGetFloorLevelId();
  private static native byte[] nativeGetPositionSource();
  private static native byte[] nativeGetSatelliteCount();
  private static native byte[] nativeGetTransmitterCount();
}
