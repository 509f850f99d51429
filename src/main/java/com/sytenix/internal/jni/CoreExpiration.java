/*
 * Wraps a native expiration record: whether it has expired, its date-time, a UTF-8 message and a
 * type. Each getter queries native through the current handle. Close, dispose or finalization
 * destroys the handle at most once and then resets it to 0.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreExpiration implements Closeable {

  static {
    // Runs environment initialization when the class is first initialized, before any native
    // method here.
    ArcGISEnvironment.initialize();
  }
  
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  
  public static CoreExpiration createCoreExpirationFromHandle(long handle) {
    if (handle != 0) {
      CoreExpiration coreExpiration = new CoreExpiration();
      if (coreExpiration.mHandle != 0) {
        nativeDestroy(coreExpiration.mHandle);
      }
      coreExpiration.mHandle = handle;
      return coreExpiration;
    }
    return null;
  }
  
  private void disposeInner() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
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
      disposeInner();
    }
    catch (Exception e) {
      // Prevent finalizer exception
      System.err.println("Error - exception thrown in finalizer of CoreExpiration.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }
  
  public CoreDateTime getDateTime() {
    // Wraps the returned handle in a CoreDateTime through that class's own factory.
    return CoreDateTime.createCoreDateTimeFromHandle(nativeGetDateTime(getHandle()));
  }
  
  public long getHandle() {
    return mHandle;
  }
  
  public boolean getIsExpired() {
    return nativeGetIsExpired(getHandle());
  }
  
  public String getMessage() {
    byte[] bytes = nativeGetMessage(getHandle());
    // A null byte array from native becomes null; otherwise the bytes are decoded as UTF-8.
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }
  
  public CoreExpirationType getType() {
    // Native codes 0 and 1 map to the two CoreExpirationType constants, and any other code throws
    // UnsupportedOperationException.
    return CoreExpirationType.fromValue(nativeGetType(getHandle()));
  }
  
  public static native void nativeDestroy(long handle);
  
  private static native long nativeGetDateTime(long handle);
  
  private static native boolean nativeGetIsExpired(long handle);
  
  private static native byte[] nativeGetMessage(long handle);
  
  private static native int nativeGetType(long handle);
}
