/*
 * Wraps a native portal item handle and exposes its properties, its load lifecycle and three
 * native callbacks. Each getter passes the handle to a static native method, then either decodes
 * the returned bytes as UTF-8 text, maps an int to an enum, or wraps a returned handle through
 * that type's factory. Each callback kind keeps two things: a weak reference to the Java listener,
 * and a registration handle returned by native code. Native code calls the public on-methods of
 * this object, and those forward to the listener if it is still reachable. Dispose and finalize
 * unregister all three callbacks before the superclass releases the item.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

/**
 * Java wrapper over a native portal item, a kind of item.
 */
public class CorePortalItem extends CoreItem implements CoreJSONSerializable, CoreLoadable {

  /**
   * Held weakly, so registering a listener does not keep it alive; once it has been collected,
   * done-loading events reach no listener and their error objects are released here.
   */
  private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

  /**
   * Registration handle from nativeSetDoneLoadingCallback; zero means nothing is registered. The
   * matching load-status and request-required fields below follow the same rule.
   */
  private long mDoneLoadingCallbackHandle;

  private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;

  private long mLoadStatusChangedCallbackHandle;

  private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

  private long mRequestRequiredCallbackHandle;

  public CorePortalItem() {
  }

  public CorePortalItem(CorePortal portal, String itemId) {
    // A null portal is passed to native code as a zero handle; itemId is passed through unchanged.
    mHandle = nativeCreateWithPortal(portal != null ? portal.getHandle() : 0, itemId);
  }

