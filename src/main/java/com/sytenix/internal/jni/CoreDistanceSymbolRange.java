/*
 * Wraps a native object that pairs a symbol with a minimum and a maximum distance. Each
 * constructor creates the native object, and the getters and setters forward to native calls, so
 * the handle is the only state kept in Java. Disposal destroys the native object at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDistanceSymbolRange implements Closeable {
  static {
    ArcGISEnvironment.initialize();
  }

  protected long mHandle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public static native void nativeDestroy(long handle);

  private static native long nativeCreate();
  private static native long nativeCreateWithSymbol(long symbol);
  private static native long nativeCreateWithSymbolAndRange(long symbol, double minDistance, double maxDistance);
  private static native double nativeGetMaxDistance(long handle);
  private static native void nativeSetMaxDistance(long handle, double maxDistance);
  private static native double nativeGetMinDistance(long handle);
  private static native void nativeSetMinDistance(long handle, double minDistance);
  private static native long nativeGetSymbol(long handle);
  private static native void nativeSetSymbol(long handle, long symbol);

  /**
   * Allocates a native object, so even the temporary instance made by the handle factory owns one.
   */
  public CoreDistanceSymbolRange() {
    long __retVal = nativeCreate();
    mHandle = __retVal;
  }

  public CoreDistanceSymbolRange(CoreSymbol symbol) {
    // A null symbol is sent to the native constructor as handle 0.
    long __retVal = nativeCreateWithSymbol(symbol != null ? symbol.getHandle() : 0);
    mHandle = __retVal;
  }

  public CoreDistanceSymbolRange(CoreSymbol symbol, double minDistance, double maxDistance) {
    long __retVal = nativeCreateWithSymbolAndRange(symbol != null ? symbol.getHandle() : 0, minDistance, maxDistance);
    mHandle = __retVal;
  }

  /**
   * The no-argument constructor has already allocated a native object, so that object is destroyed
   * here before handle is adopted, and it does not leak. A zero handle returns null without
   * creating anything.
   */
  public static CoreDistanceSymbolRange createCoreDistanceSymbolRangeFromHandle(long handle) {
    CoreDistanceSymbolRange __value = null;
    if (handle != 0) {
      __value = new CoreDistanceSymbolRange();
      if (__value.mHandle != 0) {
        nativeDestroy(__value.mHandle);
      }
      __value.mHandle = handle;
    }
    return __value;
  }

  private void disposeInner() {
    if (mDisposed.compareAndSet(false,true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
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
      System.err.println("Error - exception thrown in finalizer of CoreDistanceSymbolRange.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public long getHandle() {
    return mHandle;
  }

  public double getMaxDistance() {
    return nativeGetMaxDistance(getHandle());
  }

  public void setMaxDistance(double maxDistance) {
    nativeSetMaxDistance(getHandle(), maxDistance);
  }

  public double getMinDistance() {
    return nativeGetMinDistance(getHandle());
  }

  public void setMinDistance(double minDistance) {
    nativeSetMinDistance(getHandle(), minDistance);
  }

  /**
   * Each call builds a new wrapper around the symbol handle that the native getter returns.
   */
  public CoreSymbol getSymbol() {
    return CoreSymbol.createFromHandle(nativeGetSymbol(getHandle()));
  }

  /**
   * Uses the same null-to-0 mapping as the constructors.
   */
  public void setSymbol(CoreSymbol symbol) {
    nativeSetSymbol(getHandle(), symbol != null ? symbol.getHandle() : 0);
  }
}
