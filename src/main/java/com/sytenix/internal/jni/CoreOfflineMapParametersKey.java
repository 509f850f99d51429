/*
 * Wraps a native key object built from a layer, a service feature table or a utility network. The
 * key reports a service URL and a type, and the type is mapped from a native int through
 * CoreOfflineMapParametersType. Comparison, hashing and cloning are all done by native code on the
 * handles. The instance id is cached after it is first fetched, and release follows the same
 * single guarded path as the other wrappers.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOfflineMapParametersKey implements Closeable, CoreInstanceId {

  static {
    ArcGISEnvironment.initialize();
  }

  public static native void nativeDestroy(long handle);

  protected long mHandle;
  /**
   * Null until the first getInstanceId call. It is volatile so that a value cached by one thread
   * is visible to others.
   */
  private volatile Long mInstanceId;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  private static native long nativeClone(long handle);

  private static native long nativeCreateWithLayer(long layer);

  private static native long nativeCreateWithTable(long featurelayerservicefeaturetable);

  private static native long nativeCreateWithUtilityNetwork(long utilitynetwork);

  private static native boolean nativeEquals(long handle, long key);

  private static native long nativeGetInstanceId(long handle);

  private static native byte[] nativeGetServiceURL(long handle);

  private static native int nativeGetType(long handle);

  private static native long nativeHash(long handle);

  public static CoreOfflineMapParametersKey createCoreOfflineMapParametersKeyFromHandle(
      long handle) {
    CoreOfflineMapParametersKey instance = null;
    if (handle != 0) {
      instance = new CoreOfflineMapParametersKey();
      if (instance.mHandle != 0) {
        nativeDestroy(instance.mHandle);
      }
      instance.mHandle = handle;
    }
    return instance;
  }

  public CoreOfflineMapParametersKey() {
  }

  public CoreOfflineMapParametersKey(CoreLayer layer) {
    // A null argument is passed as handle 0; the table and utility-network constructors follow the
    // same rule.
    mHandle = nativeCreateWithLayer(layer != null ? layer.getHandle() : 0);
  }

  public CoreOfflineMapParametersKey(CoreServiceFeatureTable serviceFeatureTable) {
    mHandle = nativeCreateWithTable(serviceFeatureTable != null ?
        serviceFeatureTable.getHandle() :
        0);
  }

  public CoreOfflineMapParametersKey(CoreUtilityNetwork utilityNetwork) {
    mHandle = nativeCreateWithUtilityNetwork(utilityNetwork != null ?
        utilityNetwork.getHandle() :
        0);
  }

  private void disposeInner() {
    if (mDisposed.compareAndSet(false, true)) {
      if (!(getHandle() == 0)) {
        nativeDestroy(getHandle());
      }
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

  public boolean equals(CoreOfflineMapParametersKey other) {
    // This is an overload taking this type, not an override of equals(Object). It is therefore
    // chosen only when the argument's static type is this class, and a null other is sent as
    // handle 0.
    return nativeEquals(getHandle(), other != null ? other.getHandle() : 0);
  }

  @Override
  @SuppressWarnings("deprecation")
  public void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println(
          "Error - exception thrown in finalizer of CoreOfflineMapParametersKey.\n" +
          e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public long getHandle() {
    return mHandle;
  }

  @Override
  public Long getInstanceId() {
    if (mInstanceId == null) {
      mInstanceId = Long.valueOf(nativeGetInstanceId(getHandle()));
    }
    return mInstanceId;
  }

  public String getServiceURL() {
    byte[] data = nativeGetServiceURL(getHandle());
    return data != null ? new String(
        data,
        StandardCharsets.UTF_8) : null;
  }

  public CoreOfflineMapParametersType getType() {
    return CoreOfflineMapParametersType.fromValue(nativeGetType(getHandle()));
  }

  public long hash() {
    return nativeHash(getHandle());
  }

  @Override
  public CoreOfflineMapParametersKey clone() {
    // The copy owns its own handle from nativeClone and must be disposed separately. A zero handle
    // from native code yields null.
    return CoreOfflineMapParametersKey.createCoreOfflineMapParametersKeyFromHandle(nativeClone(getHandle()));
  }
}
