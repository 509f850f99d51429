/*
 * Wraps a native load-settings object, identified by a long handle, so that Java code can read and
 * change how features are requested, tiled and rendered. Each getter and setter passes the current
 * handle to a static native method and converts between Java enums and their int codes. Instances
 * come from the public constructor, which allocates a new native object, or from
 * createCoreLoadSettingsFromHandle, which adopts one that already exists. close, dispose and the
 * finalizer all release the native object through disposeInner, which runs its release step at
 * most once per instance.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLoadSettings implements Closeable {

  /**
   * Set on the first disposal so that later close, dispose or finalize calls do not destroy the
   * same native handle a second time.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Native handle of the wrapped settings object; it is 0 after disposal and is passed unchanged
   * to every native accessor.
   */
  protected long mHandle;

  private static native long nativeCreate();

  public static native void nativeDestroy(long handle);

  private static native int nativeGetFeatureRequestMode(long handle);
  private static native int nativeGetFeatureServiceSessionType(long handle);
  private static native int nativeGetFeatureTilingMode(long handle);
  private static native int nativeGetPreferredPointFeatureRenderingMode(long handle);
  private static native int nativeGetPreferredPolygonFeatureRenderingMode(long handle);
  private static native int nativeGetPreferredPolylineFeatureRenderingMode(long handle);
  private static native boolean nativeGetUseAdvancedSymbology(long handle);
  private static native void nativeSetFeatureRequestMode(long handle, int value);
  private static native void nativeSetFeatureServiceSessionType(long handle, int value);
  private static native void nativeSetFeatureTilingMode(long handle, int value);
  private static native void nativeSetPreferredPointFeatureRenderingMode(long handle, int value);
  private static native void nativeSetPreferredPolygonFeatureRenderingMode(long handle, int value);
  private static native void nativeSetPreferredPolylineFeatureRenderingMode(long handle, int value);
  private static native void nativeSetUseAdvancedSymbology(long handle, boolean value);

  /**
   * Adopts an existing native handle and returns null when the handle is 0. The no-arg constructor
   * has already allocated a fresh native object, so that object is destroyed before its handle is
   * overwritten; otherwise it would never be released.
   */
  public static CoreLoadSettings createCoreLoadSettingsFromHandle(long handle) {
    CoreLoadSettings result = null;
    if (handle != 0) {
      result = new CoreLoadSettings();
      if (result.mHandle != 0) {
        CoreLoadSettings.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }
  /**
   * Allocates a new native settings object that this instance owns from now on.
   */
  public CoreLoadSettings() {
    this.mHandle = nativeCreate();
  }

  @Override
  public void close() {
    dispose();
  }

  public void dispose() {
    disposeInner();
  }

  /**
   * getAndSet makes the check and the flag update one atomic step, so only the first caller
   * destroys the handle, even when close and the finalizer race. Zeroing mHandle makes later
   * native calls receive 0 rather than a stale handle.
   */
  private void disposeInner() {
    if (!mDisposed.getAndSet(true)) {
      long handle = this.getHandle();
      if (handle != 0) {
        CoreLoadSettings.nativeDestroy(handle);
      }
      this.mHandle = 0;
    }
  }

  /**
   * Releases the native object if the owner never closed it. Exceptions are printed instead of
   * rethrown, and super.finalize runs in every case.
   */
  @Override
  public void finalize() throws Throwable {
    try {
      disposeInner();
    }
    catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreLoadSettings.\n" + ex.getMessage());
      ex.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }

  /**
   * Each getter reads an int code from the native side and maps it to its enum through that enum's
   * fromValue.
   */
  public CoreFeatureRequestMode getFeatureRequestMode() {
    return CoreFeatureRequestMode.fromValue(CoreLoadSettings.nativeGetFeatureRequestMode(this.getHandle()));
  }

  public CoreFeatureServiceSessionType getFeatureServiceSessionType() {
    return CoreFeatureServiceSessionType.fromValue(CoreLoadSettings.nativeGetFeatureServiceSessionType(this.getHandle()));
  }

  public CoreFeatureTilingMode getFeatureTilingMode() {
    return CoreFeatureTilingMode.fromValue(CoreLoadSettings.nativeGetFeatureTilingMode(this.getHandle()));
  }

  public long getHandle() {
    return this.mHandle;
  }

  public CoreFeatureRenderingMode getPreferredPointFeatureRenderingMode() {
    return CoreFeatureRenderingMode.fromValue(CoreLoadSettings.nativeGetPreferredPointFeatureRenderingMode(this.getHandle()));
  }

  public CoreFeatureRenderingMode getPreferredPolygonFeatureRenderingMode() {
    return CoreFeatureRenderingMode.fromValue(CoreLoadSettings.nativeGetPreferredPolygonFeatureRenderingMode(this.getHandle()));
  }

  public CoreFeatureRenderingMode getPreferredPolylineFeatureRenderingMode() {
    return CoreFeatureRenderingMode.fromValue(CoreLoadSettings.nativeGetPreferredPolylineFeatureRenderingMode(this.getHandle()));
  }

  public boolean getUseAdvancedSymbology() {
    return CoreLoadSettings.nativeGetUseAdvancedSymbology(this.getHandle());
  }

  /**
   * Each setter sends the enum's int code to the native side, so a null argument throws
   * NullPointerException before any native call is made.
   */
  public void setFeatureRequestMode(CoreFeatureRequestMode value) {
    CoreLoadSettings.nativeSetFeatureRequestMode(this.getHandle(), value.getValue());
  }

  public void setFeatureServiceSessionType(CoreFeatureServiceSessionType value) {
    CoreLoadSettings.nativeSetFeatureServiceSessionType(this.getHandle(), value.getValue());
  }

  public void setFeatureTilingMode(CoreFeatureTilingMode value) {
    CoreLoadSettings.nativeSetFeatureTilingMode(this.getHandle(), value.getValue());
  }

  public void setPreferredPointFeatureRenderingMode(CoreFeatureRenderingMode value) {
    CoreLoadSettings.nativeSetPreferredPointFeatureRenderingMode(this.getHandle(), value.getValue());
  }

  public void setPreferredPolygonFeatureRenderingMode(CoreFeatureRenderingMode value) {
    CoreLoadSettings.nativeSetPreferredPolygonFeatureRenderingMode(this.getHandle(), value.getValue());
  }

  public void setPreferredPolylineFeatureRenderingMode(CoreFeatureRenderingMode value) {
    CoreLoadSettings.nativeSetPreferredPolylineFeatureRenderingMode(this.getHandle(), value.getValue());
  }

  public void setUseAdvancedSymbology(boolean value) {
    CoreLoadSettings.nativeSetUseAdvancedSymbology(this.getHandle(), value);
  }

  static {
    // Runs once when the class is initialized, which is before any constructor or static native
    // method of this class can run.
    ArcGISEnvironment.initialize();
  }
}
