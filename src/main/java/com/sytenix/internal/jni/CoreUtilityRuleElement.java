/*
 * Wraps a native rule element handle and reaches its asset group, asset type, network source and
 * terminal. Each comes back as a new wrapper built from a handle that native code hands back, or
 * as null when that handle is zero. Disposal happens once: close, dispose and the finalizer all
 * lead into disposeInner, which destroys the handle at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityRuleElement implements Closeable {
  static {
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
      // Errors from disposal are printed to standard error rather than rethrown, and
      // super.finalize still runs from the finally block.
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreUtilityRuleElement.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public CoreUtilityAssetGroup getAssetGroup() {
    return CoreUtilityAssetGroup.createCoreUtilityAssetGroupFromHandle(nativeGetAssetGroup(getHandle()));
  }

  public CoreUtilityAssetType getAssetType() {
    return CoreUtilityAssetType.createCoreUtilityAssetTypeFromHandle(nativeGetAssetType(getHandle()));
  }

  public long getHandle() {
    return mHandle;
  }

  public CoreUtilityNetworkSource getNetworkSource() {
    return CoreUtilityNetworkSource.createCoreUtilityNetworkSourceFromHandle(nativeGetNetworkSource(getHandle()));
  }

  public CoreUtilityTerminal getTerminal() {
    // The returned terminal holds its own native handle, separate from this element's, so closing
    // one does not release the other.
    return CoreUtilityTerminal.createCoreUtilityTerminalFromHandle(nativeGetTerminal(getHandle()));
  }

  public static CoreUtilityRuleElement createCoreUtilityRuleElementFromHandle(long handle) {
    if (handle == 0) {
      return null;
    }
    CoreUtilityRuleElement element = new CoreUtilityRuleElement();
    if (element.mHandle != 0) {
      nativeDestroy(element.mHandle);
    }
    element.mHandle = handle;
    return element;
  }

  protected long mHandle;

  private void disposeInner() {
    // compareAndSet flips the flag only for the first caller, so a close followed by finalization,
    // or two racing threads, never destroy the same handle twice.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  private static native long nativeGetAssetGroup(long ptr);
  private static native long nativeGetAssetType(long ptr);
  private static native long nativeGetNetworkSource(long ptr);
  private static native long nativeGetTerminal(long ptr);
  public static native void nativeDestroy(long ptr);

}
