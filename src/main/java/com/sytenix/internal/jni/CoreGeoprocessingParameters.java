/*
 * Wraps a native geoprocessing-parameters object identified by a long handle. Every getter and
 * setter passes that handle straight to a static native method. An instance is built either by the
 * execution-type constructor, which asks native code to create the object, or by
 * createCoreGeoprocessingParametersFromHandle, which adopts an existing handle. Spatial references
 * and the input dictionary cross the boundary as the handles of their own wrapper types. dispose,
 * close and the finalizer all lead to one guarded release, after which the handle is 0.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeoprocessingParameters implements Closeable {
  static {
    // Runs once at class initialization, so the environment is set up before any native method of
    // this class is reached.
    ArcGISEnvironment.initialize();
  }

  protected long mHandle;

  /**
   * Flips from false to true only once, so the native handle is released at most one time even
   * when dispose, close and the finalizer repeat or race.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Leaves mHandle at 0. The handle factory uses this constructor and fills in the handle
   * afterwards.
   */
  public CoreGeoprocessingParameters() {}

  public CoreGeoprocessingParameters(CoreGeoprocessingExecutionType executionType) {
    mHandle = nativeCreateWithExecutionType(executionType.getValue());
  }

  /**
   * Returns null for a 0 handle instead of an empty wrapper. Otherwise the returned object takes
   * over the handle and destroys it when disposed.
   */
  public static CoreGeoprocessingParameters createCoreGeoprocessingParametersFromHandle(long handle) {
    CoreGeoprocessingParameters impl = null;
    if (handle != 0) {
      impl = new CoreGeoprocessingParameters();
      if (impl.mHandle != 0) {
        CoreGeoprocessingParameters.nativeDestroy(impl.mHandle);
      }
      impl.mHandle = handle;
    }
    return impl;
  }

  private void disposeInner() {
    // compareAndSet lets only the first caller destroy the native object; every later call does
    // nothing.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // With the handle zeroed, later getters and setters pass 0 to native code instead of the
      // released handle.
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
      System.err.println("Error - exception thrown in finalizer of CoreGeoprocessingParameters.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private static native long nativeCreateWithExecutionType(int executionType);
  private static native int nativeGetExecutionType(long instance);
  private static native long nativeGetInputs(long instance);
  private static native long nativeGetOutputSpatialReference(long instance);
  private static native long nativeGetProcessSpatialReference(long instance);
  private static native boolean nativeGetReturnM(long instance);
  private static native boolean nativeGetReturnZ(long instance);
  public static native void nativeDestroy(long handle);
  private static native void nativeSetInputs(long instance, long inputs);
  private static native void nativeSetOutputSpatialReference(long instance, long outputSpatialReference);
  private static native void nativeSetProcessSpatialReference(long instance, long processSpatialReference);
  private static native void nativeSetReturnM(long instance, boolean returnM);
  private static native void nativeSetReturnZ(long instance, boolean returnZ);

  public CoreGeoprocessingExecutionType getExecutionType() {
    // Converts the integer code from native code back into the enum through fromValue.
    return CoreGeoprocessingExecutionType.fromValue(nativeGetExecutionType(getHandle()));
  }
  public long getHandle() {
    return mHandle;
  }
  public CoreDictionary getInputs() {
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetInputs(getHandle()));
  }
  public CoreSpatialReference getOutputSpatialReference() {
    return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetOutputSpatialReference(getHandle()));
  }
  public CoreSpatialReference getProcessSpatialReference() {
    return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetProcessSpatialReference(getHandle()));
  }
  public boolean getReturnM() {
    return nativeGetReturnM(getHandle());
  }
  public boolean getReturnZ() {
    return nativeGetReturnZ(getHandle());
  }
  public void setInputs(CoreDictionary inputs) {
    // A null dictionary is passed to native code as handle 0. Both spatial-reference setters below
    // follow the same rule.
    nativeSetInputs(getHandle(), inputs != null ? inputs.getHandle() : 0);
  }
  public void setOutputSpatialReference(CoreSpatialReference outputSpatialReference) {
    nativeSetOutputSpatialReference(getHandle(), outputSpatialReference != null ? outputSpatialReference.getHandle() : 0);
  }
  public void setProcessSpatialReference(CoreSpatialReference processSpatialReference) {
    nativeSetProcessSpatialReference(getHandle(), processSpatialReference != null ? processSpatialReference.getHandle() : 0);
  }
  public void setReturnM(boolean returnM) {
    nativeSetReturnM(getHandle(), returnM);
  }
  public void setReturnZ(boolean returnZ) {
    nativeSetReturnZ(getHandle(), returnZ);
  }
}
