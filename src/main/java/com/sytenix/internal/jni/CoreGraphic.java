/*
 * Wraps a native graphic: a geometry, a symbol, an attribute dictionary, selection and visibility
 * flags and a z-index, all stored natively and reached through mHandle. Each getter and setter
 * makes one native call. Object arguments cross as handles, with null sent as 0, and object
 * results come back through the factories of their types. A lazily cached instance id serves as
 * identity, and the native object is released at most once, by whichever of dispose, close or
 * finalize runs first.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper over a native graphic. The wrapper owns its handle and releases it once, on
 * dispose, close or finalize.
 */
public class CoreGraphic implements Closeable, CoreInstanceId {

  static {
    // Runs the environment initialization when the class loads, ahead of any native call.
    ArcGISEnvironment.initialize();
  }

  protected long mHandle;

  /**
   * Lets compareAndSet pick a single releasing caller across threads, including the finalizer
   * thread.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public CoreGraphic() {
  }

  public CoreGraphic(CoreGeometry geometry, CoreSymbol symbol) {
    // Either argument may be null and is then passed as handle 0.
    mHandle = nativeCreateWithGeometryAndSymbol(geometry != null ? geometry.getHandle() : 0, symbol != null ? symbol.getHandle() : 0);
  }

  public CoreGraphic(CoreGeometry geometry, CoreDictionary attributes, CoreSymbol symbol) {
    mHandle = nativeCreateWithGeometryAndAttributes(geometry != null ? geometry.getHandle() : 0, attributes != null ? attributes.getHandle() : 0, symbol != null ? symbol.getHandle() : 0);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreGraphic createCoreGraphicFromHandle(long handle) {
    CoreGraphic result = null;
    if (handle != 0) {
      // The no-argument constructor allocates nothing, so mHandle is 0 here and the destroy branch
      // below is skipped.
      result = new CoreGraphic();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public long getHandle() {
    return mHandle;
  }

  /**
   * volatile so that an id cached by one thread is visible to others; null means the id has not
   * been fetched yet.
   */
  private volatile Long mInstanceId;

  @Override
  public Long getInstanceId() {
    // Cached on first use; the native id does not change for the life of the object.
    if (mInstanceId == null) {
      mInstanceId = nativeGetInstanceId(getHandle());
    }
    return mInstanceId;
  }

  public CoreDictionary getAttributes() {
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetAttributes(getHandle()));
  }

  public CoreGeometry getGeometry() {
    return CoreGeometry.createFromHandle(nativeGetGeometry(getHandle()));
  }

  public CoreGraphicsOverlay getGraphicsOverlay() {
    return CoreGraphicsOverlay.createCoreGraphicsOverlayFromHandle(nativeGetGraphicsOverlay(getHandle()));
  }

  public boolean getIsSelected() {
    return nativeGetIsSelected(getHandle());
  }

  public boolean getIsVisible() {
    return nativeGetIsVisible(getHandle());
  }

  public CoreSymbol getSymbol() {
    return CoreSymbol.createFromHandle(nativeGetSymbol(getHandle()));
  }

  public int getZIndex() {
    return nativeGetZIndex(getHandle());
  }

  /**
   * A null geometry is sent as handle 0.
   */
  public void setGeometry(CoreGeometry geometry) {
    nativeSetGeometry(getHandle(), geometry != null ? geometry.getHandle() : 0);
  }

  public void setIsSelected(boolean isSelected) {
    nativeSetIsSelected(getHandle(), isSelected);
  }

  public void setIsVisible(boolean isVisible) {
    nativeSetIsVisible(getHandle(), isVisible);
  }

  /**
   * Sets a point in one native call from raw coordinates, so no geometry wrapper is built. z and m
   * are always passed, with hasZ and hasM alongside them: for example, x 3 and y 4 with z and m
   * both 0 and both flags false.
   */
  public void setPointGeometry(double x, double y, double z, double m, boolean hasZ, boolean hasM, CoreSpatialReference spatialReference) {
    nativeSetPointGeometry(getHandle(), x, y, z, m, hasZ, hasM, spatialReference != null ? spatialReference.getHandle() : 0);
  }

  public void setSymbol(CoreSymbol symbol) {
    nativeSetSymbol(getHandle(), symbol != null ? symbol.getHandle() : 0);
  }

  public void setZIndex(int zIndex) {
    nativeSetZIndex(getHandle(), zIndex);
  }

  @Override
  public void close() {
    dispose();
  }

  public void dispose() {
    disposeInner();
  }

  private void disposeInner() {
    // Only the first of dispose, close or finalize releases the native object.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Zeroing the handle makes later calls pass 0 rather than the released pointer.
      mHandle = 0;
    }
  }

  @Override
  public void finalize() throws Throwable {
    try {
      // Catching Exception lets super.finalize still run; the failure is only printed.
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreGraphic.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private static native long nativeCreateWithGeometryAndAttributes(long geometry, long attributes, long symbol);
  private static native long nativeCreateWithGeometryAndSymbol(long geometry, long symbol);
  public static native void nativeDestroy(long handle);
  private static native long nativeGetAttributes(long handle);
  private static native long nativeGetGeometry(long handle);
  private static native long nativeGetGraphicsOverlay(long handle);
  private static native long nativeGetInstanceId(long handle);
  private static native boolean nativeGetIsSelected(long handle);
  private static native boolean nativeGetIsVisible(long handle);
  private static native long nativeGetSymbol(long handle);
  private static native int nativeGetZIndex(long handle);
  private static native void nativeSetGeometry(long handle, long geometry);
  private static native void nativeSetIsSelected(long handle, boolean isSelected);
  private static native void nativeSetIsVisible(long handle, boolean isVisible);
  private static native void nativeSetPointGeometry(long handle, double x, double y, double z, double m, boolean hasZ, boolean hasM, long spatialReference);
  private static native void nativeSetSymbol(long handle, long symbol);
  private static native void nativeSetZIndex(long handle, int zIndex);
}
