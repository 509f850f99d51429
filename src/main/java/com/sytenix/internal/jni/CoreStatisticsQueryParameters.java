/*
 * Holds the settings of a statistics query in a native object reached through a handle, with every
 * getter and setter passing that handle to a static native method. Object-valued properties travel
 * as handles: setters send the argument's handle or 0 for null, and getters hand the returned
 * handle to the matching wrapper factory. Strings come back as byte arrays decoded here as UTF-8.
 * The native object is destroyed at most once, through close, dispose or finalization, after which
 * the handle reads 0.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreStatisticsQueryParameters implements Closeable {
  static {
    ArcGISEnvironment.initialize();
  }

  /**
   * Address of the native object; 0 means none is attached, as after the default constructor or
   * after disposal.
   */
  protected long mHandle;

  /**
   * Get the native handle of this object.
   *
   * @return the mHandle
   */
  public long getHandle() {
    return mHandle;
  }

  /**
   * Default constructor; the handle stays 0 until one is set.
   */
  public CoreStatisticsQueryParameters() {
  }

  /**
   * Wraps a native handle in a new instance.
   *
   * @param pointer mHandle of the instance.
   * @return the new instance, or null if the handle is 0
   */
  public static CoreStatisticsQueryParameters createCoreStatisticsQueryParametersFromHandle(long pointer) {
    CoreStatisticsQueryParameters instance = null;
    // A zero pointer yields null; otherwise the new wrapper takes over the pointer, so disposing
    // it passes this value to nativeDestroy.
    if (pointer != 0) {
      instance = new CoreStatisticsQueryParameters();
      if (instance.mHandle != 0) {
        // Destroy the handle set by the constructor, if any
        nativeDestroy(instance.mHandle);
      }
      instance.mHandle = pointer;
    }

    return instance;
  }

  /**
   * Flips exactly once, so nativeDestroy runs at most once even when dispose, close and the
   * finalizer repeat or overlap on different threads.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  private void disposeInner() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Zeroing the handle makes later accessors send 0 to native code instead of the deleted
      // object's address.
      mHandle = 0;
    }
  }

  public void dispose() {
    disposeInner();
  }

  @Override
  public void close() {
    dispose();
  }

  @Override
  public void finalize() throws Throwable {
    // Any Exception from disposal is printed to standard error and swallowed, so the finally block
    // still runs the superclass finalizer.
    try {
      disposeInner();
    } catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreStatisticsQueryParameters.\n" + ex.getMessage());
      ex.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Delete the native object.
   *
   * @param pointer in, mHandle of the object.
   */
  public static native void nativeDestroy(long pointer);

  public CoreVector getGroupByFieldNames() {
    // Each call passes the handle returned now to the CoreVector factory rather than caching a
    // wrapper.
    return CoreVector.createCoreVectorFromHandle(nativeGetGroupByFieldNames(getHandle()));
  }

  private static native long nativeGetGroupByFieldNames(long pointer);

  public void setGroupByFieldNames(CoreVector groupByFieldNames) {
    // A null vector is sent as handle 0; the same null-to-0 rule holds for every object-valued
    // setter below.
    nativeSetGroupByFieldNames(getHandle(), groupByFieldNames != null ? groupByFieldNames.getHandle() : 0);
  }

  private static native void nativeSetGroupByFieldNames(long pointer, long groupByFieldNamesNative);

  public CoreVector getOrderByFields() {
    return CoreVector.createCoreVectorFromHandle(nativeGetOrderByFields(getHandle()));
  }

  private static native long nativeGetOrderByFields(long pointer);

  public void setOrderByFields(CoreVector orderByFields) {
    nativeSetOrderByFields(getHandle(), orderByFields != null ? orderByFields.getHandle() : 0);
  }

  private static native void nativeSetOrderByFields(long pointer, long orderByFieldsNative);

  public CoreGeometry getGeometry() {
    return CoreGeometry.createFromHandle(nativeGetGeometry(getHandle()));
  }

  private static native long nativeGetGeometry(long pointer);

  public void setGeometry(CoreGeometry geometry) {
    nativeSetGeometry(getHandle(), geometry != null ? geometry.getHandle() : 0);
  }

  private static native void nativeSetGeometry(long pointer, long geometryNative);

  public CoreTimeExtent getTimeExtent() {
    return CoreTimeExtent.createCoreTimeExtentFromHandle(nativeGetTimeExtent(getHandle()));
  }

  private static native long nativeGetTimeExtent(long pointer);

  public void setTimeExtent(CoreTimeExtent timeExtent) {
    nativeSetTimeExtent(getHandle(), timeExtent != null ? timeExtent.getHandle() : 0);
  }

  private static native void nativeSetTimeExtent(long pointer, long timeExtentNative);

  public CoreSpatialRelationship getSpatialRelationship() {
    return CoreSpatialRelationship.fromValue(nativeGetSpatialRelationship(getHandle()));
  }

  private static native int nativeGetSpatialRelationship(long pointer);

  public void setSpatialRelationship(CoreSpatialRelationship spatialRelationship) {
    // Passing null throws NullPointerException here, since getValue is called on the argument
    // before any native call.
    nativeSetSpatialRelationship(getHandle(), spatialRelationship.getValue());
  }

  private static native void nativeSetSpatialRelationship(long pointer, int spatialRelationshipNative);

  public CoreVector getStatisticDefinitions() {
    return CoreVector.createCoreVectorFromHandle(nativeGetStatisticDefinitions(getHandle()));
  }

  private static native long nativeGetStatisticDefinitions(long pointer);

  public void setStatisticDefinitions(CoreVector statisticDefinitions) {
    nativeSetStatisticDefinitions(getHandle(), statisticDefinitions != null ? statisticDefinitions.getHandle() : 0);
  }

  private static native void nativeSetStatisticDefinitions(long pointer, long statisticDefinitionsNative);

  public String getWhereClause() {
    // Native code returns raw bytes; they are decoded as UTF-8, and a null array yields a null
    // string rather than an empty one.
    byte[] stringNative = nativeGetWhereClause(getHandle());
    String ret = stringNative != null ? new String(stringNative, StandardCharsets.UTF_8) : null;
    return ret;
  }

  private static native byte[] nativeGetWhereClause(long pointer);

  public void setWhereClause(String whereClause) {
    // The Java string goes to native code directly; only the getter does explicit UTF-8 decoding.
    nativeSetWhereClause(getHandle(), whereClause);
  }

  private static native void nativeSetWhereClause(long pointer, String whereClauseNative);

  /**
   * Constructor.
   *
   * @param groupByFieldNames
   */
  public CoreStatisticsQueryParameters(CoreVector groupByFieldNames) {
    // The group-by vector's handle, or 0 when it is null, is the only input; the resulting native
    // object is destroyed when this wrapper is disposed.
    mHandle = nativeCreateWith(groupByFieldNames != null ? groupByFieldNames.getHandle() : 0);
  }

  private static native long nativeCreateWith(long groupByFieldNames);
}
