/*
 * Wraps a native terminal configuration path handle and gives its name and description as UTF-8
 * decoded strings and its terminal paths as a CoreArray. Each getter goes straight to native code
 * on every call, and nothing is cached. The handle is released once, by whichever of close,
 * dispose or the finalizer runs first.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityTerminalConfigurationPath implements Closeable {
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
      System.err.println("Error - exception thrown in finalizer of CoreUtilityTerminalConfigurationPath.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public String getDescription() {
    final byte[] bytes = nativeGetDescription(getHandle());
    // A null byte array from native code gives a null description; otherwise the bytes are read as
    // UTF-8.
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public long getHandle() {
    return mHandle;
  }

  public String getName() {
    final byte[] bytes = nativeGetName(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public CoreArray getTerminalPaths() {
    // Each call wraps a newly returned native array handle in a separate CoreArray.
    return CoreArray.createFromHandle(nativeGetTerminalPaths(getHandle()));
  }

  /**
   * Takes over the given handle. A zero handle gives null, which lets
   * CoreUtilityTerminalConfiguration.getDefaultConfigurationPath return null when native code
   * gives zero.
   */
  public static CoreUtilityTerminalConfigurationPath createCoreUtilityTerminalConfigurationPathFromHandle(long handle) {
    if (handle == 0) {
      return null;
    }
    CoreUtilityTerminalConfigurationPath path = new CoreUtilityTerminalConfigurationPath();
    if (path.mHandle != 0) {
      nativeDestroy(path.mHandle);
    }
    path.mHandle = handle;
    return path;
  }

  protected long mHandle;

  private void disposeInner() {
    // Only the first disposal passes this check; afterward mHandle is 0 and further calls are
    // no-ops.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  private static native byte[] nativeGetDescription(long ptr);
  private static native byte[] nativeGetName(long ptr);
  private static native long nativeGetTerminalPaths(long ptr);
  public static native void nativeDestroy(long ptr);

}
