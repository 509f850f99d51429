/*
 * Wraps a native asset group handle and exposes its numeric code, its name and the asset types it
 * contains, each fetched by passing the handle to a static native method. Asset types come back
 * either one at a time by code, as an owned CoreUtilityAssetType wrapper, or all together as a
 * CoreArray. The handle is released at most once through disposeInner, whichever of dispose, close
 * or the finalizer runs first.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityAssetGroup implements Closeable, CoreInstanceId {

  protected long mHandle;

  private final AtomicBoolean mDisposed = new AtomicBoolean();

  static {
    ArcGISEnvironment.initialize();
  }

  /**
   * Instance id cached lazily by getInstanceId.
   */
  private volatile Long mInstanceId;

  /**
   * A zero handle yields null; otherwise the new wrapper takes ownership of the handle. With no
   * declared constructor, mHandle starts at 0, so the destroy branch below is never taken here.
   */
  public static CoreUtilityAssetGroup createCoreUtilityAssetGroupFromHandle(long handle) {
    CoreUtilityAssetGroup result = null;
    if (handle != 0) {
      result = new CoreUtilityAssetGroup();

      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }

      result.mHandle = handle;
    }
    return result;
  }

  private void disposeInner() {
    if (!mDisposed.getAndSet(true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  @Override
  public void finalize() throws Throwable {
    try {
      disposeInner();
    }
    catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreUtilityAssetGroup.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }

  public static native void nativeDestroy(long handle);

  @Override
  public void close() {
    dispose();
  }

  public void dispose() {
    disposeInner();
  }

  /**
   * Get the asset type associated with this asset group.
   */
  public CoreUtilityAssetType getAssetType(String assetTypeCode) {
    // Returns null when native code gives handle 0 for the code. Otherwise the caller owns the
    // returned wrapper and should close it.
    return CoreUtilityAssetType.createCoreUtilityAssetTypeFromHandle(nativeGetAssetType(getHandle(), assetTypeCode));
  }

  /**
   * Get the asset types associated with this asset group.
   */
  public CoreArray getAssetTypes() {
    return CoreArray.createFromHandle(nativeGetAssetTypes(getHandle()));
  }

  /**
   * The numeric id of the asset group.
   */
  public int getCode() {
    return nativeGetCode(getHandle());
  }

  public long getHandle() { return mHandle; }

  @Override
  public Long getInstanceId() {
    // The check and the store are not atomic, so concurrent first calls may each query native
    // code.
    if (mInstanceId == null) {
      mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }
    return mInstanceId;
  }

  /**
   * The name of the asset group.
   */
  public String getName() {
    String result = null;
    // Decodes UTF-8 bytes from native code, and a null array stays null.
    byte[] object = nativeGetName(getHandle());
    if (object != null) {
      result = new String(object, StandardCharsets.UTF_8);
    }
    return result;
  }

  private static native long nativeGetAssetType(long handle, String assetTypeCode);

  private static native long nativeGetAssetTypes(long handle);

  private static native int nativeGetCode(long handle);

  private static native long nativeGetInstanceId(long handle);

  private static native byte[] nativeGetName(long handle);
}
