/*
 * Wraps a native picture fill symbol, a fill drawn from an image given directly or by URL, behind
 * a long handle. Each property read or write and each load operation is forwarded to a static
 * native method. Three load-related callbacks can be registered; native code keeps a registration
 * that calls back into this object's on* methods, which look up a weakly held listener and hand it
 * the wrapped error, status or request. Each registration handle is kept so it can be destroyed
 * when replaced, disposed or finalized, and an atomic flag lets that teardown run at most once.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CorePictureFillSymbol extends CoreFillSymbol implements CoreLoadable, CoreRemoteResource
{
  /**
   * Set by the first dispose or finalize, so callback teardown runs only once even if both paths,
   * or two threads, reach it.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Native registration for the done-loading callback; 0 means none is registered, which the
   * dispose helper checks before destroying anything.
   */
  private long mDoneLoadingCallbackHandle;

  /**
   * Held weakly so registering a listener does not keep it alive; once it is collected, callbacks
   * get null from it and skip it.
   */
  private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

  private long mLoadStatusChangedCallbackHandle;

  private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;

  private long mRequestRequiredCallbackHandle;

  private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

  /**
   * Wraps a native handle obtained elsewhere; a handle of 0 yields null rather than an object.
   */
  public static CorePictureFillSymbol createCorePictureFillSymbolFromHandle(long nativeHandle)
  {
    CorePictureFillSymbol pictureFillSymbol = null;
    if (nativeHandle != 0L)
    {
      // The no-argument constructor creates a fresh native object, so that handle is released by
      // the check below before the given one replaces it.
      pictureFillSymbol = new CorePictureFillSymbol();

      // Release any native object already held before adopting the given handle.
      if (pictureFillSymbol.mHandle != 0L)
      {
         CoreSymbol.nativeDestroy(pictureFillSymbol.mHandle);
      }
      pictureFillSymbol.mHandle = nativeHandle;
    }
    return pictureFillSymbol;
  }

  public CorePictureFillSymbol()
  {
    mHandle = CorePictureFillSymbol.nativeCreate();
  }

  public CorePictureFillSymbol(CoreImage image)
  {
    // A null image is passed to native code as handle 0.
    mHandle = CorePictureFillSymbol.nativeCreateWithImage(image != null ? image.getHandle() : 0L);
  }

  public CorePictureFillSymbol(String url)
  {
    mHandle = CorePictureFillSymbol.nativeCreateWithURL(url);
  }

  @Override
  public void cancelLoad()
  {
    CorePictureFillSymbol.nativeCancelLoad(getHandle());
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
      CorePictureFillSymbol.nativeDestroyPictureFillSymbolDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);

      // Clearing both the handle and the listener makes a repeat call a no-op, so the same
      // registration is never destroyed twice.
      mDoneLoadingCallbackHandle = 0L;

      mDoneLoadingCallbackListener = null;
    }
  }

  @Override
  public void dispose()
  {
    try
  {
    // Callback registrations are torn down before super.dispose() runs, each destroy call passing
    // the still-set mHandle; the finally block makes the base disposal run even if that teardown
    // throws.
    disposeInner();

    }
    finally
  {
    super.dispose();
    }
  }

  private void disposeInner()
  {
    // compareAndSet flips false to true for exactly one caller; every later dispose or finalize
    // skips the teardown.
    if (mDisposed.compareAndSet(false, true))
    {
      disposeCallbacks();
      }
  }

  private void disposeLoadStatusChangedCallback()
  {
    if (mLoadStatusChangedCallbackHandle != 0L)
    {
      // Same pattern as the done-loading helper: destroy the registration, then zero the handle
      // and drop the listener.
      CorePictureFillSymbol.nativeDestroyPictureFillSymbolLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);

      mLoadStatusChangedCallbackHandle = 0L;

      mLoadStatusChangedCallbackListener = null;
    }
  }

  private void disposeRequestRequiredCallback()
  {
    if (mRequestRequiredCallbackHandle != 0L)
    {
      CorePictureFillSymbol.nativeDestroyPictureFillSymbolRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);

      mRequestRequiredCallbackHandle = 0L;

      mRequestRequiredCallbackListener = null;
    }
  }

  public boolean equals(CorePictureFillSymbol other)
  {
    // The comparison is done by native code on the two handles; a null other is sent as handle 0.
    return CorePictureFillSymbol.nativeEquals(getHandle(), other != null ? other.getHandle() : 0L);
  }

  @Override
  public void finalize() throws Throwable
  {
    try
  {
    // Exceptions from teardown are printed to standard error instead of escaping the finalizer,
    // and super.finalize() still runs.
    disposeInner();
    }
    catch (Exception exception)
  {
    System.err.println("Error - exception thrown in finalizer of CorePictureFillSymbol.\n" + exception.getMessage());
    exception.printStackTrace();
    }
    finally
  {
    super.finalize();
            }
  }

  public double getAngle()
  {
    return CorePictureFillSymbol.nativeGetAngle(getHandle());
  }

  public float getHeight()
  {
    return CorePictureFillSymbol.nativeGetHeight(getHandle());
  }

  public CoreImage getImage()
  {
    return CoreImage.createCoreImageFromHandle(CorePictureFillSymbol.nativeGetImage(getHandle()));
  }

  @Override
  public CoreError getLoadError()
  {
    return CoreError.createCoreErrorFromHandle(CorePictureFillSymbol.nativeGetLoadError(getHandle()));
  }

  @Override
  public CoreLoadStatus getLoadStatus()
  {
    return CoreLoadStatus.fromValue(CorePictureFillSymbol.nativeGetLoadStatus(getHandle()));
  }

  public double getOffsetX()
  {
    return CorePictureFillSymbol.nativeGetOffsetX(getHandle());
  }

  public double getOffsetY()
  {
    return CorePictureFillSymbol.nativeGetOffsetY(getHandle());
    }

  public float getOpacity()
  {
    return CorePictureFillSymbol.nativeGetOpacity(getHandle());
    }

  public double getScaleX()
  {
    return CorePictureFillSymbol.nativeGetScaleX(getHandle());
    }

  public double getScaleY()
  {
    return CorePictureFillSymbol.nativeGetScaleY(getHandle());
    }

  public String getURL()
  {
    byte[] url = CorePictureFillSymbol.nativeGetURL(getHandle());
    // Native code returns the URL as UTF-8 bytes; a null array maps to a null string.
    return (url != null) ? new String(url, StandardCharsets.UTF_8) : null;
  }

  public float getWidth()
  {
    return CorePictureFillSymbol.nativeGetWidth(getHandle());
    }

  @Override
  public void load()
  {
    CorePictureFillSymbol.nativeLoad(getHandle());
  }

  public void onDoneLoading(long inError)
  {
    // Wrapped before the listener lookup so the error object exists for either branch below.
    CoreError error = CoreError.createCoreErrorFromHandle(inError);
    CoreDoneLoadingCallbackListener listener = (mDoneLoadingCallbackListener != null) ? mDoneLoadingCallbackListener.get() : null;
    // A live listener receives the error; with no listener, or one already collected, the error is
    // disposed here since nothing else was given it.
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
    // The status arrives as a plain int and is converted to CoreLoadStatus only when a listener is
    // present.
    CoreLoadStatusChangedCallbackListener listener = (mLoadStatusChangedCallbackListener != null) ? mLoadStatusChangedCallbackListener.get() : null;
    if (listener != null)
    {
      listener.loadStatusChanged(CoreLoadStatus.fromValue(inStatus));
            }
            }

  public void onRequestRequired(long inRequestHandle)
  {
    CoreRequest request = CoreRequest.createFromHandle(inRequestHandle);
    CoreRequestRequiredCallbackListener listener = (mRequestRequiredCallbackListener != null) ? mRequestRequiredCallbackListener.get() : null;
    // Same rule as onDoneLoading: the request goes to a live listener, otherwise it is disposed
    // here.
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
    CorePictureFillSymbol.nativeRetryLoad(getHandle());
  }

  public void setAngle(double angle)
  {
    CorePictureFillSymbol.nativeSetAngle(getHandle(), angle);
  }

  @Override
  public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener inListener)
  {
    // Any earlier registration is destroyed first, so at most one done-loading registration
    // exists; passing null only clears the callback.
    disposeDoneLoadingCallback();

    if (inListener != null)
    {
      // Stored before registering, so a callback fired during or right after registration already
      // finds the listener.
      mDoneLoadingCallbackListener = new WeakReference<>(inListener);

      // Native code receives this object, not the listener, and reaches the listener through
      // onDoneLoading; the returned handle is kept for later destruction.
      mDoneLoadingCallbackHandle = CorePictureFillSymbol.nativeSetDoneLoadingCallback(mHandle, this);
            }
  }

  public void setHeight(float height)
  {
    CorePictureFillSymbol.nativeSetHeight(getHandle(), height);
  }

  @Override
  public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener inListener)
  {
    // Replaces any earlier status registration; a null listener leaves none.
    disposeLoadStatusChangedCallback();

    if (inListener != null)
    {
      mLoadStatusChangedCallbackListener = new WeakReference<>(inListener);

      mLoadStatusChangedCallbackHandle = CorePictureFillSymbol.nativeSetLoadStatusChangedCallback(mHandle, this);
    }
  }

  public void setOffsetX(double inX)
  {
    CorePictureFillSymbol.nativeSetOffsetX(getHandle(), inX);
            }

  public void setOffsetY(double inY)
  {
    CorePictureFillSymbol.nativeSetOffsetY(getHandle(), inY);
            }

  public void setOpacity(float inOpacity)
  {
    CorePictureFillSymbol.nativeSetOpacity(getHandle(), inOpacity);
            }

  @Override
  public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener inListener)
  {
    // Replaces any earlier request registration; a null listener leaves none.
    disposeRequestRequiredCallback();

    if (inListener != null)
    {
      mRequestRequiredCallbackListener = new WeakReference<>(inListener);

      mRequestRequiredCallbackHandle = CorePictureFillSymbol.nativeSetRequestRequiredCallback(mHandle, this);
            }
            }

  public void setScaleX(double inX)
  {
    CorePictureFillSymbol.nativeSetScaleX(getHandle(), inX);
            }

  public void setScaleY(double inY)
  {
    CorePictureFillSymbol.nativeSetScaleY(getHandle(), inY);
            }

  public void setWidth(float width)
  {
    CorePictureFillSymbol.nativeSetWidth(getHandle(), width);
  }

  public CoreMultilayerPolygonSymbol toMultilayerSymbol()
  {
    // Native code builds the multilayer form and returns its handle, which is wrapped as a new
    // object.
    return CoreMultilayerPolygonSymbol.createCoreMultilayerPolygonSymbolFromHandle(CorePictureFillSymbol.nativeToMultilayerSymbol(getHandle()));
  }

  private static native void nativeCancelLoad(long inNativeHandle);

  private static native long nativeCreate();

  private static native long nativeCreateWithImage(long imageHandle);

  private static native long nativeCreateWithURL(String url);

  private static native void nativeDestroyPictureFillSymbolDoneLoadingCallback(long inNativeHandle, long callbackHandle);

  private static native void nativeDestroyPictureFillSymbolLoadStatusChangedCallback(long inNativeHandle, long callbackHandle);

  private static native void nativeDestroyPictureFillSymbolRequestRequiredCallback(long inNativeHandle, long callbackHandle);

  private static native boolean nativeEquals(long inNativeHandle, long other);

  private static native double nativeGetAngle(long inNativeHandle);

  private static native float nativeGetHeight(long inNativeHandle);

  private static native long nativeGetImage(long inNativeHandle);

  private static native long nativeGetLoadError(long inNativeHandle);

  private static native int nativeGetLoadStatus(long inNativeHandle);

  private static native double nativeGetOffsetX(long inNativeHandle);

  private static native double nativeGetOffsetY(long inNativeHandle);

  private static native float nativeGetOpacity(long inNativeHandle);

  private static native double nativeGetScaleX(long inNativeHandle);

  private static native double nativeGetScaleY(long inNativeHandle);

  private static native byte[] nativeGetURL(long inNativeHandle);

  private static native float nativeGetWidth(long inNativeHandle);

  private static native void nativeLoad(long inNativeHandle);

  private static native void nativeRetryLoad(long inNativeHandle);

  private static native void nativeSetAngle(long inNativeHandle, double inAngle);

  /**
   * Returns the registration handle that the matching destroy call later takes.
   */
  private static native long nativeSetDoneLoadingCallback(long inNativeHandle, Object inListener);

  private static native void nativeSetHeight(long inNativeHandle, float inHeight);

  private static native long nativeSetLoadStatusChangedCallback(long inNativeHandle, Object inListener);

  private static native void nativeSetOffsetX(long inNativeHandle, double inX);

  private static native void nativeSetOffsetY(long inNativeHandle, double inY);

  private static native void nativeSetOpacity(long inNativeHandle, float inOpacity);

  private static native long nativeSetRequestRequiredCallback(long inNativeHandle, Object inListener);

  private static native void nativeSetScaleX(long inNativeHandle, double inX);

  private static native void nativeSetScaleY(long inNativeHandle, double inY);

  private static native void nativeSetWidth(long inNativeHandle, float inWidth);

  private static native long nativeToMultilayerSymbol(long inNativeHandle);
}
