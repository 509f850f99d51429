/*
 * Wraps a native response handle. getData exposes the body as a CoreByteArray, and getResponse
 * returns whatever Java object native code supplies. The handle is adopted through
 * createCoreClientResponseFromHandle and destroyed at most once by close, dispose or the
 * finalizer.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreClientResponse implements Closeable {

  static {
    ArcGISEnvironment.initialize();
  }

  /**
   * Handle 0 gives null; any other handle is owned by the new wrapper.
   */
  public static CoreClientResponse createCoreClientResponseFromHandle(long handle) {
    CoreClientResponse instance = null;
    if (handle != 0) {
      instance = new CoreClientResponse();
      if (instance.mHandle != 0) {
        nativeDestroy(instance.mHandle);
      }

      instance.mHandle = handle;
    }
    return instance;
  }


  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  protected long mHandle;

  public static native void nativeDestroy(long handle);

  private static native long nativeGetData(long handle);

  private static native Object nativeGetResponse(long handle);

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
      mHandle = 0;
    }
  }

  @Override
  public void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreClientResponse.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * The byte array of the response.
   */
  public CoreByteArray getData() {
    // Each call creates a new CoreByteArray that destroys its own handle when disposed, separate
    // from this response's handle, so both need closing. If native code returns 0, the result is
    // null.
    return CoreByteArray.createCoreByteArrayFromHandle(nativeGetData(getHandle()));
  }

  /**
   * Returns the underlying native handle.
   */
  public long getHandle() {
    return mHandle;
  }

  public Object getResponse() {
    // The object's type is whatever native code returns, so callers must check or cast it
    // themselves.
    return nativeGetResponse(getHandle());
  }
}
