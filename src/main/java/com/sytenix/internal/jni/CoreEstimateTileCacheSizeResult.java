/*
 * Wraps a native tile-cache size estimate and exposes its tile count and file size as longs, read
 * from native on each call. Closing, disposing or finalization destroys the native handle at most
 * once, guarded by mDisposed.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreEstimateTileCacheSizeResult implements Closeable {

  static {
    // Runs environment initialization when the class is first initialized, ahead of any native
    // call.
    ArcGISEnvironment.initialize();
  }
  
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  
  public static CoreEstimateTileCacheSizeResult createCoreEstimateTileCacheSizeResultFromHandle(long handle) {
    // Handle 0 yields null instead of a wrapper holding nothing.
    if (handle != 0) {
      CoreEstimateTileCacheSizeResult coreEstimateTileCacheSizeResult = new CoreEstimateTileCacheSizeResult();
      if (coreEstimateTileCacheSizeResult.mHandle != 0) {
        nativeDestroy(coreEstimateTileCacheSizeResult.mHandle);
      }
      coreEstimateTileCacheSizeResult.mHandle = handle;
      return coreEstimateTileCacheSizeResult;
    }
    return null;
  }
  
  private void disposeInner() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // After disposal the handle is 0, so getFileSize and getTileCount then pass 0 to native.
      mHandle = 0;
    }
  }
  
  protected long mHandle;
  
  @Override
  public void close() {
    dispose();
  }
  
  public void dispose() {
    disposeInner();
  }
  
  @Override
  public void finalize() throws Throwable {
    try {
      // An exception from disposal is printed rather than thrown out of the finalizer, and
      // super.finalize still runs from the finally block.
      disposeInner();
    }
    catch (Exception e) {
      // Prevent finalizer exception
      System.err.println("Error - exception thrown in finalizer of CoreEstimateTileCacheSizeResult.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }
  
  public long getFileSize() {
    return nativeGetFileSize(getHandle());
  }
  
  public long getHandle() {
    return mHandle;
  }
  
  public long getTileCount() {
    return nativeGetTileCount(getHandle());
  }
  
  public static native void nativeDestroy(long handle);
  
  private static native long nativeGetFileSize(long handle);
  
  private static native long nativeGetTileCount(long handle);
}
