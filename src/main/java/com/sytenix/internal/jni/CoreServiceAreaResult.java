/*
 * Wraps a native service area result handle and exposes its facilities, messages, point, polyline
 * and polygon barriers, and the result polygons and polylines for one facility. Each getter passes
 * the handle to native code and wraps the returned handle in a CoreArray. Instances are normally
 * built by createCoreServiceAreaResultFromHandle, which gives the wrapper the handle. The handle
 * is released once, by whichever of close, dispose or the finalizer runs first. After that,
 * getters pass handle 0 to native code.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreServiceAreaResult implements Closeable {
  protected long mHandle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  
  static {
    ArcGISEnvironment.initialize();
  }
  
  // Used internally.
  public static CoreServiceAreaResult createCoreServiceAreaResultFromHandle(long nativeHandle) {
    if (nativeHandle != 0L) {
      CoreServiceAreaResult returnCoreServiceAreaResult = new CoreServiceAreaResult();
      if (returnCoreServiceAreaResult.mHandle != 0L) {
          nativeDestroy(returnCoreServiceAreaResult.mHandle);
      }
      returnCoreServiceAreaResult.mHandle = nativeHandle;
      return returnCoreServiceAreaResult;
    }
    return null;
  }
  
  private void disposeInner() {
    // compareAndSet lets only the first caller release the handle, so a second close or a
    // finalizer running after close does not destroy it twice. Zeroing mHandle afterwards means
    // later calls see 0.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0L) {
        nativeDestroy(getHandle());
      }
      mHandle = 0L;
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
  @SuppressWarnings("deprecation")
  public void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
        System.err.println("Error - exception thrown in finalizer of CoreServiceAreaResult.\n" + e.getMessage());
        e.printStackTrace();
    } finally {
      super.finalize();
    }
  }
  /**
   * Gets the facilities.
   */
  public CoreArray getFacilities() {
    // Each call asks native code again and builds a new CoreArray wrapper; nothing is cached on
    // the Java side.
    return CoreArray.createFromHandle(nativeGetFacilities(getHandle()));
  }
  
  private static native long nativeGetFacilities(long handle);
  public long getHandle() {
    return mHandle;
  }

  /**
   * Gets the messages.
   */
  public CoreArray getMessages() {
    return CoreArray.createFromHandle(nativeGetMessages(getHandle()));
  }
  
  private static native long nativeGetMessages(long handle);
  /**
   * Gets point barriers.
   */
  public CoreArray getPointBarriers() {
    return CoreArray.createFromHandle(nativeGetPointBarriers(getHandle()));
  }
  
  private static native long nativeGetPointBarriers(long handle);
  /**
   * Gets polygon barriers.
   */
  public CoreArray getPolygonBarriers() {
    return CoreArray.createFromHandle(nativeGetPolygonBarriers(getHandle()));
  }
  
  private static native long nativeGetPolygonBarriers(long handle);
  /**
   * Gets polyline barriers.
   */
  public CoreArray getPolylineBarriers() {
    return CoreArray.createFromHandle(nativeGetPolylineBarriers(getHandle()));
  }
  
  private static native long nativeGetPolylineBarriers(long handle);
  /**
   * Gets service area polygons.
   */
  public CoreArray getResultPolygons(int facilityId) {
    // facilityId is forwarded to native code without any check here; getResultPolylines takes the
    // same argument the same way.
    return CoreArray.createFromHandle(nativeGetResultPolygons(getHandle(), facilityId));
  }
  
  private static native long nativeGetResultPolygons(long handle, int facilityId);
  /**
   * Gets service area polylines.
   */
  public CoreArray getResultPolylines(int facilityId) {
    return CoreArray.createFromHandle(nativeGetResultPolylines(getHandle(), facilityId));
  }
  
  private static native long nativeGetResultPolylines(long handle, int facilityId);
  public static native void nativeDestroy(long handle);
}
