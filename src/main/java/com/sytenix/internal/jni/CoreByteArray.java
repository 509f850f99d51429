/*
 * Wraps a native byte-array handle so Java code can read the bytes and their length, and frees the
 * native object at most once through close, dispose or the finalizer. Instances come only from
 * createCoreByteArrayFromHandle, which takes over a nonzero handle, and CoreClientResponse.getData
 * uses that path.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreByteArray implements Closeable {

  static {
    ArcGISEnvironment.initialize();
  }

  /**
   * A handle of 0 yields null rather than an empty wrapper; any other handle becomes owned by the
   * new instance and is destroyed when it is disposed.
   */
  public static CoreByteArray createCoreByteArrayFromHandle(long handle) {
    CoreByteArray instance = null;
    if (handle != 0) {
      instance = new CoreByteArray();
      if (instance.mHandle != 0) {
        nativeDestroy(instance.mHandle);
      }

      instance.mHandle = handle;
    }
    return instance;
  }


  /**
   * compareAndSet on this flag lets close, dispose and the finalizer race without destroying the
   * same handle twice.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  protected long mHandle;

  public static native void nativeDestroy(long handle);

  private static native byte[] nativeGetByteArray(long handle);

  private static native long nativeGetSize(long handle);

  @Override
  public void close() {
    dispose();
  }

  public void dispose() {
    disposeInner();
  }

  private void disposeInner() {
    // ensure that native resources are only freed once.
    if (mDisposed.compareAndSet(false, true)) {
      // Release resources.
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // After disposal, getByteArray and getSize pass 0 to native code instead of the destroyed
      // handle value.
      mHandle = 0;
    }
  }

  @Override
  public void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreByteArray.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Returns a byte array stored by this instance.
   */
  public byte[] getByteArray() {
    // Each call crosses into native code again, so callers that need the bytes repeatedly should
    // keep the returned array.
    return nativeGetByteArray(getHandle());
  }

  /**
   * Returns the underlying native handle.
   */
  public long getHandle() {
    return mHandle;
  }

  /**
   * Returns the length of the byte array.
   */
  public long getSize() {
    return nativeGetSize(getHandle());
  }
}
