package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A coded value and its name, as used in a coded value domain.
 */
public class CoreCodedValue implements Closeable {
  static {
    ArcGISEnvironment.initialize();
  }

  protected long mHandle;
  /**
   * Ensures disposeInner destroys the native object only once.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public CoreCodedValue() {
  }

  /**
   * Returns null for handle 0. Otherwise the wrapper takes ownership of the handle.
   */
  public static CoreCodedValue createCoreCodedValueFromHandle(long handle) {
    CoreCodedValue instance = handle != 0 ? new CoreCodedValue() : null;
    if (instance != null) {
      if (instance.mHandle != 0)
        nativeDestroy(instance.mHandle);
      instance.mHandle = handle;
    }
    return instance;
  }

  private void disposeInner() {
    if (mDisposed.compareAndSet(false, true)) {
      // Only a non-zero handle is destroyed, and the handle is zeroed afterwards.
      if (getHandle() != 0)
        nativeDestroy(getHandle());
      mHandle = 0;
    }
  }

  public static native void nativeDestroy(long handle);

  private static native long nativeGetCode(long handle);

  private static native byte[] nativeGetName(long handle);

  /**
   * Closes and releases all resources related to this object.
   */
  @Override
  public void close() {
    dispose();
  }

  /**
   * Disposes the CoreCodedValue native Java wrapper.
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
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreCodedValue.\n" + e.getMessage());
      e.printStackTrace();
    } finally {

      super.finalize();
    }
  }

  /**
   * Coded value for the name.
   */
  public CoreElement getCode() {
    // Each call wraps the native result in a new CoreElement.
    return CoreElement.createCoreElementFromHandle(nativeGetCode(getHandle()));
  }

  /**
   * The long handle to this CoreCodedValue native object.
   */
  public long getHandle() {
    return mHandle;
  }

  /**
   * User-friendly name for a coded value.
   */
  public String getName() {
    byte[] bytes = nativeGetName(getHandle());
    // A null byte array gives null. Otherwise the bytes are decoded as UTF-8.
    return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
  }
}
