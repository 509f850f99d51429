/*
 * Static helpers that pass a URL string to native code and return either a decoded UTF-8 string or
 * a boolean. The static initializer calls ArcGISEnvironment.initialize() before any method can
 * run, and the private constructor blocks instantiation.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.nio.charset.StandardCharsets;

/**
 * Static access to native url utils functions.
 */
public class CoreURLUtils {

  static {
    ArcGISEnvironment.initialize();
  }

  private CoreURLUtils() {
  }

  public static String convertToHTTPS(String url) {
    byte[] bytes = nativeConvertToHTTPS(url);
    // A null byte array from native code becomes null, so callers must handle null rather than an
    // empty string.
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public static String getServerContext(String url) {
    byte[] bytes = nativeGetServerContext(url);
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public static String getServerInfoURL(String url) {
    byte[] bytes = nativeGetServerInfoURL(url);
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public static boolean isHTTP(String url) {
    // The boolean comes straight from native code; the URL is not parsed in Java.
    return nativeIsHTTP(url);
  }

  public static boolean isHTTPS(String url) {
    return nativeIsHTTPS(url);
  }

  public static String normalize(String url) {
    byte[] bytes = nativeNormalize(url);
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  private static native byte[] nativeConvertToHTTPS(String url);
  private static native byte[] nativeGetServerContext(String url);
  private static native byte[] nativeGetServerInfoURL(String url);
  private static native boolean nativeIsHTTP(String url);
  private static native boolean nativeIsHTTPS(String url);
  private static native byte[] nativeNormalize(String url);
}
