/*
 * Wraps a native selection-properties object that holds a highlight color. It can be created
 * empty, created with a color, or adopted from an existing handle. The color is read and written
 * through native calls, and the handle is released once by close, dispose or the finalizer.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/** Specifies how a feature is highlighted when selected. */
public class CoreSelectionProperties implements Closeable {
  static {
    ArcGISEnvironment.initialize();
  }
  protected long mHandle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Allocates a fresh native object; createCoreSelectionPropertiesFromHandle also runs this
   * constructor and then destroys what it created.
   */
  public CoreSelectionProperties() {
    mHandle = nativeCreate();
  }

  /**
   * A null color is sent as handle 0.
   */
  public CoreSelectionProperties(CoreColor color) {
    long jni_color = 0;
    if (color != null) {
      jni_color = color.getHandle();
    }

    mHandle = nativeCreateWithColor(jni_color);
  }

  public void close() {
    dispose();
  }

  public void dispose() {
    disposeInner();
  }

  public void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreSelectionProperties.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public static CoreSelectionProperties createCoreSelectionPropertiesFromHandle(long handle) {
    CoreSelectionProperties object = null;
    if (handle != 0) {
      object = new CoreSelectionProperties();
      // The no-arg constructor has just allocated a native object, so that handle is destroyed
      // before the instance adopts the given one; a handle of 0 yields null.
      if (object.mHandle != 0) {
        nativeDestroy(object.mHandle);
      }
      object.mHandle = handle;
    }
    return object;
  }

  private void disposeInner() {
    // Only the first call destroys the handle and sets it to 0; later calls do nothing.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  public CoreColor getColor() {
    return CoreColor.createFromHandle(nativeGetColor(getHandle()));
  }

  public long getHandle() {
    return mHandle;
  }

  public void setColor(CoreColor color) {
    long jni_color = 0;
    if (color != null) {
      jni_color = color.getHandle();
    }

    // A null color is sent as handle 0 here too.
    nativeSetColor(getHandle(), jni_color);
  }

  // Native interface methods

  private static native long nativeCreate();
  private static native long nativeCreateWithColor(long color);
  public static native void nativeDestroy(long nativeHandle);
  private static native long nativeGetColor(long nativeHandle);
  private static native void nativeSetColor(long nativeHandle, long color);
}
