/*
 * Wraps a native terminal handle and reads its name, terminal id, upstream flag and instance id
 * through static native calls that take the handle. The instance id is fetched once and cached,
 * while the other getters query native code on every call. The handle is destroyed once, through
 * close, dispose or the finalizer.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityTerminal implements Closeable, CoreInstanceId {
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
      System.err.println("Error - exception thrown in finalizer of CoreUtilityTerminal.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public long getHandle() {
    return mHandle;
  }

  @Override
  public Long getInstanceId() {
    // The volatile field is read into a local. On a miss the native id is stored, so later calls
    // return the cached Long without another native call.
    final Long localInstanceId = mInstanceId;
    if (localInstanceId == null) {
      mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }
    return mInstanceId;
  }

  public boolean getIsUpstreamTerminal() {
    return nativeGetIsUpstreamTerminal(getHandle());
  }

  public String getName() {
    final byte[] bytes = nativeGetName(getHandle());
    // Native code returns the name as UTF-8 bytes; a null array becomes a null String rather than
    // an empty one.
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public int getTerminalId() {
    return nativeGetTerminalId(getHandle());
  }

  /**
   * A zero handle yields null; any other handle is taken over by the new wrapper and destroyed
   * when that wrapper is disposed.
   */
  public static CoreUtilityTerminal createCoreUtilityTerminalFromHandle(long handle) {
    if (handle == 0) {
      return null;
    }
    CoreUtilityTerminal terminal = new CoreUtilityTerminal();
    if (terminal.mHandle != 0) {
      nativeDestroy(terminal.mHandle);
    }
    terminal.mHandle = handle;
    return terminal;
  }

  protected long mHandle;

  private void disposeInner() {
    // Only the first disposal destroys the handle. mHandle is then 0, so getHandle reports it as
    // gone.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  private volatile Long mInstanceId;

  private static native long nativeGetInstanceId(long ptr);
  private static native boolean nativeGetIsUpstreamTerminal(long ptr);
  private static native byte[] nativeGetName(long ptr);
  private static native int nativeGetTerminalId(long ptr);
  public static native void nativeDestroy(long ptr);

}
