/*
 * Read-only view of a native geoprocessing task description. Text fields such as name, category,
 * description and the URLs come back as UTF-8 byte arrays and are decoded. The execution type
 * arrives as an integer code, and the parameter infos as a single array handle.
 * createCoreGeoprocessingTaskInfoFromHandle adopts a handle, and one guarded release through
 * dispose, close or the finalizer destroys the native object.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeoprocessingTaskInfo implements Closeable {
  static {
    ArcGISEnvironment.initialize();
  }

  protected long mHandle;

  /**
   * Guards against destroying the handle twice when dispose, close and the finalizer all run.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Yields null for handle 0, so the task's getGeoprocessingTaskInfo returns null when native code
   * supplies no info.
   */
  public static CoreGeoprocessingTaskInfo createCoreGeoprocessingTaskInfoFromHandle(long handle) {
    CoreGeoprocessingTaskInfo impl = null;
    if (handle != 0) {
      impl = new CoreGeoprocessingTaskInfo();
      if (impl.mHandle != 0) {
        CoreGeoprocessingTaskInfo.nativeDestroy(impl.mHandle);
      }
      impl.mHandle = handle;
    }
    return impl;
  }

  private void disposeInner() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // After this, every getter passes handle 0 to native code.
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
    }
    catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreGeoprocessingTaskInfo.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private static native byte[] nativeGetCategory(long instance);
  private static native byte[] nativeGetDescription(long instance);
  private static native byte[] nativeGetDisplayName(long instance);
  private static native int nativeGetExecutionType(long instance);
  private static native byte[] nativeGetHelpURL(long instance);
  private static native byte[] nativeGetName(long instance);
  private static native long nativeGetParameterInfos(long instance);
  private static native byte[] nativeGetURL(long instance);
  public static native void nativeDestroy(long handle);

  public String getCategory() {
    // Each text getter decodes fresh bytes on every call and maps a null array to null, not to an
    // empty string.
    byte[] bytes = nativeGetCategory(getHandle());
    return bytes != null ? new String(bytes, java.nio.charset.StandardCharsets.UTF_8) : null;
  }
  public String getDescription() {
    byte[] bytes = nativeGetDescription(getHandle());
    return bytes != null ? new String(bytes, java.nio.charset.StandardCharsets.UTF_8) : null;
  }
  public String getDisplayName() {
    byte[] bytes = nativeGetDisplayName(getHandle());
    return bytes != null ? new String(bytes, java.nio.charset.StandardCharsets.UTF_8) : null;
  }
  public CoreGeoprocessingExecutionType getExecutionType() {
    return CoreGeoprocessingExecutionType.fromValue(nativeGetExecutionType(getHandle()));
  }
  public long getHandle() {
    return mHandle;
  }
  public String getHelpURL() {
    byte[] bytes = nativeGetHelpURL(getHandle());
    return bytes != null ? new String(bytes, java.nio.charset.StandardCharsets.UTF_8) : null;
  }
  public String getName() {
    byte[] bytes = nativeGetName(getHandle());
    return bytes != null ? new String(bytes, java.nio.charset.StandardCharsets.UTF_8) : null;
  }
  public CoreArray getParameterInfos() {
    // Parameter infos arrive as one native array handle wrapped by CoreArray, not as a separate
    // Java object per parameter.
    return CoreArray.createFromHandle(nativeGetParameterInfos(getHandle()));
  }
  public String getURL() {
    byte[] bytes = nativeGetURL(getHandle());
    return bytes != null ? new String(bytes, java.nio.charset.StandardCharsets.UTF_8) : null;
  }
}
