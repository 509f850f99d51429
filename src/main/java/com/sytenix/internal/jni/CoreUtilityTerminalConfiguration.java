/*
 * Wraps a native terminal configuration handle and exposes its id, name, directionality, terminals
 * and configuration paths. Collections come back as CoreArray wrappers and the default path as a
 * CoreUtilityTerminalConfigurationPath. Directionality comes back as an enum decoded from the
 * native integer. Close, dispose and the finalizer share one guarded release path, so the handle
 * is destroyed at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityTerminalConfiguration implements Closeable {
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
      System.err.println("Error - exception thrown in finalizer of CoreUtilityTerminalConfiguration.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public CoreArray getConfigurationPaths() {
    // Each call wraps a new native array handle, so repeated calls give separate CoreArray objects
    // rather than a shared one.
    return CoreArray.createFromHandle(nativeGetConfigurationPaths(getHandle()));
  }

  public CoreUtilityTerminalConfigurationPath getDefaultConfigurationPath() {
    // A zero handle from native code yields null.
    return CoreUtilityTerminalConfigurationPath.createCoreUtilityTerminalConfigurationPathFromHandle(nativeGetDefaultConfigurationPath(getHandle()));
  }

  public CoreUtilityTerminalDirectionality getDirectionality() {
    // Throws UnsupportedOperationException if native code returns a code other than 1 or 2, since
    // fromValue finds no match.
    return CoreUtilityTerminalDirectionality.fromValue(nativeGetDirectionality(getHandle()));
  }

  public long getHandle() {
    return mHandle;
  }

  public String getName() {
    final byte[] bytes = nativeGetName(getHandle());
    // The native bytes are decoded as UTF-8, and a null array stays null.
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public int getTerminalConfigurationId() {
    return nativeGetTerminalConfigurationId(getHandle());
  }

  public CoreArray getTerminals() {
    return CoreArray.createFromHandle(nativeGetTerminals(getHandle()));
  }

  /**
   * A zero handle gives null. Otherwise the returned wrapper takes over the handle and destroys it
   * on disposal.
   */
  public static CoreUtilityTerminalConfiguration createCoreUtilityTerminalConfigurationFromHandle(long handle) {
    if (handle == 0) {
      return null;
    }
    CoreUtilityTerminalConfiguration configuration = new CoreUtilityTerminalConfiguration();
    if (configuration.mHandle != 0) {
      nativeDestroy(configuration.mHandle);
    }
    configuration.mHandle = handle;
    return configuration;
  }

  protected long mHandle;

  private void disposeInner() {
    // Guarded by the atomic flag, so the native destroy runs at most once even if close and the
    // finalizer both run.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  private static native long nativeGetConfigurationPaths(long ptr);
  private static native long nativeGetDefaultConfigurationPath(long ptr);
  private static native int nativeGetDirectionality(long ptr);
  private static native byte[] nativeGetName(long ptr);
  private static native int nativeGetTerminalConfigurationId(long ptr);
  private static native long nativeGetTerminals(long ptr);
  public static native void nativeDestroy(long ptr);

}
