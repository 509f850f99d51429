/*
 * Wraps a native object that names the fields used for creation date, creator, edit date and
 * editor, plus a realm, behind a Java object that owns one native handle. The static factory
 * adopts a handle, and each getter passes it to a static native call and decodes the returned
 * bytes as UTF-8. dispose, close and finalization all release the handle, and it is destroyed at
 * most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreEditFieldsInfo implements Closeable {

  /**
   * Native handle owned by this object. Zero means no object or an already released one, and
   * getters called after release pass zero straight to native code.
   */
  protected long mHandle;
  /**
   * Flipped exactly once by disposeInner, so nativeDestroy runs at most once even if close,
   * dispose and the finalizer overlap.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Returns null for a zero handle. Otherwise the new wrapper takes ownership and destroys the
   * handle when disposed.
   */
  public static CoreEditFieldsInfo createCoreEditFieldsInfoFromHandle(long nativeHandle) {
    if (nativeHandle == 0){
      return null;
    }

    CoreEditFieldsInfo result = new CoreEditFieldsInfo();
    if (result.mHandle != 0){
      nativeDestroy(result.mHandle);
    }

    result.mHandle = nativeHandle;
    return result;
  }

  private void disposeInner() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  public static native void nativeDestroy(long nativeHandle);

  private static native byte[] nativeGetCreationDateField(long nativeHandle);

  private static native byte[] nativeGetCreatorField(long nativeHandle);

  private static native byte[] nativeGetEditDateField(long nativeHandle);

  private static native byte[] nativeGetEditorField(long nativeHandle);

  private static native byte[] nativeGetRealm(long nativeHandle);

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
      System.err.println("Error - exception thrown in finalizer of CoreEditFieldsInfo.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public String getCreationDateField() {
    byte[] nativeReturnValue = CoreEditFieldsInfo.nativeGetCreationDateField(getHandle());
    // A null array from native code becomes a null string, not an empty one.
    return (nativeReturnValue != null) ? new String(nativeReturnValue, StandardCharsets.UTF_8) : null;
  }

  public String getCreatorField() {
    byte[] nativeReturnValue = CoreEditFieldsInfo.nativeGetCreatorField(getHandle());
    return (nativeReturnValue != null) ? new String(nativeReturnValue, StandardCharsets.UTF_8) : null;
  }

  public String getEditDateField() {
    byte[] nativeReturnValue = CoreEditFieldsInfo.nativeGetEditDateField(getHandle());
    return (nativeReturnValue != null) ? new String(nativeReturnValue, StandardCharsets.UTF_8) : null;
  }

  public String getEditorField() {
    byte[] nativeReturnValue = CoreEditFieldsInfo.nativeGetEditorField(getHandle());
    return (nativeReturnValue != null) ? new String(nativeReturnValue, StandardCharsets.UTF_8) : null;
  }

  public long getHandle() {
    return mHandle;
  }

  public String getRealm() {
    byte[] nativeReturnValue = CoreEditFieldsInfo.nativeGetRealm(getHandle());
    return (nativeReturnValue != null) ? new String(nativeReturnValue, StandardCharsets.UTF_8) : null;
  }

  static {
    // Runs once when the class is first initialized, before any of its static factories or native
    // calls can run.
    ArcGISEnvironment.initialize();
  }
}
