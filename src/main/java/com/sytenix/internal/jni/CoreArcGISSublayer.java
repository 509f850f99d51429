/*
 * Wraps one native sublayer object behind a long handle, forwarding each getter and setter to a
 * static native method and converting the results: handles become wrapper objects through
 * create...FromHandle factories, UTF-8 byte arrays become Strings, and ints become enums.
 * createFromHandle reads the native object type and passes the handle to the matching subclass
 * factory, so callers get a typed wrapper. Four event kinds are registered natively with this
 * wrapper as the target, while their listeners are held weakly and reached from the on* methods.
 * Disposal through dispose, close or finalize unregisters every callback, then destroys the
 * handle, and runs only once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper over a native arc gis sublayer. The wrapper owns its handle and releases it once,
 * on dispose, close or finalize.
 */
public class CoreArcGISSublayer implements Closeable, CoreLayerContent, CoreInstanceId, CoreLoadable, CorePopupSource {

  static {
    // Class initialization happens before the first constructor or static method of this class
    // runs, so ArcGISEnvironment.initialize() has completed before any native method here is
    // called.
    ArcGISEnvironment.initialize();
  }

  /**
   * Address of the owned native object; zero means none, either before a handle is adopted or
   * after disposal. Protected so subclasses can assign it.
   */
  protected long mHandle;

  /**
   * Flipped once by disposeInner; compareAndSet lets only one caller release the handle, even if
   * dispose and the finalizer race.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Held weakly, so this wrapper does not keep the listener alive; the caller must hold its own
   * reference, or events stop reaching the listener once it is collected.
   */
  private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

  /**
   * Token returned by nativeSetDoneLoadingCallback and needed to unregister; zero means nothing is
   * registered. The three listener/token pairs below follow the same rule.
   */
  private long mDoneLoadingCallbackHandle;

  private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;

  private long mLoadStatusChangedCallbackHandle;

  private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

  private long mRequestRequiredCallbackHandle;

  private WeakReference<CoreSubLayerContentChangedCallbackListener> mSubLayerContentChangedCallbackListener;

  private long mSubLayerContentChangedCallbackHandle;

  /**
   * Leaves mHandle at zero; the factory below uses it before adopting a handle.
   */
  public CoreArcGISSublayer() {
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreArcGISSublayer createCoreArcGISSublayerFromHandle(long handle) {
    CoreArcGISSublayer result = null;
    if (handle != 0) {
      result = new CoreArcGISSublayer();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }
      // From here on, disposing this wrapper destroys the adopted handle, so the caller must not
      // release it separately.
      result.mHandle = handle;
    }
    return result;
  }

