/*
 * Java side of a native add-rasters parameter object: a static block prepares the environment,
 * each instance creates or adopts a native object whose handle sits in mHandle, and getters and
 * setters forward to static native methods with that handle. createFromHandle reads the native
 * type code and dispatches to the matching wrapper factory. The native object is freed once,
 * through close, dispose or the finalizer, all of which share disposeInner.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreAddRastersParameters implements Closeable {

  static {
    // Runs once when the class loads, so setup happens before any native method is first called,
    // including the nativeCreate in the mHandle initializer.
    ArcGISEnvironment.initialize();
  }

  /**
   * Lets disposeInner destroy the native object at most once, even when close, dispose and the
   * finalizer all run or race.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public CoreAddRastersParameters() {
  }

  /**
   * Returns null for handle 0. Building the wrapper has already run nativeCreate through the
   * mHandle initializer, so that fresh object is destroyed before the given handle is adopted,
   * leaving the result owning one native object.
   */
  public static CoreAddRastersParameters createCoreAddRastersParametersFromHandle(long handle) {
    CoreAddRastersParameters obj = null;

    if (handle != 0) {
      obj = new CoreAddRastersParameters();
      if (obj.mHandle != 0) {
        nativeDestroy(obj.mHandle);
      }
      obj.mHandle = handle;
    }
    return obj;
  }

  /**
   * A type code of 1 yields a CoreFrameCameraAddRastersParameters, which the return type requires
   * to be a subclass, and 0 a plain instance. Unknown codes already throw inside fromValue, so
   * default fires only for a constant with no case.
   */
  public static CoreAddRastersParameters createFromHandle(long handle) {
    if (handle == 0)
      return null;

    CoreAddRastersParametersType type = CoreAddRastersParametersType.fromValue(nativeGetObjectType(handle));
    switch (type) {
      case ADDRASTERSPARAMETERS:
        return CoreAddRastersParameters.createCoreAddRastersParametersFromHandle(handle);

      case FRAMECAMERAADDRASTERSPARAMETERS:
        return CoreFrameCameraAddRastersParameters.createCoreFrameCameraAddRastersParametersFromHandle(handle);

      default:
        throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + type.toString());
    }

  }

  private static native long nativeCreate();

  @Override
  public void close() {
    dispose();
  }

  /**
   * The flag is set before destroying, so a second call does nothing; zeroing mHandle makes later
   * calls pass 0 instead of a freed handle.
   */
  private void disposeInner() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0)
        nativeDestroy(getHandle());
      mHandle = 0;
    }
  }

  public void dispose() {
    disposeInner();
  }

  @Override
  public void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreAddRastersParameters.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public static native void nativeDestroy(long handle);

  private static native byte[] nativeGetFilter(long handle);

  private static native byte[] nativeGetInputDirectory(long handle);

  private static native byte[] nativeGetInputFile(long handle);

  private static native double nativeGetMaxPixelSizeFactor(long handle);

  private static native double nativeGetMinPixelSizeFactor(long handle);

  private static native int nativeGetObjectType(long handle);

  private static native byte[] nativeGetRasterFunctionTemplateFile(long handle);

  private static native void nativeSetFilter(long handle, String filter);

  private static native void nativeSetInputDirectory(long handle, String inputDirectory);

  private static native void nativeSetInputFile(long handle, String inputFile);

  private static native void nativeSetMaxPixelSizeFactor(long handle, double maxPixelSizeFactor);

  private static native void nativeSetMinPixelSizeFactor(long handle, double minPixelSizeFactor);

  private static native void nativeSetRasterFunctionTemplateFile(long handle, String rasterFunctionTemplateFile);

  /**
   * Field initializers run before the constructor body, so every instance, even one made only to
   * adopt a handle, starts with its own native object.
   */
  protected long mHandle = nativeCreate();

  /**
   * Native text arrives as UTF-8 bytes; a null array stays null instead of becoming an empty
   * string, as in each String getter here.
   */
  public String getFilter() {
    byte[] rawJavaResult = nativeGetFilter(getHandle());
    String result = null;

    if (rawJavaResult != null) {
      result = new String(rawJavaResult, StandardCharsets.UTF_8);
    }
    return result;
  }

  public long getHandle() {
    return mHandle;
  }

  public String getInputDirectory() {
    byte[] rawJavaResult = nativeGetInputDirectory(getHandle());
    String result = null;

    if (rawJavaResult != null) {
      result = new String(rawJavaResult, StandardCharsets.UTF_8);
    }
    return result;
  }

  public String getInputFile() {
    byte[] rawJavaResult = nativeGetInputFile(getHandle());
    String result = null;

    if (rawJavaResult != null) {
      result = new String(rawJavaResult, StandardCharsets.UTF_8);
    }
    return result;
  }

  public double getMaxPixelSizeFactor() {
    double result = nativeGetMaxPixelSizeFactor(getHandle());

    return result;
  }

  public double getMinPixelSizeFactor() {
    double result = nativeGetMinPixelSizeFactor(getHandle());

    return result;
  }

  public CoreAddRastersParametersType getObjectType() {
    CoreAddRastersParametersType result = CoreAddRastersParametersType.fromValue(nativeGetObjectType(getHandle()));

    return result;
  }

  public String getRasterFunctionTemplateFile() {
    byte[] rawJavaResult = nativeGetRasterFunctionTemplateFile(getHandle());
    String result = null;

    if (rawJavaResult != null) {
      result = new String(rawJavaResult, StandardCharsets.UTF_8);
    }
    return result;
  }

  public void setFilter(String filter) {
    nativeSetFilter(getHandle(), filter);
  }

  public void setInputDirectory(String inputDirectory) {
    nativeSetInputDirectory(getHandle(), inputDirectory);
  }

  public void setInputFile(String inputFile) {
    nativeSetInputFile(getHandle(), inputFile);
  }

  public void setMaxPixelSizeFactor(double maxPixelSizeFactor) {
    nativeSetMaxPixelSizeFactor(getHandle(), maxPixelSizeFactor);
  }

  public void setMinPixelSizeFactor(double minPixelSizeFactor) {
    nativeSetMinPixelSizeFactor(getHandle(), minPixelSizeFactor);
  }

  public void setRasterFunctionTemplateFile(String rasterFunctionTemplateFile) {
    nativeSetRasterFunctionTemplateFile(getHandle(), rasterFunctionTemplateFile);
  }
}
