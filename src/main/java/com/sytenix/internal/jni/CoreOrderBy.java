/*
 * Wraps a native sort specification that pairs a field name with a sort order, addressed through
 * mHandle. Instances come from the constructors or adopt an existing handle through the factory
 * method. They are read and changed through native accessors and released once by close, dispose
 * or the finalizer, after which the handle reads as 0.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOrderBy implements Closeable {
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  protected long mHandle;

  /**
   * Static initialization block to automatically call system initialization
   */
  static {
    // Runs when the class is initialized, before any of its native methods can be called.
    ArcGISEnvironment.initialize();
  }

  public CoreOrderBy() {
    long handle = nativeCreate();

    mHandle = handle;
  }

  public CoreOrderBy(String fieldName, CoreSortOrder sortOrder) {
    // A null sortOrder throws NullPointerException here because its value is read; fieldName goes
    // to native code unchanged.
    long handle = nativeCreateWith(fieldName, sortOrder.getValue());

    mHandle = handle;
  }

  @Override
  public void close() {
    dispose();
  }

  public void dispose() {
    disposeInner();
  }

  /**
   * Overrides the Object.finalize() method the JVM runs prior to GC.
   *
   * Disposes the native item.
   */
  @SuppressWarnings("deprecation")
  @Override
  public void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreOrderBy.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public static CoreOrderBy createCoreOrderByFromHandle(long handle) {
    CoreOrderBy obj = null;
    // Handle 0 yields null. The public constructor has already created a native object, which is
    // destroyed before the instance adopts the given handle.
    if (handle != 0) {
      obj = new CoreOrderBy();
      if (obj.mHandle != 0) {
        nativeDestroy(obj.mHandle);
      }
      obj.mHandle = handle;
    }
    return obj;
  }

  public String getFieldName() {
    // Native code returns UTF-8 bytes; a null array comes back as a null name rather than an empty
    // string.
    byte[] rawValue = nativeGetFieldName(getHandle());
    String value;
    if (rawValue != null) {
      value = new String(rawValue, StandardCharsets.UTF_8);
    } else {
      value = null;
    }
    return value;
  }

  public long getHandle() {
    return mHandle;
  }

  public CoreSortOrder getSortOrder() {
    return CoreSortOrder.fromValue(nativeGetSortOrder(getHandle()));
  }

  public void setFieldName(String value) {
    nativeSetFieldName(getHandle(), value);
  }

  public void setSortOrder(CoreSortOrder value) {
    nativeSetSortOrder(getHandle(), value.getValue());
  }

  private void disposeInner() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Zeroing the handle makes later getHandle calls return 0 instead of the destroyed handle.
      mHandle = 0;
    }
  }

  public static native void nativeDestroy(long handle);

  private static native long nativeCreate();

  private static native long nativeCreateWith(String fieldName,
                                                   int sortOrder);

  private static native byte[] nativeGetFieldName(long handle);

  private static native int nativeGetSortOrder(long handle);

  private static native void nativeSetFieldName(long handle, String value);

  private static native void nativeSetSortOrder(long handle, int value);
}
