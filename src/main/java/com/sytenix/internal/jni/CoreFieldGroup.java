/*
 * Read-only wrapper over a native field group handle. It exposes the group's name, whether editing
 * is restrictive, and its fields and contingencies as CoreArray wrappers. Objects are obtained by
 * adopting a handle through the factory method, and they release it once through close, dispose or
 * the finalizer.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreFieldGroup implements Closeable {

  static {
    ArcGISEnvironment.initialize();
  }

  protected long mHandle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * A zero handle yields null; otherwise the new object takes over the handle and destroys it when
   * disposed.
   */
  public static CoreFieldGroup createCoreFieldGroupFromHandle(long handle) {
    CoreFieldGroup object = null;

    if (handle != 0) {
      object = new CoreFieldGroup();
      if(object.mHandle != 0) {
        nativeDestroy(object.mHandle);
      }
      object.mHandle = handle;
    }
    return object;
  }

  private void disposeInner() {
    // Only the first of close, dispose or finalize passes this check, so nativeDestroy runs once
    // per object.
    if (mDisposed.compareAndSet(false, true)) {

      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // After this, getters pass 0 to native code rather than the destroyed handle.
      mHandle = 0;
    }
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
      System.err.println("Error - exception thrown in finalizer of CoreFieldGroup.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public static native void nativeDestroy(long optionalHandle);

  private static native long nativeGetContingencies(long handle);

  private static native long nativeGetFields(long handle);

  private static native boolean nativeGetIsEditingRestrictive(long handle);

  private static native byte[] nativeGetName(long handle);

  public CoreArray getContingencies() {
    CoreArray result = null;

    // Each call asks native code again and wraps the returned handle in a new CoreArray, so
    // repeated calls give distinct wrapper objects.
    result = CoreArray.createFromHandle(nativeGetContingencies(getHandle()));
    return result;
  }

  public CoreArray getFields() {
    CoreArray result = null;

    result = CoreArray.createFromHandle(nativeGetFields(getHandle()));
    return result;
  }

  public long getHandle() {
    return mHandle;
  }

  public boolean getIsEditingRestrictive() {
    boolean result = false;

    result = nativeGetIsEditingRestrictive(getHandle());
    return result;
  }

  public String getName() {
    String result = null;

    byte[] bytes = nativeGetName(getHandle());
    if (bytes != null) {
      result = new String(bytes, StandardCharsets.UTF_8);
    }
    return result;
  }
}
