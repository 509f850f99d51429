/*
 * Wraps a native field description (name, type, alias, domain name, length, and the editable and
 * nullable flags) behind a long handle that this object owns. An instance is built either from a
 * name and type through a native constructor, or by adopting an existing handle in the factory
 * method. After that, every getter and setter passes the handle to a static native method. String
 * results come back as UTF-8 bytes and are decoded here, and the integer type code is mapped to
 * the enum. Close, dispose and the finalizer all lead into one guarded teardown that destroys the
 * handle at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreFieldDescription implements Closeable {

  static {
    // Runs the environment initialization when the class loads, before any native method below can
    // be invoked.
    ArcGISEnvironment.initialize();
  }

  protected long mHandle;
  /**
   * Flipped by the first teardown; when close, dispose and the finalizer overlap, only the caller
   * whose compareAndSet succeeds reaches nativeDestroy.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Leaves the handle at 0; the factory uses this and then installs a handle itself.
   */
  public CoreFieldDescription() {

  }

  public CoreFieldDescription(String name, CoreFieldType fieldType) {
    // fieldType must not be null: its getValue() is called first, so a null type throws
    // NullPointerException before any native call.
    mHandle = nativeCreateWithNameAndType(name, fieldType.getValue());
  }

  /**
   * Adopts an existing native handle, so the returned object becomes responsible for destroying
   * it; a handle of 0 returns null rather than an empty wrapper.
   */
  public static CoreFieldDescription createCoreFieldDescriptionFromHandle(long handle) {
    CoreFieldDescription object = null;

    if (handle != 0) {
      object = new CoreFieldDescription();
      if(object.mHandle != 0) {
        nativeDestroy(object.mHandle);
      }
      object.mHandle = handle;
    }
    return object;
  }

  private void disposeInner() {
    if (mDisposed.compareAndSet(false, true)) {

      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Zeroing the handle means later accessor calls pass 0 to native code instead of the
      // destroyed handle.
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
      // The failure is only reported, not rethrown, so super.finalize in the finally block still
      // runs.
      System.err.println("Error - exception thrown in finalizer of CoreFieldDescription.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private static native long nativeCreateWithNameAndType(String fieldName, int value);

  public static native void nativeDestroy(long optionalHandle);

  private static native byte[] nativeGetAlias(long handle);

  private static native byte[] nativeGetDomainName(long handle);

  private static native boolean nativeGetEditable(long handle);

  private static native int nativeGetFieldType(long handle);

  private static native int nativeGetLength(long handle);

  private static native byte[] nativeGetName(long handle);

  private static native boolean nativeGetNullable(long handle);

  private static native void nativeSetAlias(long handle, String alias);

  private static native void nativeSetDomainName(long handle, String domainName);

  private static native void nativeSetEditable(long handle, boolean editable);

  private static native void nativeSetFieldType(long handle, int fieldType);

  private static native void nativeSetLength(long handle, int length);

  private static native void nativeSetName(long handle, String name);

  private static native void nativeSetNullable(long handle, boolean isNullable);

  public String getAlias() {
    String result = null;

    // A null byte array gives a null String; otherwise the bytes decode as UTF-8, as in the other
    // string getters.
    byte[] bytes = nativeGetAlias(getHandle());
    if (bytes != null) {
      result = new String(bytes, StandardCharsets.UTF_8);
    }
    return result;
  }

  public String getDomainName() {
    String result = null;

    byte[] bytes = nativeGetDomainName(getHandle());
    if (bytes != null) {
      result = new String(bytes, StandardCharsets.UTF_8);
    }
    return result;
  }

  public boolean getEditable() {
    boolean result = false;

    result = nativeGetEditable(getHandle());
    return result;
  }

  public CoreFieldType getFieldType() {
    CoreFieldType result = null;

    // fromValue throws UnsupportedOperationException for a code outside the enum, such as 14,
    // while -1 maps to UNKNOWN.
    result = CoreFieldType.fromValue(nativeGetFieldType(getHandle()));
    return result;
  }

  public long getHandle() {
    return mHandle;
  }

  public int getLength() {
    int result = 0;

    result = nativeGetLength(getHandle());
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

  public boolean getNullable() {
    boolean result = false;

    result = nativeGetNullable(getHandle());
    return result;
  }

  public void setAlias(String alias) {
    nativeSetAlias(getHandle(), alias);
  }

  public void setDomainName(String domainName) {
    nativeSetDomainName(getHandle(), domainName);
  }

  public void setEditable(boolean editable) {
    nativeSetEditable(getHandle(), editable);
  }

  public void setFieldType(CoreFieldType fieldType) {
    // A null fieldType throws NullPointerException here, before the native setter runs.
    nativeSetFieldType(getHandle(), fieldType.getValue());
  }

  public void setLength(int length) {
    nativeSetLength(getHandle(), length);
  }

  public void setName(String name) {
    nativeSetName(getHandle(), name);
  }

  public void setNullable(boolean nullable) {
    nativeSetNullable(getHandle(), nullable);
  }
}
