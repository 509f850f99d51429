/*
 * Sends requests through native code and returns a CoreTask that wraps the native task handle for
 * each call. Both send methods are static, so they need no instance. The instance part only holds
 * a handle, adopted through createCoreClientRequestSenderFromHandle and released at most once
 * through close, dispose or the finalizer.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Sends HTTP requests through the native layer.
 */
public class CoreClientRequestSender implements Closeable {

  static {
    ArcGISEnvironment.initialize();
  }

  /**
   * Returns null for handle 0; otherwise the wrapper owns the handle and destroys it when
   * disposed.
   */
  public static CoreClientRequestSender createCoreClientRequestSenderFromHandle(long handle) {
    CoreClientRequestSender instance = null;
    if (handle != 0) {
      instance = new CoreClientRequestSender();
      if (instance.mHandle != 0) {
        nativeDestroy(instance.mHandle);
      }

      instance.mHandle = handle;
    }
    return instance;
  }


  /**
   * Ensures that close, dispose and finalize together destroy the handle no more than once.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  protected long mHandle;

  public static native void nativeDestroy(long handle);

  private static native long nativeSendFileRequestAsync(String uri, String fileName, Object userData);

  /**
   * options arrives as the enum's integer value, converted by sendRequestAsync.
   */
  private static native long nativeSendRequestAsync(String request, int options, Object userData);

  /**
   * Asynchronously sends a request whose result goes to the given file.
   */
  public static CoreTask sendFileRequestAsync(String uri, String fileName, Object userData) {
    // uri, fileName and userData are passed straight to native code; the returned task handle is
    // wrapped by CoreTask's factory.
    return CoreTask.createCoreTaskFromHandle(nativeSendFileRequestAsync(uri,
        fileName,
        userData));
  }

  /**
   * Asynchronously sends a request with the given authentication mode.
   */
  public static CoreTask sendRequestAsync(String request,
      CoreArcGISAuthenticationMode options,
      Object userData) {
    // A null options throws NullPointerException from getValue before any native call is made.
    // userData is passed through without changes.
    return CoreTask.createCoreTaskFromHandle(nativeSendRequestAsync(request,
        options.getValue(),
        userData));
  }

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
      System.err.println("Error - exception thrown in finalizer of CoreClientRequestSender.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Returns the underlying native handle.
   */
  public long getHandle() {
    return mHandle;
  }
}
