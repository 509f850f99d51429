/*
 * Wraps a native geometry builder handle and forwards each query or edit to a static native method
 * with that handle. Builders are made from an existing geometry or from a geometry type plus
 * spatial reference. Both routes go through createFromHandle, which reads the native builder type
 * and hands the handle to the matching point, multipoint, polyline, polygon or envelope builder
 * factory. toGeometry turns the builder's current state into a typed CoreGeometry. Each wrapper
 * owns its handle and releases it once, through close, dispose or finalization.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/** @nodoc */
public class CoreGeometryBuilder implements Closeable
{
  static {
    // Environment setup runs on class load, ahead of any native call in this class.
    ArcGISEnvironment.initialize();
  }

  /** @nodoc */
  public static CoreGeometryBuilder createFromHandle(long handle) {
    // Returns null for handle 0. A builder type of UNKNOWN (-1) falls to the default branch and
    // throws UnsupportedOperationException.
    CoreGeometryBuilder instance = null;
    if (handle != 0) {
      CoreGeometryBuilderType objectType = CoreGeometryBuilderType.fromValue(CoreGeometryBuilder.nativeGetObjectType(handle));
      switch (objectType) {
        case POINTBUILDER:
          instance = CorePointBuilder.createCorePointBuilderFromHandle(handle);
          break;
        case MULTIPOINTBUILDER:
          instance = CoreMultipointBuilder.createCoreMultipointBuilderFromHandle(handle);
          break;
        case POLYLINEBUILDER:
          instance = CorePolylineBuilder.createCorePolylineBuilderFromHandle(handle);
          break;
        case POLYGONBUILDER:
          instance = CorePolygonBuilder.createCorePolygonBuilderFromHandle(handle);
          break;
        case ENVELOPEBUILDER:
          instance = CoreEnvelopeBuilder.createCoreEnvelopeBuilderFromHandle(handle);
          break;
        default:
          throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + objectType.toString());
      }
    }
    return instance;
  }

  /** @nodoc */
  public static CoreGeometryBuilder createCoreGeometryBuilderFromHandle(long nativeHandle) {
    CoreGeometryBuilder instance = null;
    if (nativeHandle != 0) {
      // Wraps the handle as the base builder type with no type dispatch; the wrapper takes
      // ownership and destroys the handle on dispose.
      instance = new CoreGeometryBuilder();
      if (instance.mHandle != 0) {
        CoreGeometryBuilder.nativeDestroy(instance.mHandle);
      }
      instance.mHandle = nativeHandle;
    }
    return instance;
  }

  /**
   * Guards disposeInner so the native builder is destroyed at most once across close, dispose,
   * finalization and concurrent callers.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  @Override
  public void close() {
    dispose();
  }

  /** @nodoc */
  public void dispose() {
    disposeInner();
  }  @Override

  public void finalize() throws Throwable {
    // Frees a builder that was never closed; exceptions are printed rather than thrown so
    // super.finalize still runs.
    try {
      disposeInner();
    }
    catch(Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreGeometryBuilder.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }

  private void disposeInner() {
    // compareAndSet lets exactly one caller destroy the handle and clear mHandle.
    final boolean shouldDestroy = mDisposed.compareAndSet(false, true);
    if (shouldDestroy) {
      if (this.getHandle() != 0) {
        CoreGeometryBuilder.nativeDestroy(this.getHandle());
      }
      mHandle = 0L;
    }
  }

  public static CoreGeometryBuilder createFromGeometry(CoreGeometry geometry) {
    // A null geometry is passed as handle 0, and the result is null if native code returns handle
    // 0.
    return  createFromHandle(nativeCreateFromGeometry((geometry != null ? geometry.getHandle() : 0)));
  }

  public static CoreGeometryBuilder createFromGeometryTypeAndSpatialReference(CoreGeometryType geometryType, CoreSpatialReference spatialReference) {
    // geometryType must be non-null because its int value is read directly; a null spatial
    // reference becomes handle 0.
    return  createFromHandle(nativeCreateFromGeometryTypeAndSpatialReference(geometryType.getValue(),(spatialReference != null ? spatialReference.getHandle() : 0)));
  }

  protected long mHandle;

  public CoreEnvelope getExtent() {
    return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetExtent(getHandle()));
  }

  /** @nodoc */
  public long getHandle() {
    return mHandle;
  }

  public boolean getHasCurves() {
    return nativeGetHasCurves(getHandle());
  }

  public boolean getHasM() {
    return nativeGetHasM(getHandle());
  }

  public boolean getHasZ() {
    return nativeGetHasZ(getHandle());
  }

  public boolean getIsEmpty() {
    return nativeGetIsEmpty(getHandle());
  }

  public boolean getIsSketchValid() {
    return nativeGetIsSketchValid(getHandle());
  }

  /** @nodoc */
  public CoreGeometryBuilderType getObjectType() {
    return CoreGeometryBuilderType.fromValue(nativeGetObjectType(getHandle()));
  }

  public CoreSpatialReference getSpatialReference() {
    return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetSpatialReference(getHandle()));
  }

  public void replaceGeometry(CoreGeometry geometry) {
    // Passes the new geometry's handle to native code, with null sent as 0; this wrapper keeps its
    // own builder handle.
    nativeReplaceGeometry(getHandle(),(geometry != null ? geometry.getHandle() : 0));
  }

  public CoreGeometry toGeometry() {
    // Uses CoreGeometry.createFromHandle, so the result is the geometry subtype matching the
    // native type, or null for handle 0.
    return CoreGeometry.createFromHandle(nativeToGeometry(getHandle()));
  }

  public static native void nativeDestroy(long handle);
  private static native long nativeCreateFromGeometry(long geometryHandle);
  private static native long nativeCreateFromGeometryTypeAndSpatialReference(int geometryType, long spatialReferenceHandle);
  private static native long nativeGetExtent(long handle);
  private static native boolean nativeGetHasCurves(long handle);
  private static native boolean nativeGetHasM(long handle);
  private static native boolean nativeGetHasZ(long handle);
  private static native boolean nativeGetIsEmpty(long handle);
  private static native boolean nativeGetIsSketchValid(long handle);
  private static native int nativeGetObjectType(long handle);
  private static native long nativeGetSpatialReference(long handle);
  private static native void nativeReplaceGeometry(long handle, long geometryHandle);
  private static native long nativeToGeometry(long handle);
}
