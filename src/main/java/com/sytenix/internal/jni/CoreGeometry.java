/*
 * Wraps a native geometry handle in a Java object and answers every query by passing that handle
 * to a static native method. Static factories turn a handle or JSON text into a wrapper.
 * createFromHandle reads the native type and hands the handle to the point, multipoint, polyline,
 * polygon or envelope factory, while createCoreGeometryFromHandle wraps it as the base type. Each
 * wrapper keeps its handle in mHandle and releases it once, through close, dispose or
 * finalization, after which mHandle is 0.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/** @nodoc */
public class CoreGeometry implements Closeable, CoreJSONSerializable
{
  static {
    // Runs the environment setup when the class is first loaded, before any native method here can
    // be called.
    ArcGISEnvironment.initialize();
  }

  /** @nodoc */
  public static CoreGeometry createFromHandle(long handle) {
    // A zero handle yields null rather than a wrapper, so fromJSON and
    // fromJSONWithSpatialReference return null when native code produces no geometry.
    CoreGeometry instance = null;
    if (handle != 0) {
      // The native type picks the subtype. A handle whose type is UNKNOWN (-1) reaches the default
      // branch and throws, and a type value absent from CoreGeometryType makes fromValue throw
      // before the switch is reached.
      CoreGeometryType objectType = CoreGeometryType.fromValue(CoreGeometry.nativeGetObjectType(handle));
      switch (objectType) {
        case POINT:
          instance = CorePoint.createCorePointFromHandle(handle);
          break;
        case MULTIPOINT:
          instance = CoreMultipoint.createCoreMultipointFromHandle(handle);
          break;
        case POLYLINE:
          instance = CorePolyline.createCorePolylineFromHandle(handle);
          break;
        case POLYGON:
          instance = CorePolygon.createCorePolygonFromHandle(handle);
          break;
        case ENVELOPE:
          instance = CoreEnvelope.createCoreEnvelopeFromHandle(handle);
          break;
        default:
          throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + objectType.toString());
      }
    }
    return instance;
  }

  /** @nodoc */
  public static CoreGeometry createCoreGeometryFromHandle(long nativeHandle) {
    CoreGeometry instance = null;
    if (nativeHandle != 0) {
      // Wraps the handle as a plain CoreGeometry without checking its type, and the new wrapper
      // owns the handle from here on.
      instance = new CoreGeometry();
      if (instance.mHandle != 0) {
        CoreGeometry.nativeDestroy(instance.mHandle);
      }
      instance.mHandle = nativeHandle;
    }
    return instance;
  }

  /**
   * Set on the first release so the native handle is destroyed at most once, even when close,
   * dispose and the finalizer all run or race across threads.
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
    // Releases the handle if the wrapper is collected without being closed; an exception is
    // printed to standard error so it cannot stop super.finalize from running.
    try {
      disposeInner();
    }
    catch(Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreGeometry.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }

  private void disposeInner() {
    // Only the caller that flips the flag from false to true destroys the handle; every later call
    // does nothing.
    final boolean shouldDestroy = mDisposed.compareAndSet(false, true);
    if (shouldDestroy) {
      if (this.getHandle() != 0) {
        CoreGeometry.nativeDestroy(this.getHandle());
      }
      // After this, getters pass handle 0 to native code.
      mHandle = 0L;
    }
  }

  public static CoreGeometry fromJSON(String json) {
    return  createFromHandle(nativeFromJSON(json));
  }

  public static CoreGeometry fromJSONWithSpatialReference(String json, CoreSpatialReference spatialReference) {
    // A null spatial reference is passed to native code as handle 0.
    return  createFromHandle(nativeFromJSONWithSpatialReference(json, (spatialReference != null ? spatialReference.getHandle() : 0)));
  }

  protected long mHandle;

  /** @nodoc */
  public boolean equals(CoreGeometry other) {
    // A null other is sent as handle 0, and the comparison itself is done by native code.
    return nativeEquals(getHandle(),(other != null ? other.getHandle() : 0));
  }

  public boolean equalsWithTolerance(CoreGeometry other, double tolerance) {
    return nativeEqualsWithTolerance(getHandle(),(other != null ? other.getHandle() : 0),tolerance);
  }

  public CoreGeometryDimension getDimension() {
    return CoreGeometryDimension.fromValue(nativeGetDimension(getHandle()));
  }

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

  public long getHash() {
    return nativeGetHash(getHandle());
  }

  public boolean getIsEmpty() {
    return nativeGetIsEmpty(getHandle());
  }

  /** @nodoc */
  public CoreGeometryType getObjectType() {
    return CoreGeometryType.fromValue(nativeGetObjectType(getHandle()));
  }

  public CoreSpatialReference getSpatialReference() {
    return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetSpatialReference(getHandle()));
  }

  @Override
  public CoreDictionary getUnknownJSON() {
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(getHandle()));
  }

  @Override
  public CoreDictionary getUnsupportedJSON() {
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(getHandle()));
  }

  @Override
  public String toJSON() {
    // Native code returns the JSON as UTF-8 bytes; a null array gives a null string, not an empty
    // one.
    byte[] strBytes = nativeToJSON(getHandle());
    return (strBytes != null ? new String(strBytes, StandardCharsets.UTF_8) : null);
  }

  public static native void nativeDestroy(long handle);
  private static native long nativeFromJSON(String json);
  private static native long nativeFromJSONWithSpatialReference(String json, long spatialReferenceRef);
  private static native boolean nativeEquals(long handle, long other);
  private static native boolean nativeEqualsWithTolerance(long handle, long other, double tolerance);
  private static native int nativeGetDimension(long handle);
  private static native long nativeGetExtent(long handle);
  private static native boolean nativeGetHasCurves(long handle);
  private static native boolean nativeGetHasM(long handle);
  private static native boolean nativeGetHasZ(long handle);
  private static native long nativeGetHash(long handle);
  private static native boolean nativeGetIsEmpty(long handle);
  private static native int nativeGetObjectType(long handle);
  private static native long nativeGetSpatialReference(long handle);
  // Interface: CoreJSONSerializable
  private static native long nativeGetUnknownJSON(long handle);
  private static native long nativeGetUnsupportedJSON(long handle);
  private static native byte[] nativeToJSON(long handle);
}
