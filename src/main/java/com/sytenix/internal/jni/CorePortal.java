/*
 * Wraps a native portal object behind a long handle, forwarding load control and queries to static
 * native methods and turning returned handles into wrapper objects. Four callback slots each pair
 * a weakly held listener with a native registration handle. The native side calls back into the
 * matching on-methods, which either hand the result to the listener or dispose it. The handle and
 * registrations are released once, through dispose, close or finalize. Callback registrations are
 * destroyed before the portal itself, because each destroy call still takes the portal handle.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CorePortal implements Closeable, CoreInstanceId, CoreLoadable
{
    /**
     * Native portal handle; zero means none was set or it has been released, and it is passed
     * unchanged to every native call.
     */
    protected long mHandle;

    /**
     * Flips to true exactly once so the native release in disposeInner cannot run twice.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Held weakly so the portal does not keep the listener alive; once the listener is collected,
     * events for this slot are dropped or disposed. The other three listener fields follow the
     * same pattern.
     */
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

    /**
     * Nonzero only while a native registration exists for this slot; the dispose method for the
     * slot checks it and resets it.
     */
    private long mDoneLoadingCallbackHandle;

    private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;

    private long mLoadStatusChangedCallbackHandle;

    private WeakReference<CoreInfoCallbackListener> mPortalInfoRequestCallbackListener;

    private long mPortalInfoRequestCallbackHandle;

    private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

    private long mRequestRequiredCallbackHandle;

    public CorePortal()
    {
    }

    public CorePortal(java.lang.String address)
    {
        // Creates a new native portal for the given address and takes ownership of the returned
        // handle.
        mHandle = nativeCreateWithURL(address);
    }

    public static CorePortal createCorePortalFromHandle(long handle)
    {
        // A zero handle yields null rather than a wrapper. Otherwise the new instance adopts the
        // handle and owns it, so disposing the wrapper destroys that native object.
        CorePortal result = null;
        if (handle != 0)
        {
            result = new CorePortal();
            if (result.mHandle != 0)
            {
                nativeDestroy(result.mHandle);
            }

            result.mHandle = handle;
        }

        return result;
    }

    /**
     * Each step is a no-op for a slot with no registration, so this is safe to call when no
     * callbacks were ever set.
     */
    private void disposeCallbacks()
    {
        disposeDoneLoadingCallback();
        disposeLoadStatusChangedCallback();
        disposePortalInfoRequestCallback();
        disposeRequestRequiredCallback();
    }

    private void disposeDoneLoadingCallback()
    {
        if (mDoneLoadingCallbackHandle != 0)
        {
            // Needs the portal handle as well as the callback handle, so it must run while mHandle
            // is still valid.
            nativeDestroyPortalDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    private void disposeInner()
    {
        if (mDisposed.compareAndSet(false, true))
        {
            // Runs before the portal is destroyed and mHandle is zeroed, since each callback
            // destroy call passes mHandle.
            disposeCallbacks();
            if (getHandle() != 0)
            {
                nativeDestroy(getHandle());
            }

            // Later calls then pass a zero handle to native code instead of a freed one.
            mHandle = 0;
        }
    }

    private void disposeLoadStatusChangedCallback()
    {
        if (mLoadStatusChangedCallbackHandle != 0)
        {
            nativeDestroyPortalLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    private void disposePortalInfoRequestCallback()
    {
        if (mPortalInfoRequestCallbackHandle != 0)
        {
            nativeDestroyPortalPortalInfoRequestCallback(mHandle, mPortalInfoRequestCallbackHandle);
            mPortalInfoRequestCallbackHandle = 0;
            mPortalInfoRequestCallbackListener = null;
        }
    }

    private void disposeRequestRequiredCallback()
    {
        if (mRequestRequiredCallbackHandle != 0)
        {
            nativeDestroyPortalRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    private static native void nativeCancelLoad(long nativeHandle);

    private static native long nativeCreateWithURL(java.lang.String address);

    public static native void nativeDestroy(long nativeHandle);

    private static native void nativeDestroyPortalDoneLoadingCallback(long portalNativeHandle,
        long callbackNativeHandle);

    private static native void nativeDestroyPortalLoadStatusChangedCallback(long portalNativeHandle,
        long callbackNativeHandle);

    private static native void nativeDestroyPortalPortalInfoRequestCallback(long portalNativeHandle,
        long callbackNativeHandle);

    private static native void nativeDestroyPortalRequestRequiredCallback(long portalNativeHandle,
        long callbackNativeHandle);

    private static native long nativeFetchLicenseInfoAsync(long nativeHandle);

    private static native long nativeGetInstanceId(long nativeHandle);

    private static native long nativeGetLoadError(long nativeHandle);

    private static native int nativeGetLoadStatus(long nativeHandle);

    private static native long nativeGetPortalInfo(long nativeHandle);

    private static native byte[] nativeGetURL(long nativeHandle);

    private static native void nativeLoad(long nativeHandle);

    private static native void nativeRetryLoad(long nativeHandle);

    private static native long nativeSetDoneLoadingCallback(long nativeHandle,
        java.lang.Object callback);

    private static native long nativeSetLoadStatusChangedCallback(long nativeHandle,
        java.lang.Object callback);

    private static native void nativeSetPortalInfoOrError(long nativeHandle,
        long infoNativeHandle, java.lang.Object error);

    private static native long nativeSetPortalInfoRequestCallback(long nativeHandle,
        java.lang.Object callback);

    private static native long nativeSetRequestRequiredCallback(long nativeHandle,
        java.lang.Object callback);

    public void cancelLoad()
    {
        nativeCancelLoad(getHandle());
    }

    public void close()
    {
        dispose();
    }

    public void dispose()
    {
        disposeInner();
    }

    public CoreTask fetchLicenseInfoAsync()
    {
        // The returned task wraps the native task handle; it is null if the native side returns
        // zero.
        return CoreTask.createCoreTaskFromHandle(nativeFetchLicenseInfoAsync(getHandle()));
    }

    @Override
    public void finalize()throws Throwable
    {
        try
        {
            // Because disposeInner uses compareAndSet, an object already closed by the caller does
            // nothing more here.
            disposeInner();
        }
        catch (Exception e)
        {
			// Cannot throw exceptions in finalizer, but also nothing we can do about when we're broken
			System.err.println("Error - exception thrown in finalizer of CorePortal.\n" + e.getMessage());
			e.printStackTrace();
        }
        finally
        {
            super.finalize();
        }
    }

    public long getHandle()
    {
        return mHandle;
    }

    /**
     * Volatile so a cached value written by one thread is visible to others.
     */
    private volatile Long mInstanceId;

    public Long getInstanceId()
    {
        // The id is fetched from native code on first request only; later calls return the cached
        // boxed value.
        if (mInstanceId == null)
        {
            mInstanceId = new Long(nativeGetInstanceId(getHandle()));
        }

        return mInstanceId;
    }

    public CoreError getLoadError()
    {
        return CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle()));
    }

    public CoreLoadStatus getLoadStatus()
    {
        return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
    }

    public CorePortalInfo getPortalInfo()
    {
        return CorePortalInfo.createCorePortalInfoFromHandle(nativeGetPortalInfo(getHandle()));
    }

    public java.lang.String getURL()
    {
        byte[] thisArray = nativeGetURL(getHandle());
        // Native code returns the URL as UTF-8 bytes; a null array maps to a null string.
        return thisArray != null ? new java.lang.String(thisArray, StandardCharsets.UTF_8) : null;
    }

    public void load()
    {
        nativeLoad(getHandle());
    }

    public void onDoneLoading(long error)
    {
        // The error handle becomes a wrapper, or null when the handle is zero, which means loading
        // succeeded.
        CoreError currentParam_error = CoreError.createCoreErrorFromHandle(error);
        CoreDoneLoadingCallbackListener currentListener_doneLoading = null;
        if (mDoneLoadingCallbackListener != null)
        {
            currentListener_doneLoading = mDoneLoadingCallbackListener.get();
        }

        if (currentListener_doneLoading != null)
        {
            // The listener now receives the error wrapper and is responsible for it.
            currentListener_doneLoading.doneLoading(currentParam_error);
        }
        else if (currentParam_error != null)
        {
            // With no live listener, the error wrapper is disposed here so its native object is
            // still released.
            currentParam_error.dispose();
        }
    }

    public void onLoadStatusChanged(int status)
    {
        CoreLoadStatusChangedCallbackListener currentListener_loadStatusChanged = null;
        if (mLoadStatusChangedCallbackListener != null)
        {
            currentListener_loadStatusChanged = mLoadStatusChangedCallbackListener.get();
        }

        if (currentListener_loadStatusChanged != null)
        {
            // The raw int from native code is converted through CoreLoadStatus.fromValue before
            // the listener sees it.
            currentListener_loadStatusChanged.loadStatusChanged(CoreLoadStatus.fromValue(status));
        }
    }

    public void onPortalInfoRequest()
    {
        CoreInfoCallbackListener currentListener_info = null;
        if (mPortalInfoRequestCallbackListener != null)
        {
            currentListener_info = mPortalInfoRequestCallbackListener.get();
        }

        if (currentListener_info != null)
        {
            // This callback carries no arguments; the listener is expected to answer through
            // setPortalInfoOrError.
            currentListener_info.info();
        }
    }

    public void onRequestRequired(long request)
    {
        CoreRequest currentParam_request = CoreRequest.createFromHandle(request);
        CoreRequestRequiredCallbackListener currentListener_requestRequired = null;
        if (mRequestRequiredCallbackListener != null)
        {
            currentListener_requestRequired = mRequestRequiredCallbackListener.get();
        }

        if (currentListener_requestRequired != null)
        {
            currentListener_requestRequired.requestRequired(currentParam_request);
        }
        else if (currentParam_request != null)
        {
            // As with onDoneLoading, an unclaimed request wrapper is disposed so its native object
            // is released.
            currentParam_request.dispose();
        }
    }

    public void retryLoad()
    {
        nativeRetryLoad(getHandle());
    }

    public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener callbackListener)
    {
        // Any earlier registration is torn down first, so passing null just clears the slot.
        disposeDoneLoadingCallback();
        if (callbackListener != null)
        {
            mDoneLoadingCallbackListener = new WeakReference<>(callbackListener);

            // Registers this object rather than the listener, so native code calls onDoneLoading,
            // which then looks up the weak listener.
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
        }
    }

    public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener callbackListener)
    {
        disposeLoadStatusChangedCallback();
        if (callbackListener != null)
        {
            mLoadStatusChangedCallbackListener = new WeakReference<>(callbackListener);

            mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
        }
    }

    public void setPortalInfoOrError(CorePortalInfo info, java.lang.Object error)
    {
        // A null info is sent as handle zero, alongside the error object.
        nativeSetPortalInfoOrError(getHandle(), info != null ? info.getHandle() : 0, error);
    }

    public void setPortalInfoRequestCallback(CoreInfoCallbackListener callbackListener)
    {
        disposePortalInfoRequestCallback();
        if (callbackListener != null)
        {
            mPortalInfoRequestCallbackListener = new WeakReference<>(callbackListener);

            mPortalInfoRequestCallbackHandle = nativeSetPortalInfoRequestCallback(mHandle, this);
        }
    }

    public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener callbackListener)
    {
        disposeRequestRequiredCallback();
        if (callbackListener != null)
        {
            mRequestRequiredCallbackListener = new WeakReference<>(callbackListener);

            mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
        }
    }

    static
    {
        // Runs environment setup when the class initializes, before any of its native methods can
        // be called.
        ArcGISEnvironment.initialize();
    }
}
