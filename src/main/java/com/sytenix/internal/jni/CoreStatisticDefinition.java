package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps one native statistic definition through mHandle. The native object is freed once, by
 * dispose, close or the finalizer, whichever runs first.
 */
public class CoreStatisticDefinition implements Closeable {
  static {
    // Runs when the class is initialized, so the environment is set up before any native method
    // here can be called.
    ArcGISEnvironment.initialize();
  }

  protected long mHandle;

  /**
   * Get the native handle of this object.
   *
   * @return the mHandle
   */
  public long getHandle() {
    return mHandle;
  }

  /**
   * Default constructor; the handle stays 0 until one is set.
   */
  public CoreStatisticDefinition() {
  }

  /**
   * Wraps a native handle in a new instance.
   *
   * @param pointer mHandle of the instance.
   * @return the new instance, or null if the handle is 0
   */
  public static CoreStatisticDefinition createCoreStatisticDefinitionFromHandle(long pointer) {
    CoreStatisticDefinition instance = null;
    if (pointer != 0) {
      instance = new CoreStatisticDefinition();
      // The no-argument constructor leaves mHandle at 0, so this branch does not run. If it did,
      // it would free that handle before pointer replaces it.
      if (instance.mHandle != 0) {
        // Destroy the handle set by the constructor, if any
        nativeDestroy(instance.mHandle);
      }
      // From here on the instance owns pointer and destroys it when disposed.
      instance.mHandle = pointer;
    }

    return instance;
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  private void disposeInner() {
    // compareAndSet lets only the first of dispose, close and the finalizer reach nativeDestroy,
    // so the handle is never freed twice.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // After disposal every getter and setter passes handle 0 to native code.
      mHandle = 0;
    }
  }

  public void dispose() {
    disposeInner();
  }

  @Override
  public void close() {
    dispose();
  }

  @Override
  public void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreStatisticDefinition.\n" + ex.getMessage());
      ex.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Delete the native object.
   *
   * @param pointer in, mHandle of the object.
   */
  public static native void nativeDestroy(long pointer);

  public String getOnFieldName() {
    byte[] stringNative = nativeGetOnFieldName(getHandle());
    // A null array from native code gives null, not an empty string. Bytes are decoded as UTF-8.
    String ret = stringNative != null ? new String(stringNative, StandardCharsets.UTF_8) : null;
    return ret;
  }

  private static native byte[] nativeGetOnFieldName(long pointer);

  public void setOnFieldName(String onFieldName) {
    nativeSetOnFieldName(getHandle(), onFieldName);
  }

  private static native void nativeSetOnFieldName(long pointer, String onFieldName);

  public String getOutputAlias() {
    byte[] stringNative = nativeGetOutputAlias(getHandle());
    String ret = stringNative != null ? new String(stringNative, StandardCharsets.UTF_8) : null;
    return ret;
  }

  private static native byte[] nativeGetOutputAlias(long pointer);

  public void setOutputAlias(String outputAlias) {
    nativeSetOutputAlias(getHandle(), outputAlias);
  }

  private static native void nativeSetOutputAlias(long pointer, String outputAlias);

  /**
   * Constructor.
   *
   * @param onFieldName
   * @param statisticType
   * @param outputAlias
   */
  public CoreStatisticDefinition(String onFieldName, CoreStatisticType statisticType, String outputAlias) {
    // statisticType must not be null: getValue on null throws NullPointerException before any
    // native object is created.
    mHandle = nativeCreateWith(onFieldName, statisticType.getValue(), outputAlias);
  }

  private static native long nativeCreateWith(String onFieldName, int statisticType, String outputAlias);

  public CoreStatisticType getStatisticType() {
    // fromValue throws UnsupportedOperationException if native code returns a number outside 0 to
    // 6.
    return CoreStatisticType.fromValue(nativeGetStatisticType(getHandle()));
  }

  private static native int nativeGetStatisticType(long pointer);

  public void setStatisticType(CoreStatisticType statisticType) {
    nativeSetStatisticType(getHandle(), statisticType.getValue());
  }

  private static native void nativeSetStatisticType(long pointer, int statisticType);
}
