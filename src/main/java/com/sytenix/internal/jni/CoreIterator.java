/*
 * Wraps a native iterator handle: hasNext, next and reset forward to native code, and next wraps
 * each returned element handle as a CoreElement. The wrapper owns its handle, and close, dispose
 * and the finalizer release it at most once through disposeInner.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreIterator implements Closeable {
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected long mHandle;

  static {
    ArcGISEnvironment.initialize();
  }

  /**
   * Returns null for a 0 handle; otherwise the wrapper takes ownership of the handle.
   */
  public static CoreIterator createCoreIteratorFromHandle(long nativeHandle) {
    CoreIterator cppProxy = null;
    if (nativeHandle != 0) {
      cppProxy = new CoreIterator();
      if (cppProxy.mHandle != 0) { nativeDestroy(cppProxy.mHandle); }
      cppProxy.mHandle = nativeHandle;
    }
    return cppProxy;
  }

  public long getHandle() { return mHandle; }

  public boolean hasNext() { return nativeHasNext(getHandle()); }

  /**
   * Check hasNext before calling this; each call advances the native position and wraps the
   * element handle it returns.
   */
  public CoreElement next() { return CoreElement.createCoreElementFromHandle(nativeNext(getHandle())); }

  public void reset() { nativeReset(getHandle()); }

  @Override
  public void close() { dispose(); }

  public void dispose() { disposeInner(); }

  @Override public void finalize() throws Throwable {
    try { disposeInner(); }
    catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreIterator.\n" + e.getMessage());
      e.printStackTrace();
    } finally { super.finalize(); }
  }

  private void disposeInner() {
    // Only the first caller destroys the native iterator, and the handle is then set to 0.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) { nativeDestroy(getHandle()); }
      mHandle = 0;
    }
  }

  public static native void nativeDestroy(long nativeHandle);

  private static native boolean nativeHasNext(long _nativeHandle);

  private static native long nativeNext(long _nativeHandle);

  private static native void nativeReset(long _nativeHandle);
}