  public CorePortalItem(String json, CorePortal portal) {
    mHandle = nativeCreateWithJson(json, portal != null ? portal.getHandle() : 0);
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CorePortalItem createCorePortalItemFromHandle(long handle) {
    CorePortalItem result = null;
    if (handle != 0) {
      result = new CorePortalItem();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreItem.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  @Override
  public void cancelLoad() {
    nativeCancelLoad(getHandle());
  }

  public CorePortalAccess getAccess() {
    // The native int is turned into the enum by CorePortalAccess.fromValue.
    return CorePortalAccess.fromValue(nativeGetAccess(getHandle()));
  }

  public String getFolderId() {
    // Native code returns UTF-8 bytes; a null array becomes a null string instead of throwing.
    byte[] bytes = nativeGetFolderId(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  @Override
  public CoreError getLoadError() {
    return CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle()));
  }

  @Override
  public CoreLoadStatus getLoadStatus() {
    return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
  }

  public String getOwner() {
    byte[] bytes = nativeGetOwner(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public CorePortal getPortal() {
    return CorePortal.createCorePortalFromHandle(nativeGetPortal(getHandle()));
  }

  public String getTypeName() {
    byte[] bytes = nativeGetTypeName(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  @Override
  public CoreDictionary getUnknownJSON() {
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(getHandle()));
  }

  @Override
  public CoreDictionary getUnsupportedJSON() {
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(getHandle()));
  }

  @Override
  public void load() {
    nativeLoad(getHandle());
  }

  @Override
  public void retryLoad() {
    nativeRetryLoad(getHandle());
  }

  public void setAccess(CorePortalAccess access) {
    // access must not be null, because getValue() is called on it before the native call.
    nativeSetAccess(getHandle(), access.getValue());
  }

  @Override
  public String toJSON() {
    byte[] bytes = nativeToJSON(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  private void disposeDoneLoadingCallback() {
    // The zero check makes repeated calls harmless: after the first call the handle is zero and
    // the listener is cleared. This matters because dispose and finalize can both reach here.
    if (mDoneLoadingCallbackHandle != 0) {
      // Unregistering needs both the item handle and the registration handle, so it must run
      // before the item handle is released.
      nativeDestroyPortalItemDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  /**
   * Called from native code with a raw error handle. The wrapped error goes to the listener, which
   * then owns it; otherwise it is disposed so the native error is not leaked.
   */
  public void onDoneLoading(long error) {
    CoreError currentError = CoreError.createCoreErrorFromHandle(error);
    // The weak reference may already have been cleared by the garbage collector, and in that case
    // the event is dropped.
    CoreDoneLoadingCallbackListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
    if (listener != null) {
      listener.doneLoading(currentError);
    } else if (currentError != null) {
      // Nobody took the object, so it is released here.
      currentError.dispose();
    }
  }

  @Override
  public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener callbackListener) {
    // Any earlier registration is removed first, so each callback kind has at most one native
    // registration. Passing null only removes the current one.
    disposeDoneLoadingCallback();
    if (callbackListener != null) {
      mDoneLoadingCallbackListener = new WeakReference<>(callbackListener);
      // This object, not the listener, is handed to native code; native events come back through
      // onDoneLoading, which looks up the weak listener.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
    }
  }

  private void disposeLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyPortalItemLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  /**
   * Only an int arrives here, so unlike the other two handlers there is nothing to release when no
   * listener is present.
   */
  public void onLoadStatusChanged(int loadStatus) {
    CoreLoadStatusChangedCallbackListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.loadStatusChanged(CoreLoadStatus.fromValue(loadStatus));
    }
  }

  @Override
  public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener callbackListener) {
    disposeLoadStatusChangedCallback();
    if (callbackListener != null) {
      mLoadStatusChangedCallbackListener = new WeakReference<>(callbackListener);
      mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
    }
  }

  private void disposeRequestRequiredCallback() {
    if (mRequestRequiredCallbackHandle != 0) {
      nativeDestroyPortalItemRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  public void onRequestRequired(long request) {
    // The raw request handle is wrapped before the listener lookup, so it can be disposed if no
    // listener takes it.
    CoreRequest currentRequest = CoreRequest.createFromHandle(request);
    CoreRequestRequiredCallbackListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
    if (listener != null) {
      listener.requestRequired(currentRequest);
    } else if (currentRequest != null) {
      // Nobody took the object, so it is released here.
      currentRequest.dispose();
    }
  }

  @Override
  public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener callbackListener) {
    disposeRequestRequiredCallback();
    if (callbackListener != null) {
      mRequestRequiredCallbackListener = new WeakReference<>(callbackListener);
      mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
    }
  }

  /**
   * The three removals are independent; each one resets only its own handle and listener.
   */
  private void disposeCallbacks() {
    disposeDoneLoadingCallback();
    disposeLoadStatusChangedCallback();
    disposeRequestRequiredCallback();
  }

  @Override
  public void dispose() {
    // The callbacks are unregistered while the handle is still live.
    disposeCallbacks();
    // Runs after the callbacks are gone, so native code cannot call into this object once its
    // handle is released.
    super.dispose();
  }

  @Override
  public void finalize() throws Throwable {
    try {
      // Repeats the dispose-time cleanup. The finally block makes super.finalize run even if
      // unregistering throws.
      disposeCallbacks();
    } finally {
      super.finalize();
    }
  }

  /**
   * Every native method is static and takes the handle explicitly, so the object itself is never
   * passed except as a callback target.
   */
  private static native void nativeCancelLoad(long handle);
  private static native long nativeCreateWithJson(String json, long portal);
  private static native long nativeCreateWithPortal(long portal, String itemId);
  private static native void nativeDestroyPortalItemDoneLoadingCallback(long handle, long callbackHandle);
  private static native void nativeDestroyPortalItemLoadStatusChangedCallback(long handle, long callbackHandle);
  private static native void nativeDestroyPortalItemRequestRequiredCallback(long handle, long callbackHandle);
  private static native int nativeGetAccess(long handle);
  private static native byte[] nativeGetFolderId(long handle);
  private static native long nativeGetLoadError(long handle);
  private static native int nativeGetLoadStatus(long handle);
  private static native byte[] nativeGetOwner(long handle);
  private static native long nativeGetPortal(long handle);
  private static native byte[] nativeGetTypeName(long handle);
  private static native long nativeGetUnknownJSON(long handle);
  private static native long nativeGetUnsupportedJSON(long handle);
  private static native void nativeLoad(long handle);
  private static native void nativeRetryLoad(long handle);
  private static native void nativeSetAccess(long handle, int access);
  private static native long nativeSetDoneLoadingCallback(long handle, Object callback);
  private static native long nativeSetLoadStatusChangedCallback(long handle, Object callback);
  private static native long nativeSetRequestRequiredCallback(long handle, Object callback);
  private static native byte[] nativeToJSON(long handle);
}
