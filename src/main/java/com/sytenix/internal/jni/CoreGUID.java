/*
 * Wraps a native GUID value reached through a long handle. A wrapper creates a new native GUID,
 * parses one from a string, or adopts an existing handle through the static factory. Hashing,
 * comparison and text conversion go to native code, and disposal destroys the native value once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGUID implements Closeable {
  // Keeps track of the object's disposed state.
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected long mHandle;

  /**
   * The no-argument constructor has already allocated a native GUID, so that handle is destroyed
   * before the given one is adopted; a zero handle returns null.
   */
  public static CoreGUID createCoreGUIDFromHandle(long handle) {
    CoreGUID ret;
    if (handle != 0) {
      ret = new CoreGUID();
      if (ret.mHandle != 0) {
        long handleToDestroy = ret.mHandle;
        ret.mHandle = 0;
        nativeDestroy(handleToDestroy);
      }
      ret.mHandle = handle;
    }
    else {
      ret = null;
    }

    return ret;
  }

  private static native long nativeCreate();

  private static native long nativeCreateFromString(String arg1);

  private static native byte[] nativeToString(long handle);

  private static native long nativeHash(long handle);

  private static native boolean nativeEquals(long handle, long arg1);

  public static native void nativeDestroy(long handle);

//@cond INTERNAL
  public CoreGUID() {
    mHandle = nativeCreate();
  }
//@endcond

  public CoreGUID(String stringGuid) {
    mHandle = nativeCreateFromString(stringGuid);
  }

  public long getHandle() {
    return mHandle;
  }

  @Override
  public void close() {
    dispose();
  }

  public void dispose() {
    disposeInner();
  }

  /**
   * Native hash of the GUID; Object.hashCode is not overridden, so hash-based collections do not
   * use this value.
   */
  public long hash() {
    return nativeHash(getHandle());
  }

  /**
   * Overloads rather than overrides equals(Object), so Object-typed calls and collections still
   * compare identity; a null argument reaches native code as handle zero.
   */
  public boolean equals(CoreGUID guid) {
    return nativeEquals(getHandle(), guid != null ? guid.getHandle() : 0);
  }

  /**
   * Decodes native UTF-8 bytes; a null array gives a null string.
   */
  public String toString() {
    byte[] _ret = nativeToString(getHandle());
    return _ret != null ? new String(_ret, StandardCharsets.UTF_8) : null;
  }

  @Override
  public void finalize() throws Throwable {
    try {
      disposeInner();
    }
    catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreGUID.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }

  private void disposeInner() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
//@cond INTERNAL
        nativeDestroy(getHandle());
//@endcond
      }
      mHandle = 0;
    }
  }

  // static block runs before any constructor or static method is called.
  static {
    ArcGISEnvironment.initialize();
  }
}
