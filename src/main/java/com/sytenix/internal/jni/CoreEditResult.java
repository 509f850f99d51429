/*
 * Wraps a native edit result handle and exposes whether it completed with errors, plus its
 * operation, error, global id and object id. createFromHandle reads the native object type first
 * and hands feature edit results to CoreFeatureEditResult's factory. Getters pass the owned handle
 * to static native calls and convert the returned codes, handles and UTF-8 bytes into Java values.
 * The handle is released at most once, through dispose, close or finalization.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreEditResult implements Closeable {

  protected long mHandle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Always builds a plain CoreEditResult whatever the native type is. createFromHandle is the path
   * that chooses between this factory and the feature one.
   */
  public static CoreEditResult createCoreEditResultFromHandle(long nativeHandle) {
    if (nativeHandle == 0){
      return null;
    }

    CoreEditResult result = new CoreEditResult();
    if (result.mHandle != 0){
      nativeDestroy(result.mHandle);
    }

    result.mHandle = nativeHandle;
    return result;
  }

  public static CoreEditResult createFromHandle(long nativeHandle) {
    if (nativeHandle == 0){
      return null;
    }

    CoreEditResult result;

    // A type code outside CoreEditResultType throws inside fromValue before the switch is reached.
    // UNKNOWN (-1) passes fromValue and then throws in the default branch.
    CoreEditResultType objectType = CoreEditResultType.fromValue(nativeGetObjectType(nativeHandle));
    switch (objectType){
      case EDITRESULT:
        result = createCoreEditResultFromHandle(nativeHandle);
        break;
      case FEATUREEDITRESULT:
        result = CoreFeatureEditResult.createCoreFeatureEditResultFromHandle(nativeHandle);
        break;
      default:
        throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + objectType.toString());
    }

    return result;
  }

  private void disposeInner() {
    // compareAndSet makes release idempotent: a second dispose, or a later finalizer run, finds
    // the flag already set and does nothing.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  public static native void nativeDestroy(long nativeHandle);

  private static native boolean nativeGetCompletedWithErrors(long nativeHandle);

  private static native int nativeGetEditOperation(long nativeHandle);

  private static native long nativeGetError(long nativeHandle);

  private static native byte[] nativeGetGlobalId(long nativeHandle);

  private static native long nativeGetObjectId(long nativeHandle);

  private static native int nativeGetObjectType(long nativeHandle);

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
      System.err.println("Error - exception thrown in finalizer of CoreEditResult.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public boolean getCompletedWithErrors() {
    boolean nativeReturnValue = CoreEditResult.nativeGetCompletedWithErrors(getHandle());
    return nativeReturnValue;
  }

  public CoreEditOperation getEditOperation() {
    int nativeReturnValue = CoreEditResult.nativeGetEditOperation(getHandle());
    // A code that matches no CoreEditOperation makes fromValue throw
    // UnsupportedOperationException.
    return CoreEditOperation.fromValue(nativeReturnValue);
  }

  public CoreError getError() {
    long nativeReturnValue = CoreEditResult.nativeGetError(getHandle());
    return CoreError.createCoreErrorFromHandle(nativeReturnValue);
  }

  public String getGlobalId() {
    byte[] nativeReturnValue = CoreEditResult.nativeGetGlobalId(getHandle());
    // A null array becomes a null string rather than an empty one.
    return (nativeReturnValue != null) ? new String(nativeReturnValue, StandardCharsets.UTF_8) : null;
  }

  public long getHandle() {
    return mHandle;
  }

  public long getObjectId() {
    long nativeReturnValue = CoreEditResult.nativeGetObjectId(getHandle());
    return nativeReturnValue;
  }

  public CoreEditResultType getObjectType() {
    int nativeReturnValue = CoreEditResult.nativeGetObjectType(getHandle());
    return CoreEditResultType.fromValue(nativeReturnValue);
  }

  static {
    // Runs once on class initialization, before any static factory or native call here.
    ArcGISEnvironment.initialize();
  }
}
