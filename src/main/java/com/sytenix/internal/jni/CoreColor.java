/*
 * Wraps a native color handle in a Java object that releases it through close, dispose or the
 * finalizer, whichever comes first. Callers wrap a raw handle with createFromHandle, which asks
 * the native side for the color's type and returns the matching subclass wrapper. Later calls pass
 * the handle back to native methods.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A read-only object representing a color.
 *
 * @see CoreColorType
 */
public class CoreColor implements Closeable {
  static {
    ArcGISEnvironment.initialize();
  }

  /**
   * Holds the native pointer; zero means there is no native object or it has already been
   * released.
   */
  protected long mHandle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public CoreColor() {
  }

  public static CoreColor createCoreColorFromHandle(long handle) {
    CoreColor instance = handle != 0 ? new CoreColor() : null;
    if (instance != null) {
      if (instance.mHandle != 0)
        nativeDestroy(instance.mHandle);
      instance.mHandle = handle;
    }
    return instance;
  }

  public static CoreColor createFromHandle(long handle) {
    CoreColor object = null;
    if (handle != 0) {
      // A zero handle skips this and returns null. Any type other than RGBCOLOR throws, and the
      // handle is left unwrapped.
      CoreColorType type = CoreColorType.fromValue(nativeGetObjectType(handle));
      switch(type) {
        case RGBCOLOR:
          object = CoreRGBColor.createCoreRGBColorFromHandle(handle);
          break;
        default:
          throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + type.toString());
      }
    }
    return object;
  }

  private void disposeInner() {
    // compareAndSet lets only the first of close, dispose or finalize destroy the handle, even
    // across threads, so it is never freed twice.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0)
        nativeDestroy(getHandle());
      mHandle = 0;
    }
  }

  public static native void nativeDestroy(long handle);

  private static native int nativeGetObjectType(long handle);

  /**
   * Closes and releases all resources related to this object.
   */
  @Override
  public void close() {
    dispose();
  }

  /**
   * Disposes the CoreColor native object.
   */
  public void dispose() {
    disposeInner();
  }

  /**
   * Releases the native object resources.
   */
  @Override
  public void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreColor.\n" + e.getMessage());
      e.printStackTrace();
    } finally {

      super.finalize();
    }
  }

  public long getHandle() {
    return mHandle;
  }

  /**
   * The type of the color.
   *
   * @see CoreColorType
   */
  public CoreColorType getObjectType() {
    return CoreColorType.fromValue(nativeGetObjectType(getHandle()));
  }
}
