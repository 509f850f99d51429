package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Describes a coded value by its name and value.
 */
public class CoreCodedValueDescription implements Closeable {
  static {
    ArcGISEnvironment.initialize();
  }

  /**
   * Ensures the native object is destroyed at most once across dispose, close and finalize.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  protected long mHandle;

  /**
   * Creates an instance without a native object.
   */
  public CoreCodedValueDescription() {
  }

  /**
   * Creates a CoreCodedValueDescription initialized with a name and value.
   *
   * @param name  user-friendly name of the coded value.
   * @param value the coded value.
   */
  public CoreCodedValueDescription(String name, CoreElement value) {
    // A null value is passed to native code as handle 0.
    mHandle = nativeCreateWithNameAndValue(name, value != null ? value.getHandle() : 0);
  }

  /**
   * Returns null for handle 0. Otherwise the wrapper owns the handle and destroys it when
   * disposed.
   */
  public static CoreCodedValueDescription createCoreCodedValueDescriptionFromHandle(long handle) {
    CoreCodedValueDescription instance = handle != 0 ? new CoreCodedValueDescription() : null;
    if (instance != null) {
      if (instance.mHandle != 0)
        nativeDestroy(instance.mHandle);
      instance.mHandle = handle;
    }
    return instance;
  }

  /**
   * The compareAndSet lets only the first call destroy the native object. mHandle is then zeroed.
   */
  private void disposeInner() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0)
        nativeDestroy(getHandle());
      mHandle = 0;
    }
  }

  private static native long nativeCreateWithNameAndValue(String name, long value);

  public static native void nativeDestroy(long handle);

  private static native byte[] nativeGetName(long handle);

  private static native long nativeGetValue(long handle);

  private static native void nativeSetName(long handle, String name);

  private static native void nativeSetValue(long handle, long value);

  /**
   * Closes and releases all resources related to this object.
   */
  @Override
  public void close() {
    dispose();
  }

  /**
   * Disposes the CoreCodedValueDescription native Java wrapper.
   */
  public void dispose() {
    disposeInner();
  }

  /**
   * Releases the native object resources.
   */
  @Override
  public void finalize() throws Throwable {
    try {
      // Disposal errors are printed, not rethrown, and super.finalize always runs.
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreCodedValueDescription.\n" + e.getMessage());
      e.printStackTrace();
    } finally {

      super.finalize();
    }
  }

  /**
   * The long handle to this CoreCodedValueDescription native object.
   */
  public long getHandle() {
    return mHandle;
  }

  /**
   * User-friendly name of the coded value.
   */
  public String getName() {
    byte[] bytes = nativeGetName(getHandle());
    return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  /**
   * The coded value.
   */
  public CoreElement getValue() {
    // Each call wraps the native result in a new CoreElement.
    return CoreElement.createCoreElementFromHandle(nativeGetValue(getHandle()));
  }

  /**
   * Sets the user-friendly name of the coded value.
   */
  public void setName(String name) {
    nativeSetName(getHandle(), name);
  }

  /**
   * Sets the coded value.
   */
  public void setValue(CoreElement value) {
    // A null value is passed as handle 0.
    nativeSetValue(getHandle(), value != null ? value.getHandle() : 0);
  }
}
