/*
 * Holds settings for generating a geodatabase in a native parameters object reached through a long
 * handle. Each setter converts its argument to native form (an enum's integer code, a boolean, or
 * another wrapper's handle), and each getter converts the native result back, so the settings live
 * only on the native side. Instances come from the public constructor, which creates a native
 * object, or from the factory and clone, which adopt a handle; disposal destroys the native object
 * once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGenerateGeodatabaseParameters implements Closeable, CoreInstanceId {
  // Keeps track of the object's disposed state.
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Zero means there is no native object, as after disposal.
   */
  protected long mHandle;

  private volatile Long mInstanceId;


  /**
   * Returns null for a zero handle. The constructor has already created a native object for the
   * new wrapper, so that object is destroyed before the given handle replaces it; without this
   * step, each call would leak one native object.
   */
  public static CoreGenerateGeodatabaseParameters createCoreGenerateGeodatabaseParametersFromHandle(long handle) {
    CoreGenerateGeodatabaseParameters ret;
    if (handle != 0) {
      ret = new CoreGenerateGeodatabaseParameters();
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

  private static native long nativeGetInstanceId(long handle);

  private static native void nativeSetSyncModel(long handle, int arg1);

  private static native int nativeGetSyncModel(long handle);

  private static native void nativeSetUtilityNetworkSyncMode(long handle, int arg1);

  private static native int nativeGetUtilityNetworkSyncMode(long handle);

  private static native void nativeSetAttachmentSyncDirection(long handle, int arg1);

  private static native int nativeGetAttachmentSyncDirection(long handle);

  private static native void nativeSetReturnAttachments(long handle, boolean arg1);

  private static native boolean nativeGetReturnAttachments(long handle);

  private static native void nativeSetSyncAnnotations(long handle, boolean arg1);

  private static native boolean nativeGetSyncAnnotations(long handle);

  private static native void nativeSetSyncContingentValues(long handle, boolean arg1);

  private static native boolean nativeGetSyncContingentValues(long handle);

  private static native void nativeSetSyncDimensions(long handle, boolean arg1);

  private static native boolean nativeGetSyncDimensions(long handle);

  private static native void nativeSetExtent(long handle, long arg1);

  private static native long nativeGetExtent(long handle);

  private static native void nativeSetLayerOptions(long handle, long arg1);

  private static native long nativeGetLayerOptions(long handle);

  private static native void nativeSetOutSpatialReference(long handle, long arg1);

  private static native long nativeGetOutSpatialReference(long handle);

  private static native long nativeClone(long handle);

  public static native void nativeDestroy(long handle);

  private static native long nativeCreate();

  /**
   * Allocates a native parameters object that this wrapper owns.
   */
  public CoreGenerateGeodatabaseParameters() {
//@cond INTERNAL
    mHandle = nativeCreate();
//@endcond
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

  public Long getInstanceId() {
    // NOT SYNCHRONIZED ON PURPOSE
    // It's ok to attempt to load the value of mInstanceId twice or more in certain timing
    // scenarios.

    if (mInstanceId == null) {
        mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }

    return mInstanceId;
  }

  /**
   * Enum setters send getValue(), so a null argument throws NullPointerException before any native
   * call; the getter maps the returned int back through fromValue.
   */
  public void setSyncModel(CoreSyncModel syncModel) {
    nativeSetSyncModel(getHandle(), syncModel.getValue());
  }

  public CoreSyncModel getSyncModel() {
    return CoreSyncModel.fromValue(nativeGetSyncModel(getHandle()));
  }

  public void setUtilityNetworkSyncMode(CoreUtilityNetworkSyncMode utilityNetworkSyncMode) {
    nativeSetUtilityNetworkSyncMode(getHandle(), utilityNetworkSyncMode.getValue());
  }

  public CoreUtilityNetworkSyncMode getUtilityNetworkSyncMode() {
    return CoreUtilityNetworkSyncMode.fromValue(nativeGetUtilityNetworkSyncMode(getHandle()));
  }

  public void setAttachmentSyncDirection(CoreAttachmentSyncDirection attachmentSyncDirection) {
    nativeSetAttachmentSyncDirection(getHandle(), attachmentSyncDirection.getValue());
  }

  public CoreAttachmentSyncDirection getAttachmentSyncDirection() {
    return CoreAttachmentSyncDirection.fromValue(nativeGetAttachmentSyncDirection(getHandle()));
  }

  public void setReturnAttachments(boolean returnAttachments) {
    nativeSetReturnAttachments(getHandle(), returnAttachments);
  }

  public boolean getReturnAttachments() {
    return nativeGetReturnAttachments(getHandle());
  }

  public void setSyncAnnotations(boolean syncAnnotations) {
    nativeSetSyncAnnotations(getHandle(), syncAnnotations);
  }

  public boolean getSyncAnnotations() {
    return nativeGetSyncAnnotations(getHandle());
  }

  public void setSyncContingentValues(boolean syncContingentValues) {
    nativeSetSyncContingentValues(getHandle(), syncContingentValues);
  }

  public boolean getSyncContingentValues() {
    return nativeGetSyncContingentValues(getHandle());
  }

  public void setSyncDimensions(boolean syncDimensions) {
    nativeSetSyncDimensions(getHandle(), syncDimensions);
  }

  public boolean getSyncDimensions() {
    return nativeGetSyncDimensions(getHandle());
  }

  /**
   * Wrapper setters send the argument's handle, and null is sent as handle zero.
   */
  public void setExtent(CoreGeometry extent) {
    nativeSetExtent(getHandle(), extent != null ? extent.getHandle() : 0);
  }

  /**
   * Each getter wraps the handle native code returns; no wrapper is cached on this object.
   */
  public CoreGeometry getExtent() {
    return CoreGeometry.createFromHandle(nativeGetExtent(getHandle()));
  }

  public void setLayerOptions(CoreVector layerOptions) {
    nativeSetLayerOptions(getHandle(), layerOptions != null ? layerOptions.getHandle() : 0);
  }

  public CoreVector getLayerOptions() {
    return CoreVector.createCoreVectorFromHandle(nativeGetLayerOptions(getHandle()));
  }

  public void setOutSpatialReference(CoreSpatialReference outSpatialReference) {
    nativeSetOutSpatialReference(getHandle(), outSpatialReference != null ? outSpatialReference.getHandle() : 0);
  }

  public CoreSpatialReference getOutSpatialReference() {
    return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetOutSpatialReference(getHandle()));
  }

  /**
   * Wraps the handle from nativeClone in a new wrapper that is disposed independently of this one;
   * a zero handle gives null. super.clone is never called, so Cloneable is not needed.
   */
  public CoreGenerateGeodatabaseParameters clone() {
    return CoreGenerateGeodatabaseParameters.createCoreGenerateGeodatabaseParametersFromHandle(nativeClone(getHandle()));
  }

  /**
   * Exceptions from disposal are printed rather than thrown so super.finalize always runs;
   * disposeInner does nothing if dispose already ran.
   */
  @Override
  public void finalize() throws Throwable {
    try {
      disposeInner();
    }
    catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreGenerateGeodatabaseParameters.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }

  /**
   * The compare-and-set lets teardown happen once across dispose, close and the finalizer;
   * afterwards mHandle is zero, so any later getter or setter passes zero to native code.
   */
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
