/*
 * Extends the image adjustment layer with a tiled layer built from tile info and a full extent,
 * whose tile data the caller supplies. Two native registrations, tile-request and
 * cancel-tile-request, each deliver a CoreTileKey to a weakly held CoreTileCallbackListener
 * through onTileRequest and onCancelTileRequest. Tile content is passed back in with setTile,
 * setTileWithResponse or setNoDataTile. This class releases only the two registrations, and
 * dispose then hands over to the superclass for the layer handle.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreImageTiledLayer extends CoreImageAdjustmentLayer {

  /**
   * Guards only this class's callback release; the layer handle itself is left to the superclass.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  private long mCancelTileRequestCallbackHandle;
  private WeakReference<CoreTileCallbackListener> mCancelTileRequestCallbackListener;
  private long mTileRequestCallbackHandle;
  private WeakReference<CoreTileCallbackListener> mTileRequestCallbackListener;

  public CoreImageTiledLayer() {
  }

  public CoreImageTiledLayer(CoreTileInfo tileInfo, CoreEnvelope fullExtent) {
    mHandle = nativeCreateWithInfoFullExtent((tileInfo != null ? tileInfo.getHandle() : 0), (fullExtent != null ? fullExtent.getHandle() : 0));
  }

  /**
   * Returns null for 0. Any handle the superclass constructor stored is destroyed with
   * CoreLayer.nativeDestroy before the given one is adopted.
   */
  public static CoreImageTiledLayer createCoreImageTiledLayerFromHandle(long handle) {
    CoreImageTiledLayer returnValue = null;
    if (handle != 0) {
      returnValue = new CoreImageTiledLayer();

      if (returnValue.mHandle != 0) {
        CoreLayer.nativeDestroy(returnValue.mHandle);
      }

      returnValue.mHandle = handle;
    }

    return returnValue;
  }

  /**
   * Both registrations are destroyed with mHandle, so this must run while the handle is still
   * live, before super.dispose.
   */
  private void disposeCallbacks() {
    disposeCancelTileRequestCallback();

    disposeTileRequestCallback();
  }

  private void disposeCancelTileRequestCallback() {
    if (mCancelTileRequestCallbackHandle != 0) {
      nativeDestroyImageTiledLayerCancelTileRequestCallback(mHandle, mCancelTileRequestCallbackHandle);
      mCancelTileRequestCallbackHandle = 0;
      mCancelTileRequestCallbackListener = null;
    }
  }

  /**
   * Does not destroy mHandle. Because dispose calls super.dispose in a finally block, the
   * superclass cleanup runs even if a callback destroy throws.
   */
  private void disposeInner() {
    if (mDisposed.compareAndSet(false, true)) {
      disposeCallbacks();
    }
  }

  private void disposeTileRequestCallback() {
    if (mTileRequestCallbackHandle != 0) {
      nativeDestroyImageTiledLayerTileRequestCallback(mHandle, mTileRequestCallbackHandle);
      mTileRequestCallbackHandle = 0;
      mTileRequestCallbackListener = null;
    }
  }

  private static native long nativeCreateWithInfoFullExtent(long tileInfo, long fullExtent);

  private static native void nativeDestroyImageTiledLayerCancelTileRequestCallback(long handle, long callbackHandle);

  private static native void nativeDestroyImageTiledLayerTileRequestCallback(long handle, long callbackHandle);

  private static native int nativeGetNoDataTileBehavior(long handle);

  private static native long nativeGetTileInfo(long handle);

  private static native void nativeSetAttribution(long handle, String attribution);

  private static native long nativeSetCancelTileRequestCallback(long handle, Object listener);

  private static native void nativeSetNoDataTile(long handle, long tileKey);

  private static native void nativeSetNoDataTileBehavior(long handle, int noDataTileBehavior);

  private static native void nativeSetTile(long handle, long tileKey, byte[] data);

  private static native long nativeSetTileRequestCallback(long handle, Object listener);

  private static native void nativeSetTileWithResponse(long handle, long tileKey, Object response);

  @Override
  public void dispose() {
    try {
      this.disposeInner();
    } finally {
      super.dispose();
    }
  }

  @Override
  public void finalize() throws Throwable {
    try {
      this.disposeInner();
    } catch (java.lang.Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreImageTiledLayer.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public CoreNoDataTileBehavior getNoDataTileBehavior() {
    return CoreNoDataTileBehavior.fromValue(nativeGetNoDataTileBehavior(this.getHandle()));
  }

  public CoreTileInfo getTileInfo() {
    return CoreTileInfo.createCoreTileInfoFromHandle(nativeGetTileInfo(this.getHandle()));
  }

  /**
   * Uses the listener set through setCancelTileRequestCallback, kept apart from the tile-request
   * listener although both share a type. Without a live listener, the key is disposed here.
   */
  public void onCancelTileRequest(long tileKeyHandle) {
    CoreTileKey tileKey = CoreTileKey.createCoreTileKeyFromHandle(tileKeyHandle);
    CoreTileCallbackListener callbackListener = mCancelTileRequestCallbackListener != null ? mCancelTileRequestCallbackListener.get() : null;
    if (callbackListener != null) {
      callbackListener.tile(tileKey);
    } else if (tileKey != null) {
      tileKey.dispose();
    }
  }

  /**
   * If the listener was collected or never set, the key is disposed, since nothing else receives
   * it.
   */
  public void onTileRequest(long tileKeyHandle) {
    CoreTileKey tileKey = CoreTileKey.createCoreTileKeyFromHandle(tileKeyHandle);
    CoreTileCallbackListener callbackListener = mTileRequestCallbackListener != null ? mTileRequestCallbackListener.get() : null;
    if (callbackListener != null) {
      callbackListener.tile(tileKey);
    } else if (tileKey != null) {
      tileKey.dispose();
    }
  }

  public void setAttribution(String attribution) {
    nativeSetAttribution(this.getHandle(), attribution);
  }

  /**
   * Destroys any earlier cancel registration first, and null only clears it. Native code is given
   * this object, which forwards to the listener.
   */
  public void setCancelTileRequestCallback(CoreTileCallbackListener callback) {
    disposeCancelTileRequestCallback();

    if (callback != null) {
      mCancelTileRequestCallbackListener = new WeakReference<CoreTileCallbackListener>(callback);
      mCancelTileRequestCallbackHandle = nativeSetCancelTileRequestCallback(mHandle, this);
    }
  }

  public void setNoDataTile(CoreTileKey tileKey) {
    nativeSetNoDataTile(this.getHandle(), (tileKey != null ? tileKey.getHandle() : 0));
  }

  /**
   * Sends the enum's int value; a null argument throws NullPointerException before any native call
   * is made.
   */
  public void setNoDataTileBehavior(CoreNoDataTileBehavior noDataTileBehavior) {
    nativeSetNoDataTileBehavior(this.getHandle(), noDataTileBehavior.getValue());
  }

  /**
   * A null key is sent as handle 0, and the byte array is passed on as given.
   */
  public void setTile(CoreTileKey tileKey, byte[] data) {
    nativeSetTile(this.getHandle(), (tileKey != null ? tileKey.getHandle() : 0), data);
  }

  public void setTileRequestCallback(CoreTileCallbackListener callback) {
    disposeTileRequestCallback();

    if (callback != null) {
      mTileRequestCallbackListener = new WeakReference<CoreTileCallbackListener>(callback);
      mTileRequestCallbackHandle = nativeSetTileRequestCallback(mHandle, this);
    }
  }

  /**
   * Like setTile, but passes an arbitrary response object to native code in place of raw bytes.
   */
  public void setTileWithResponse(CoreTileKey tileKey, Object result) {
    nativeSetTileWithResponse(this.getHandle(), (tileKey != null ? tileKey.getHandle() : 0), result);
  }
}