  /**
   * Wraps a handle as the subclass matching its native object type. A zero handle yields null;
   * a type without a case throws UnsupportedOperationException.
   */
  public static CoreArcGISSublayer createFromHandle(long handle) {
    if (handle == 0) {
      return null;
    }
    // fromValue throws UnsupportedOperationException for an int outside the enum, and UNKNOWN (-1)
    // falls to the default branch. Example: a native type of 2 maps to SUBTYPESUBLAYER and yields
    // a CoreSubtypeSublayer wrapper. The base class itself is never returned here.
    CoreArcGISSublayerType type = CoreArcGISSublayerType.fromValue(nativeGetObjectType(handle));
    switch (type) {
      case ARCGISMAPIMAGESUBLAYER:
        return CoreArcGISMapImageSublayer.createCoreArcGISMapImageSublayerFromHandle(handle);
      case ARCGISTILEDSUBLAYER:
        return CoreArcGISTiledSublayer.createCoreArcGISTiledSublayerFromHandle(handle);
      case SUBTYPESUBLAYER:
        return CoreSubtypeSublayer.createCoreSubtypeSublayerFromHandle(handle);
      default:
        throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + type.toString());
    }
  }

  public long getHandle() {
    return mHandle;
  }

  /**
   * Volatile, so an id cached by one thread is seen by others; two threads making the first call
   * may both query native code before either stores the value.
   */
  private volatile Long mInstanceId;

  @Override
  public Long getInstanceId() {
    // Cached on first use; the native id does not change for the life of the object.
    if (mInstanceId == null) {
      mInstanceId = nativeGetInstanceId(getHandle());
    }
    return mInstanceId;
  }

  @Override
  public void cancelLoad() {
    nativeCancelLoad(getHandle());
  }

  /**
   * Goes through createFromHandle, so the copy is typed by its native object type and may be a
   * subclass; a zero handle from nativeClone yields null.
   */
  public CoreArcGISSublayer clone() {
    return CoreArcGISSublayer.createFromHandle(nativeClone(getHandle()));
  }

  @Override
  public CoreTask fetchLegendInfos() {
    return CoreTask.createCoreTaskFromHandle(nativeFetchLegendInfos(getHandle()));
  }

  @Override
  public boolean getCanChangeVisibility() {
    return nativeGetCanChangeVisibility(getHandle());
  }

  public String getDefinitionExpression() {
    // Native code returns UTF-8 bytes; a null array becomes a null String, not an empty one.
    // getName decodes the same way.
    byte[] bytes = nativeGetDefinitionExpression(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public long getId() {
    return nativeGetId(getHandle());
  }

  @Override
  public boolean getIsPopupEnabled() {
    return nativeGetIsPopupEnabled(getHandle());
  }

  @Override
  public boolean getIsVisible() {
    return nativeGetIsVisible(getHandle());
  }

  public boolean getLabelsEnabled() {
    return nativeGetLabelsEnabled(getHandle());
  }

  @Override
  public CoreError getLoadError() {
    return CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle()));
  }

  @Override
  public CoreLoadStatus getLoadStatus() {
    return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
  }

  public CoreArcGISMapServiceSublayerInfo getMapServiceSublayerInfo() {
    return CoreArcGISMapServiceSublayerInfo.createCoreArcGISMapServiceSublayerInfoFromHandle(nativeGetMapServiceSublayerInfo(getHandle()));
  }

  public double getMaxScale() {
    return nativeGetMaxScale(getHandle());
  }

  public double getMinScale() {
    return nativeGetMinScale(getHandle());
  }

  @Override
  public String getName() {
    byte[] bytes = nativeGetName(getHandle());
    return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
  }

  public CoreArcGISSublayerType getObjectType() {
    return CoreArcGISSublayerType.fromValue(nativeGetObjectType(getHandle()));
  }

  public float getOpacity() {
    return nativeGetOpacity(getHandle());
  }

  @Override
  public CorePopupDefinition getPopupDefinition() {
    return CorePopupDefinition.createCorePopupDefinitionFromHandle(nativeGetPopupDefinition(getHandle()));
  }

  public CoreRenderer getRenderer() {
    return CoreRenderer.createFromHandle(nativeGetRenderer(getHandle()));
  }

  public boolean getScaleSymbols() {
    return nativeGetScaleSymbols(getHandle());
  }

  @Override
  public boolean getShowInLegend() {
    return nativeGetShowInLegend(getHandle());
  }

  @Override
  public CoreArrayObservable getSubLayerContents() {
    return CoreArrayObservable.createCoreArrayObservableFromHandle(nativeGetSubLayerContents(getHandle()));
  }

  public CoreVector getSublayers() {
    return CoreVector.createCoreVectorFromHandle(nativeGetSublayers(getHandle()));
  }

  @Override
  public boolean isVisibleAtScale(double scale) {
    return nativeIsVisibleAtScale(getHandle(), scale);
  }

  @Override
  public void load() {
    nativeLoad(getHandle());
  }

  @Override
  public void retryLoad() {
    nativeRetryLoad(getHandle());
  }

  @Override
  public void setIsPopupEnabled(boolean isPopupEnabled) {
    nativeSetIsPopupEnabled(getHandle(), isPopupEnabled);
  }

  @Override
  public void setIsVisible(boolean visible) {
    nativeSetIsVisible(getHandle(), visible);
  }

  @Override
  public void setPopupDefinition(CorePopupDefinition popupDefinition) {
    // A null definition is passed to native code as handle 0.
    nativeSetPopupDefinition(getHandle(), popupDefinition != null ? popupDefinition.getHandle() : 0);
  }

  @Override
  public void setShowInLegend(boolean show) {
    nativeSetShowInLegend(getHandle(), show);
  }

  private void disposeDoneLoadingCallback() {
    // Acts only when a registration exists, so repeated calls, or calls on a wrapper that never
    // registered, do nothing.
    if (mDoneLoadingCallbackHandle != 0) {
      // Uses mHandle directly, so it must run before disposeInner zeroes the handle.
      nativeDestroyArcGISSublayerDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
      mDoneLoadingCallbackHandle = 0;
      mDoneLoadingCallbackListener = null;
    }
  }

  /**
   * Wraps the incoming error handle and passes it to the listener, which then becomes responsible
   * for it; the wrapped error may be null.
   */
  public void onDoneLoading(long error) {
    CoreError currentError = CoreError.createCoreErrorFromHandle(error);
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
    // Any earlier registration is removed first, so there is at most one native registration per
    // event; passing null only unregisters.
    disposeDoneLoadingCallback();
    if (callbackListener != null) {
      mDoneLoadingCallbackListener = new WeakReference<>(callbackListener);
      // Native code receives this wrapper, not the listener; the returned token is stored for
      // later unregistration.
      mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
    }
  }

  private void disposeLoadStatusChangedCallback() {
    if (mLoadStatusChangedCallbackHandle != 0) {
      nativeDestroyArcGISSublayerLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
      mLoadStatusChangedCallbackHandle = 0;
      mLoadStatusChangedCallbackListener = null;
    }
  }

  /**
   * Converts the raw int with CoreLoadStatus.fromValue before passing it on; with no live listener
   * the event is dropped.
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
      nativeDestroyArcGISSublayerRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
      mRequestRequiredCallbackHandle = 0;
      mRequestRequiredCallbackListener = null;
    }
  }

  /**
   * Same hand-off as onDoneLoading, but the request is wrapped through the dispatching
   * CoreRequest.createFromHandle.
   */
  public void onRequestRequired(long request) {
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

  private void disposeSubLayerContentChangedCallback() {
    if (mSubLayerContentChangedCallbackHandle != 0) {
      nativeDestroyArcGISSublayerSubLayerContentChangedCallback(mHandle, mSubLayerContentChangedCallbackHandle);
      mSubLayerContentChangedCallbackHandle = 0;
      mSubLayerContentChangedCallbackListener = null;
    }
  }

  /**
   * Carries no payload, so a missing or collected listener simply drops the event.
   */
  public void onSubLayerContentChanged() {
    CoreSubLayerContentChangedCallbackListener listener = mSubLayerContentChangedCallbackListener != null ? mSubLayerContentChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.subLayerContentChanged();
    }
  }

  @Override
  public void setSubLayerContentChangedCallback(CoreSubLayerContentChangedCallbackListener callbackListener) {
    disposeSubLayerContentChangedCallback();
    if (callbackListener != null) {
      mSubLayerContentChangedCallbackListener = new WeakReference<>(callbackListener);
      mSubLayerContentChangedCallbackHandle = nativeSetSubLayerContentChangedCallback(mHandle, this);
    }
  }

  /**
   * Each step does nothing when its token is already zero.
   */
  private void disposeCallbacks() {
    disposeDoneLoadingCallback();
    disposeLoadStatusChangedCallback();
    disposeRequestRequiredCallback();
    disposeSubLayerContentChangedCallback();
  }

  @Override
  public void close() {
    // Lets the wrapper be used in try-with-resources.
    dispose();
  }

  public void dispose() {
    disposeInner();
  }

  private void disposeInner() {
    // Only the first of dispose, close or finalize releases the native object.
    if (mDisposed.compareAndSet(false, true)) {
      // Callbacks first: unregistering them needs the live handle.
      disposeCallbacks();
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // After this, getHandle returns 0, so any later forwarding call passes 0 to native code.
      mHandle = 0;
    }
  }

  @Override
  public void finalize() throws Throwable {
    // Exceptions from disposal are printed rather than rethrown, and super.finalize runs in every
    // case.
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreArcGISSublayer.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Every native method here takes the handle first. Those returning long give back a native
   * handle that the methods above wrap, except nativeGetId, nativeGetInstanceId and the
   * nativeSet*Callback tokens; byte[] results are UTF-8 text.
   */
  private static native void nativeCancelLoad(long handle);
  private static native long nativeClone(long handle);
  public static native void nativeDestroy(long handle);
  private static native void nativeDestroyArcGISSublayerDoneLoadingCallback(long handle, long callbackHandle);
  private static native void nativeDestroyArcGISSublayerLoadStatusChangedCallback(long handle, long callbackHandle);
  private static native void nativeDestroyArcGISSublayerRequestRequiredCallback(long handle, long callbackHandle);
  private static native void nativeDestroyArcGISSublayerSubLayerContentChangedCallback(long handle, long callbackHandle);
  private static native long nativeFetchLegendInfos(long handle);
  private static native boolean nativeGetCanChangeVisibility(long handle);
  private static native byte[] nativeGetDefinitionExpression(long handle);
  private static native long nativeGetId(long handle);
  private static native long nativeGetInstanceId(long handle);
  private static native boolean nativeGetIsPopupEnabled(long handle);
  private static native boolean nativeGetIsVisible(long handle);
  private static native boolean nativeGetLabelsEnabled(long handle);
  private static native long nativeGetLoadError(long handle);
  private static native int nativeGetLoadStatus(long handle);
  private static native long nativeGetMapServiceSublayerInfo(long handle);
  private static native double nativeGetMaxScale(long handle);
  private static native double nativeGetMinScale(long handle);
  private static native byte[] nativeGetName(long handle);
  private static native int nativeGetObjectType(long handle);
  private static native float nativeGetOpacity(long handle);
  private static native long nativeGetPopupDefinition(long handle);
  private static native long nativeGetRenderer(long handle);
  private static native boolean nativeGetScaleSymbols(long handle);
  private static native boolean nativeGetShowInLegend(long handle);
  private static native long nativeGetSubLayerContents(long handle);
  private static native long nativeGetSublayers(long handle);
  private static native boolean nativeIsVisibleAtScale(long handle, double scale);
  private static native void nativeLoad(long handle);
  private static native void nativeRetryLoad(long handle);
  private static native long nativeSetDoneLoadingCallback(long handle, Object callback);
  private static native void nativeSetIsPopupEnabled(long handle, boolean isPopupEnabled);
  private static native void nativeSetIsVisible(long handle, boolean visible);
  private static native long nativeSetLoadStatusChangedCallback(long handle, Object callback);
  private static native void nativeSetPopupDefinition(long handle, long popupDefinition);
  private static native long nativeSetRequestRequiredCallback(long handle, Object callback);
  private static native void nativeSetShowInLegend(long handle, boolean show);
  private static native long nativeSetSubLayerContentChangedCallback(long handle, Object callback);
}
