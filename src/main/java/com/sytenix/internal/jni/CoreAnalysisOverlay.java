/*
 * Java wrapper for a native analysis overlay that owns its native object from construction and
 * forwards analyses and visibility to static native methods. The analyses travel as a CoreVector
 * handle in both directions. Disposal runs once through a shared flag, and the instance id is
 * cached after first use.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreAnalysisOverlay implements Closeable, CoreInstanceId {

  static {
    ArcGISEnvironment.initialize();
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Unlike CoreAnalysis, constructing this wrapper creates a native overlay.
   */
  public CoreAnalysisOverlay() {
    mHandle = nativeCreate();
  }

  /**
   * The overlay made by the constructor is destroyed before the given handle replaces it, so only
   * one native object stays tied to the result.
   */
  public static CoreAnalysisOverlay createCoreAnalysisOverlayFromHandle(long handle) {
    CoreAnalysisOverlay obj = null;

    if (handle != 0) {
      obj = new CoreAnalysisOverlay();
      if (obj.mHandle != 0) {
        nativeDestroy(obj.mHandle);
      }
      obj.mHandle = handle;
    }
    return obj;
  }

  private static native long nativeCreate();

  @Override
  public void close() {
    dispose();
  }

  private void disposeInner() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0)
        nativeDestroy(getHandle());
      mHandle = 0;
    }
  }

  public void dispose() {
    disposeInner();
  }

  @Override
  public void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreAnalysisOverlay.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public static native void nativeDestroy(long handle);

  private static native long nativeGetAnalyses(long handle);

  private static native long nativeGetInstanceId(long handle);

  private static native boolean nativeGetIsVisible(long handle);

  private static native void nativeSetAnalyses(long handle, long analyses);

  private static native void nativeSetIsVisible(long handle, boolean isVisible);

  protected long mHandle;

  /**
   * Each call wraps the handle returned by native code in a new CoreVector wrapper.
   */
  public CoreVector getAnalyses() {
    CoreVector result = CoreVector.createCoreVectorFromHandle(nativeGetAnalyses(getHandle()));

    return result;
  }

  public long getHandle() {
    return mHandle;
  }

  private volatile Long mInstanceId;

  @Override
  public Long getInstanceId() {
    if (mInstanceId == null)
      mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    return mInstanceId;
  }

  public boolean getIsVisible() {
    boolean result = nativeGetIsVisible(getHandle());

    return result;
  }

  public void setAnalyses(CoreVector analyses) {
    // A null vector is passed as handle 0.
    nativeSetAnalyses(getHandle(), (analyses != null) ? analyses.getHandle() : 0);
  }

  public void setIsVisible(boolean isVisible) {
    nativeSetIsVisible(getHandle(), isVisible);
  }
}
