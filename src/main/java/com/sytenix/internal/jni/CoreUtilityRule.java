/*
 * Wraps a native utility network rule behind a long handle and exposes its rule id, its type and
 * its from, to and via elements. Each element getter asks native code for a fresh handle and wraps
 * it in its own CoreUtilityRuleElement. Close, dispose and the finalizer all go through
 * disposeInner, which releases the handle once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityRule implements Closeable {
  static {
    // Runs when the class is first initialized, so the environment is set up before any of the
    // static native methods below can be called.
    ArcGISEnvironment.initialize();
  }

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
      System.err.println("Error - exception thrown in finalizer of CoreUtilityRule.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public CoreUtilityRuleElement getFromElement() {
    // Returns null when native code gives back a zero handle. Otherwise the new element holds its
    // own handle and should be closed by the caller.
    return CoreUtilityRuleElement.createCoreUtilityRuleElementFromHandle(nativeGetFromElement(getHandle()));
  }

  public long getHandle() {
    return mHandle;
  }

  public long getRuleId() {
    return nativeGetRuleId(getHandle());
  }

  public CoreUtilityRuleType getRuleType() {
    // The native integer code is decoded by CoreUtilityRuleType.fromValue, so a code outside 1 to
    // 5 throws UnsupportedOperationException here.
    return CoreUtilityRuleType.fromValue(nativeGetRuleType(getHandle()));
  }

  public CoreUtilityRuleElement getToElement() {
    return CoreUtilityRuleElement.createCoreUtilityRuleElementFromHandle(nativeGetToElement(getHandle()));
  }

  public CoreUtilityRuleElement getViaElement() {
    return CoreUtilityRuleElement.createCoreUtilityRuleElementFromHandle(nativeGetViaElement(getHandle()));
  }

  /**
   * Zero means there is no native object, so null is returned rather than a wrapper with an empty
   * handle.
   */
  public static CoreUtilityRule createCoreUtilityRuleFromHandle(long handle) {
    if (handle == 0) {
      return null;
    }
    CoreUtilityRule rule = new CoreUtilityRule();
    if (rule.mHandle != 0) {
      nativeDestroy(rule.mHandle);
    }
    rule.mHandle = handle;
    return rule;
  }

  protected long mHandle;

  private void disposeInner() {
    // The atomic flag lets only the first of close, dispose or the finalizer destroy the handle.
    // Later calls do nothing, and mHandle reads 0 afterward.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  private static native long nativeGetFromElement(long ptr);
  private static native long nativeGetRuleId(long ptr);
  private static native int nativeGetRuleType(long ptr);
  private static native long nativeGetToElement(long ptr);
  private static native long nativeGetViaElement(long ptr);
  public static native void nativeDestroy(long ptr);

}
