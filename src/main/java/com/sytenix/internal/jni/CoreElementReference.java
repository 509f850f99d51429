/*
 * Wraps a native reference cell that holds a CoreElement, so callers can read the current element
 * as a wrapper and replace it by handle. The static factory adopts the reference's own handle, and
 * dispose, close or finalization release it at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreElementReference implements Closeable {

  /**
   * Native handle of the reference cell itself, not of the element it holds. It is zero once
   * released.
   */
  protected long mHandle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Returns null for a zero handle. Otherwise the wrapper takes ownership of the handle.
   */
  public static CoreElementReference createCoreElementReferenceFromHandle(long nativeHandle) {
    if (nativeHandle == 0){
      return null;
    }

    CoreElementReference result = new CoreElementReference();
    if (result.mHandle != 0){
      nativeDestroy(result.mHandle);
    }

    result.mHandle = nativeHandle;
    return result;
  }

  private void disposeInner() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  public static native void nativeDestroy(long nativeHandle);

  private static native long nativeGetValue(long nativeHandle);

  private static native void nativeSetValue(long nativeHandle, long value);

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
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreElementReference.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public long getHandle() {
    return mHandle;
  }

  public CoreElement getValue() {
    long nativeReturnValue = CoreElementReference.nativeGetValue(getHandle());
    // The element handle returned by native code goes through CoreElement's factory to become a
    // Java object.
    return CoreElement.createCoreElementFromHandle(nativeReturnValue);
  }

  public void setValue(CoreElement value) {
    // A null value is passed to native code as handle zero.
    long coreElementHandle = 0;
    if (value != null){
      coreElementHandle = value.getHandle();
    }
    CoreElementReference.nativeSetValue(getHandle(), coreElementHandle);
  }

  static {
    // Runs once on class initialization, before any static factory or native call here.
    ArcGISEnvironment.initialize();
  }
}
