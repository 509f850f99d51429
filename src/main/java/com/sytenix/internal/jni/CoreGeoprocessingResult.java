/*
 * Holds a handle to a native geoprocessing result and exposes its outputs dictionary and map image
 * layer, each fetched from native code and wrapped on every call.
 * createCoreGeoprocessingResultFromHandle adopts a nonzero handle and returns null for 0. The
 * object then owns the handle, and dispose, close or the finalizer release it once behind an
 * AtomicBoolean guard.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeoprocessingResult implements Closeable {
  static {
    ArcGISEnvironment.initialize();
  }

  protected long mHandle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public static CoreGeoprocessingResult createCoreGeoprocessingResultFromHandle(long handle) {
    CoreGeoprocessingResult impl = null;
    if (handle != 0) {
      impl = new CoreGeoprocessingResult();
      if (impl.mHandle != 0) {
        CoreGeoprocessingResult.nativeDestroy(impl.mHandle);
      }
      impl.mHandle = handle;
    }
    return impl;
  }

  private void disposeInner() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  @Override
  public void close() {
    dispose();
  }

  public void dispose() {
    disposeInner();
  }

  @Override
  public void finalize() throws Throwable {
    // Errors from the release are printed, not rethrown, and super.finalize still runs in the
    // finally block.
    try {
      disposeInner();
    }
    catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreGeoprocessingResult.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private static native long nativeGetMapImageLayer(long instance);
  private static native long nativeGetOutputs(long instance);
  public static native void nativeDestroy(long handle);

  public long getHandle() {
    return mHandle;
  }
  public CoreArcGISMapImageLayer getMapImageLayer() {
    return CoreArcGISMapImageLayer.createCoreArcGISMapImageLayerFromHandle(nativeGetMapImageLayer(getHandle()));
  }
  public CoreDictionary getOutputs() {
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetOutputs(getHandle()));
  }
}
