/*
 * Wraps a native terminal path handle that links a from terminal to a to terminal. Each getter
 * wraps a newly returned native handle in a CoreUtilityTerminal, which the caller then holds and
 * should close. This path's own handle is released once, through close, dispose or the finalizer.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityTerminalPath implements Closeable {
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
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreUtilityTerminalPath.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public CoreUtilityTerminal getFromTerminal() {
    // Returns null when native code returns a zero handle for the from terminal, and likewise for
    // the to terminal below.
    return CoreUtilityTerminal.createCoreUtilityTerminalFromHandle(nativeGetFromTerminal(getHandle()));
  }

  public long getHandle() {
    return mHandle;
  }

  public CoreUtilityTerminal getToTerminal() {
    return CoreUtilityTerminal.createCoreUtilityTerminalFromHandle(nativeGetToTerminal(getHandle()));
  }

  /**
   * A zero handle yields null; otherwise the path wrapper takes over the handle.
   */
  public static CoreUtilityTerminalPath createCoreUtilityTerminalPathFromHandle(long handle) {
    if (handle == 0) {
      return null;
    }
    CoreUtilityTerminalPath path = new CoreUtilityTerminalPath();
    if (path.mHandle != 0) {
      nativeDestroy(path.mHandle);
    }
    path.mHandle = handle;
    return path;
  }

  protected long mHandle;

  private void disposeInner() {
    // The flag check keeps a close and a later finalizer from destroying the handle twice.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  private static native long nativeGetFromTerminal(long ptr);
  private static native long nativeGetToTerminal(long ptr);
  public static native void nativeDestroy(long ptr);

}
