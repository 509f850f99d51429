/*
 * Wraps a native fence-parameters object built from a feature table and a buffer distance, and
 * reads or writes its area of interest, feature table and where clause through static native calls
 * keyed by the stored handle. Object arguments go down as their handles, with null sent as zero,
 * and text comes back as UTF-8 bytes turned into a String. Instances come from the two-argument
 * constructor, which creates a new native object, or from the factory, which adopts an existing
 * one.
 */
package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

/**
 * Java wrapper over a native feature fence parameters, a kind of fence parameters.
 */
public class CoreFeatureFenceParameters extends CoreFenceParameters {

  public CoreFeatureFenceParameters() {
  }

  /**
   * A null feature table is passed as handle zero, and the buffer distance is passed unchanged.
   */
  public CoreFeatureFenceParameters(CoreFeatureTable featureTable, double bufferDistance) {
    mHandle = nativeCreateWithFeatureTable(featureTable != null ? featureTable.getHandle() : 0, bufferDistance);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreFeatureFenceParameters createCoreFeatureFenceParametersFromHandle(long handle) {
    CoreFeatureFenceParameters result = null;
    if (handle != 0) {
      result = new CoreFeatureFenceParameters();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        // Released through the parent class's native destroy, since this class declares no destroy
        // of its own.
        CoreFenceParameters.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreGeometry getAreaOfInterest() {
    return CoreGeometry.createFromHandle(nativeGetAreaOfInterest(getHandle()));
  }

  public CoreFeatureTable getFeatureTable() {
    return CoreFeatureTable.createFromHandle(nativeGetFeatureTable(getHandle()));
  }

  public String getWhereClause() {
    byte[] bytes = nativeGetWhereClause(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public void setAreaOfInterest(CoreGeometry areaOfInterest) {
    nativeSetAreaOfInterest(getHandle(), areaOfInterest != null ? areaOfInterest.getHandle() : 0);
  }

  public void setWhereClause(String whereClause) {
    nativeSetWhereClause(getHandle(), whereClause);
  }

  private static native long nativeCreateWithFeatureTable(long featureTable, double bufferDistance);
  private static native long nativeGetAreaOfInterest(long handle);
  private static native long nativeGetFeatureTable(long handle);
  private static native byte[] nativeGetWhereClause(long handle);
  private static native void nativeSetAreaOfInterest(long handle, long areaOfInterest);
  private static native void nativeSetWhereClause(long handle, String whereClause);
}
