/*
 * Owns one native image overlay through a long handle and forwards image frame, visibility and
 * opacity reads and writes to static native methods. The handle is destroyed once by disposeInner,
 * reached from close, dispose or the finalizer. Getters and setters pass whatever handle is
 * current, which is 0 after disposal.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreImageOverlay implements Closeable {

  static {
    ArcGISEnvironment.initialize();
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  protected long mHandle;

  public CoreImageOverlay() {
    mHandle = nativeCreate();
  }

  public CoreImageOverlay(CoreImageFrame imageFrame) {
    mHandle = nativeCreateWithImageFrame((imageFrame != null ? imageFrame.getHandle() : 0));
  }

  /**
   * Unlike CoreImageFrame, this class's no-argument constructor allocates a native overlay, so
   * that fresh object is destroyed before the given handle replaces it. A 0 handle returns null
   * without allocating.
   */
  public static CoreImageOverlay createCoreImageOverlayFromHandle(long handle) {
    CoreImageOverlay returnValue = null;
    if (handle != 0) {
      returnValue = new CoreImageOverlay();

      if (returnValue.mHandle != 0) {
        nativeDestroy(returnValue.mHandle);
      }

      returnValue.mHandle = handle;
    }

    return returnValue;
  }

  private void disposeInner() {
    // Only the first of close, dispose or finalize destroys the handle; later calls find the flag
    // already set.
    if (mDisposed.compareAndSet(false, true)) {
      if (this.getHandle() != 0) {
        nativeDestroy(this.getHandle());
      }

      mHandle = 0;
    }
  }

  private static native long nativeCreate();

  private static native long nativeCreateWithImageFrame(long imageFrame);

  public static native void nativeDestroy(long handle);

  private static native long nativeGetExtent(long handle);

  private static native long nativeGetImageFrame(long handle);

  private static native boolean nativeGetIsVisible(long handle);

  private static native float nativeGetOpacity(long handle);

  private static native void nativeSetImageFrame(long handle, long imageFrame);

  private static native void nativeSetIsVisible(long handle, boolean isVisible);

  private static native void nativeSetOpacity(long handle, float opacity);

  @Override
  public void close() {
    this.dispose();
  }

  public void dispose() {
    this.disposeInner();
  }

  @Override
  public void finalize() throws Throwable {
    try {
      this.disposeInner();
    } catch (java.lang.Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreImageOverlay.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public CoreEnvelope getExtent() {
    return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetExtent(this.getHandle()));
  }

  public long getHandle() {
    return mHandle;
  }

  /**
   * Returns a new CoreImageFrame wrapper on each call, and each wrapper destroys the handle it
   * holds when disposed.
   */
  public CoreImageFrame getImageFrame() {
    return CoreImageFrame.createCoreImageFrameFromHandle(nativeGetImageFrame(this.getHandle()));
  }

  public boolean getIsVisible() {
    return nativeGetIsVisible(this.getHandle());
  }

  public float getOpacity() {
    return nativeGetOpacity(this.getHandle());
  }

  /**
   * A null frame is sent as handle 0.
   */
  public void setImageFrame(CoreImageFrame imageFrame) {
    nativeSetImageFrame(this.getHandle(), (imageFrame != null ? imageFrame.getHandle() : 0));
  }

  public void setIsVisible(boolean isVisible) {
    nativeSetIsVisible(this.getHandle(), isVisible);
  }

  public void setOpacity(float opacity) {
    nativeSetOpacity(this.getHandle(), opacity);
  }
}
