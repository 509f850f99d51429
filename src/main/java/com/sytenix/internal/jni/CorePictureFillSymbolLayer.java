/*
 * Wraps a native picture fill symbol layer, an image-based fill layer given by image or URI with
 * an optional tint color, behind a long handle whose every property and load call is forwarded to
 * a static native method. It registers the same three load callbacks as the picture fill symbol:
 * native code calls back into the on* methods, which resolve a weakly held listener and pass it
 * the wrapped error, status or request. Registration handles are kept so they can be destroyed on
 * replacement and, once only thanks to an atomic flag, on dispose or finalize.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CorePictureFillSymbolLayer extends CoreFillSymbolLayer implements CoreLoadable, CoreRemoteResource
{
  /**
   * Guards callback teardown so dispose and finalize together run it at most once.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Native registration for the done-loading callback; 0 means none is registered.
   */
  private long mDoneLoadingCallbackHandle;

  /**
   * Weak so the layer never keeps its listener alive; a collected listener simply stops receiving
   * callbacks.
   */
  private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

  private long mLoadStatusChangedCallbackHandle;

  private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;

  private long mRequestRequiredCallbackHandle;

  private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

  /**
   * Does nothing itself; only the factory below uses it, then sets the handle.
   */
  private CorePictureFillSymbolLayer()
  {
  }

  /**
   * A handle of 0 yields null; any other handle is adopted by a new wrapper.
   */
  public static CorePictureFillSymbolLayer createCorePictureFillSymbolLayerFromHandle(long nativeHandle)
  {
    CorePictureFillSymbolLayer pictureFillSymbolLayer = null;
    if (nativeHandle != 0L)
    {
      pictureFillSymbolLayer = new CorePictureFillSymbolLayer();

      // Release any native object already held before adopting the given handle.
      if (pictureFillSymbolLayer.mHandle != 0L)
      {
        CoreSymbolLayer.nativeDestroy(pictureFillSymbolLayer.mHandle);
      }
      pictureFillSymbolLayer.mHandle = nativeHandle;
    }
    return pictureFillSymbolLayer;
  }

  public CorePictureFillSymbolLayer(CoreImage image)
  {
    // A null image is passed to native code as handle 0.
    mHandle = nativeCreateWithImage(image != null ? image.getHandle() : 0L);
  }

  public CorePictureFillSymbolLayer(String uri)
  {
    mHandle = nativeCreateWithURI(uri);
  }

  @Override
  public void cancelLoad()
  {
    CorePictureFillSymbolLayer.nativeCancelLoad(getHandle());
  }

  private void disposeCallbacks()
  {
    disposeDoneLoadingCallback();
    disposeLoadStatusChangedCallback();
    disposeRequestRequiredCallback();
  }

  private void disposeDoneLoadingCallback()
  {
    if (mDoneLoadingCallbackHandle != 0L)
    {
      CorePictureFillSymbolLayer.nativeDestroyPictureFillSymbolLayerDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);

      // Zeroing the handle and dropping the listener make a repeat call a no-op.
      mDoneLoadingCallbackHandle = 0L;

      mDoneLoadingCallbackListener = null;
    }
  }

  @Override
  public void dispose()
  {
    try
  {
    // Callback registrations are destroyed while mHandle is still set, and the finally block still
    // runs super.dispose() if that throws.
    disposeInner();

    }
    finally
  {
    super.dispose();
    }
  }

  private void disposeInner()
  {
    // Only the first caller sees false and tears down the callbacks.
    if (mDisposed.compareAndSet(false, true))
    {
      disposeCallbacks();
      }
  }

  private void disposeLoadStatusChangedCallback()
  {
    if (mLoadStatusChangedCallbackHandle != 0L)
    {
      CorePictureFillSymbolLayer.nativeDestroyPictureFillSymbolLayerLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);

      mLoadStatusChangedCallbackHandle = 0L;

      mLoadStatusChangedCallbackListener = null;
    }
  }

  private void disposeRequestRequiredCallback()
  {
    if (mRequestRequiredCallbackHandle != 0L)
    {
      CorePictureFillSymbolLayer.nativeDestroyPictureFillSymbolLayerRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);

      mRequestRequiredCallbackHandle = 0L;

      mRequestRequiredCallbackListener = null;
    }
  }

  @Override
  public void finalize() throws Throwable
  {
    try
  {
    // Teardown exceptions are printed rather than thrown, and super.finalize() runs regardless.
    disposeInner();
    }
    catch (Exception exception)
  {
    System.err.println("Error - exception thrown in finalizer of CorePictureFillSymbolLayer.\n" + exception.getMessage());
    exception.printStackTrace();
    }
    finally
  {
    super.finalize();
            }
  }

  public CoreImage getImage()
  {
    return CoreImage.createCoreImageFromHandle(CorePictureFillSymbolLayer.nativeGetImage(getHandle()));
  }

  @Override
  public CoreError getLoadError()
  {
    return CoreError.createCoreErrorFromHandle(CorePictureFillSymbolLayer.nativeGetLoadError(getHandle()));
  }

  @Override
  public CoreLoadStatus getLoadStatus()
  {
    return CoreLoadStatus.fromValue(CorePictureFillSymbolLayer.nativeGetLoadStatus(getHandle()));
  }

  public CoreColor getTintColor()
  {
    // Native code returns a color handle, which is wrapped as a CoreColor.
    return CoreColor.createFromHandle(CorePictureFillSymbolLayer.nativeGetTintColor(getHandle()));
  }

  public String getURI()
  {
    byte[] uri = CorePictureFillSymbolLayer.nativeGetURI(getHandle());
    // The URI comes back as UTF-8 bytes; a null array gives a null string.
    return (uri != null) ? new String(uri, StandardCharsets.UTF_8) : null;
  }

  @Override
  public void load()
  {
    CorePictureFillSymbolLayer.nativeLoad(getHandle());
  }

  public void onDoneLoading(long inError)
  {
    CoreError error = CoreError.createCoreErrorFromHandle(inError);
    CoreDoneLoadingCallbackListener listener = (mDoneLoadingCallbackListener != null) ? mDoneLoadingCallbackListener.get() : null;
    // A live listener receives the error; otherwise the error is disposed here since nothing else
    // was given it.
    if (listener != null)
    {
      listener.doneLoading(error);
    }
    else if (error != null)
    {
      error.dispose();
                }
            }

  public void onLoadStatusChanged(int inStatus)
  {
    CoreLoadStatusChangedCallbackListener listener = (mLoadStatusChangedCallbackListener != null) ? mLoadStatusChangedCallbackListener.get() : null;
    if (listener != null)
    {
      // The int status is converted only when a listener is present.
      listener.loadStatusChanged(CoreLoadStatus.fromValue(inStatus));
            }
            }

  public void onRequestRequired(long inRequestHandle)
  {
    CoreRequest request = CoreRequest.createFromHandle(inRequestHandle);
    CoreRequestRequiredCallbackListener listener = (mRequestRequiredCallbackListener != null) ? mRequestRequiredCallbackListener.get() : null;
    // A live listener receives the request; otherwise it is disposed here.
    if (listener != null)
    {
      listener.requestRequired(request);
    }
    else if (request != null)
    {
      request.dispose();
                }
            }

  @Override
  public void retryLoad()
  {
    CorePictureFillSymbolLayer.nativeRetryLoad(getHandle());
  }

  @Override
  public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener inListener)
  {
    // Destroys any earlier registration first, so a null listener just clears the callback.
    disposeDoneLoadingCallback();

    if (inListener != null)
    {
      // Stored before registering, so an immediate callback already finds the listener.
      mDoneLoadingCallbackListener = new WeakReference<>(inListener);

      // Native code is given this object and calls back into onDoneLoading; the handle is kept for
      // later destruction.
      mDoneLoadingCallbackHandle = CorePictureFillSymbolLayer.nativeSetDoneLoadingCallback(mHandle, this);
            }
  }

  @Override
  public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener inListener)
  {
    // Replaces any earlier status registration; null leaves none.
    disposeLoadStatusChangedCallback();

    if (inListener != null)
    {
      mLoadStatusChangedCallbackListener = new WeakReference<>(inListener);

      mLoadStatusChangedCallbackHandle = CorePictureFillSymbolLayer.nativeSetLoadStatusChangedCallback(mHandle, this);
    }
  }

  @Override
  public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener inListener)
  {
    // Replaces any earlier request registration; null leaves none.
    disposeRequestRequiredCallback();

    if (inListener != null)
    {
      mRequestRequiredCallbackListener = new WeakReference<>(inListener);

      mRequestRequiredCallbackHandle = CorePictureFillSymbolLayer.nativeSetRequestRequiredCallback(mHandle, this);
            }
            }

  public void setTintColor(CoreColor color)
  {
    // A null color is passed to native code as handle 0.
    CorePictureFillSymbolLayer.nativeSetTintColor(getHandle(), color != null ? color.getHandle() : 0L);
  }

  private static native void nativeCancelLoad(long inNativeHandle);

  private static native long nativeCreateWithImage(long imageHandle);

  private static native long nativeCreateWithURI(String uri);

  private static native void nativeDestroyPictureFillSymbolLayerDoneLoadingCallback(long inNativeHandle, long callbackHandle);

  private static native void nativeDestroyPictureFillSymbolLayerLoadStatusChangedCallback(long inNativeHandle, long callbackHandle);

  private static native void nativeDestroyPictureFillSymbolLayerRequestRequiredCallback(long inNativeHandle, long callbackHandle);

  private static native long nativeGetImage(long inNativeHandle);

  private static native long nativeGetLoadError(long inNativeHandle);

  private static native int nativeGetLoadStatus(long inNativeHandle);

  private static native long nativeGetTintColor(long inNativeHandle);

  private static native byte[] nativeGetURI(long inNativeHandle);

  private static native void nativeLoad(long inNativeHandle);

  private static native void nativeRetryLoad(long inNativeHandle);

  /**
   * Returns the registration handle later passed to the matching destroy call.
   */
  private static native long nativeSetDoneLoadingCallback(long inNativeHandle, Object inListener);

  private static native long nativeSetLoadStatusChangedCallback(long inNativeHandle, Object inListener);

  private static native long nativeSetRequestRequiredCallback(long inNativeHandle, Object inListener);

  private static native void nativeSetTintColor(long inNativeHandle, long inTintColorHandle);
}
