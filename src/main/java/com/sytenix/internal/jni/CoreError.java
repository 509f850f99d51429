/*
 * Wraps a native error handle and exposes its code, domain, messages and extra data, decoding the
 * message bytes as UTF-8. Close, dispose and finalization all lead to one guarded release that
 * destroys the handle at most once, after which the handle reads as 0.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreError implements Closeable {

  static {
    // Runs the environment's initialize method when this class is first initialized, before any of
    // its native methods can be called.
    ArcGISEnvironment.initialize();
  }
  
  /**
   * Flipped by the first compareAndSet in disposeInner, so only one of close, dispose or finalize
   * reaches nativeDestroy, even when they race.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  
  public static CoreError createCoreErrorFromHandle(long handle) {
    if (handle != 0) {
      CoreError coreError = new CoreError();
      if (coreError.mHandle != 0) {
        nativeDestroy(coreError.mHandle);
      }
      coreError.mHandle = handle;
      return coreError;
    }
    return null;
  }
  
  private void disposeInner() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Zeroing the handle means later getters pass 0 to native rather than a destroyed handle.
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
      // Only Exception is caught, so an Error still propagates, but super.finalize runs in either
      // case through the finally block.
      disposeInner();
    }
    catch (Exception e) {
      // Prevent finalizer exception
      System.err.println("Error - exception thrown in finalizer of CoreError.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }
  
  public CoreDictionary getAdditionalInformation() {
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetAdditionalInformation(getHandle()));
  }
  
  public String getAdditionalMessage() {
    byte[] bytes = nativeGetAdditionalMessage(getHandle());
    // A null array from native gives null, not an empty string.
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }
  
  public int getCode() {
    return nativeGetCode(getHandle());
  }
  
  public CoreErrorDomainType getDomain() {
    // fromValue throws UnsupportedOperationException for any domain code that CoreErrorDomainType
    // does not list.
    return CoreErrorDomainType.fromValue(nativeGetDomain(getHandle()));
  }
  
  public long getHandle() {
    return mHandle;
  }
  
  public String getMessage() {
    byte[] bytes = nativeGetMessage(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }
  
  public Object getUserDefinedFailure() {
    return nativeGetUserDefinedFailure(getHandle());
  }
  
  public static native void nativeDestroy(long handle);
  
  private static native long nativeGetAdditionalInformation(long handle);
  
  private static native byte[] nativeGetAdditionalMessage(long handle);
  
  private static native int nativeGetCode(long handle);
  
  private static native int nativeGetDomain(long handle);
  
  private static native byte[] nativeGetMessage(long handle);
  
  private static native Object nativeGetUserDefinedFailure(long handle);
}
