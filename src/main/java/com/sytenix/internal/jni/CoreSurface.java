package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * CoreSurface class.
 * <p>
 * Defines how ground is represented in the scene.
 */
public class CoreSurface implements Closeable, CoreLoadable {
    /**
     * The mHandle field initializer calls nativeCreate, so every instance owns a fresh native
     * surface before this body runs. That includes wrappers made by createCoreSurfaceFromHandle.
     */
    public CoreSurface() {
        // the native object is created by the field initializer of mHandle
    }

    static {
        // Runs once per class load, so the environment is initialized before any native method of
        // this class is called.
        ArcGISEnvironment.initialize();
    }

    // Get the CoreSurface Java wrapper for the given native handle.
    public static CoreSurface createCoreSurfaceFromHandle(long handle) {
        CoreSurface javaValue = null;
        // A zero handle yields null rather than a wrapper around nothing.
        if (handle != 0) {
            javaValue = new CoreSurface();
            // The constructor has already created a native surface. It is destroyed here before
            // the wrapper adopts the given handle, or it would leak. From here on this wrapper
            // owns the handle and destroys it on dispose.
            if (javaValue.mHandle != 0) {
                nativeDestroy(javaValue.mHandle);
            }
            javaValue.mHandle = handle;
        }
        return javaValue;
    }

    /**
     * Must run while mHandle is still valid, because each removal passes it to native code.
     */
    private void disposeCallbacks() {
        disposeDoneLoadingCallback();
        disposeLoadStatusChangedCallback();
        disposeRequestRequiredCallback();
    }

    /**
     * A handle of 0 means nothing is registered. Resetting it to 0 makes repeated calls no-ops.
     */
    private void disposeDoneLoadingCallback() {
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroySurfaceDoneLoadingCallback(this.mHandle, mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    /**
     * Shared by dispose, close and finalize, so the teardown must be idempotent.
     */
    private void disposeInner() {
        // compareAndSet lets exactly one caller proceed, even when dispose and the finalizer race
        // or dispose is called twice. Later callers return without touching native memory.
        if (!mDisposed.compareAndSet(false, true)) {
            return;
        }
        // Callbacks go first, because removing them needs the surface handle that nativeDestroy is
        // about to free.
        disposeCallbacks();
        if (getHandle() != 0) {
            // Destroy the objects we created.
            nativeDestroy(getHandle());
        }
        // After this, getters and setters pass 0 to native code instead of a freed pointer.
        this.mHandle = 0;
    }

    /**
     * Same pattern as disposeDoneLoadingCallback: a zero handle means none is registered, and the
     * reset makes repeats harmless.
     */
    private void disposeLoadStatusChangedCallback() {
        if (mLoadStatusChangedCallbackHandle != 0) {
            nativeDestroySurfaceLoadStatusChangedCallback(this.mHandle, mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    /**
     * Same pattern as disposeDoneLoadingCallback, for the request-required listener.
     */
    private void disposeRequestRequiredCallback() {
        if (mRequestRequiredCallbackHandle != 0) {
            nativeDestroySurfaceRequestRequiredCallback(this.mHandle, mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    // Cancels the surface loading operation.
    @Override
    public void cancelLoad() {
        nativeCancelLoad(getHandle());
    }

    @Override
    public void close() {
        dispose();
    }

    /**
     * Removes the native object from memory. Attempting to use methods on this
     * object or any other object related to it will fail.
     */
    public void dispose() {
        disposeInner();
    }

    /**
     * This is a fallback for wrappers never disposed. Exceptions are logged rather than thrown,
     * and super.finalize always runs.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println(
                    "Error - exception thrown in finalizer of CoreSurface.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    // Background grid displayed behind the surface.
    public CoreBackgroundGrid getBackgroundGrid() {
        return CoreBackgroundGrid.createCoreBackgroundGridFromHandle(
                nativeGetBackgroundGrid(getHandle()));
    }

    // Asynchronously fetches an elevation at given point.
    public CoreTask getElevationAsync(CorePoint location) {
        // A null location is sent as handle 0. The returned task wrapper is null if native code
        // returns 0.
        return CoreTask.createCoreTaskFromHandle(
                nativeGetElevationAsync(getHandle(), location != null ? location.getHandle() : 0));
    }

    // Vertical exaggeration factor applied to the surface values in a scene.
    public float getElevationExaggeration() {
        return nativeGetElevationExaggeration(getHandle());
    }

    // List of elevation sources that determines the elevation of the surface.
    public CoreVector getElevationSources() {
        return CoreVector.createCoreVectorFromHandle(nativeGetElevationSources(getHandle()));
    }

    // The pointer to the internal native representation.
    public long getHandle() {
        return mHandle;
    }

    // Indicates whether the surface is enabled.
    public boolean getIsEnabled() {
        return nativeGetIsEnabled(getHandle());
    }

    // The error that caused loading to fail, if any.
    @Override
    public CoreError getLoadError() {
        return CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle()));
    }

    // The present load status of the CoreLoadable object.
    @Override
    public CoreLoadStatus getLoadStatus() {
        return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
    }

    // Surface name.
    public String getName() {
        byte[] nativeValue = nativeGetName(getHandle());
        // Native code returns the name as UTF-8 bytes. A null array stays null instead of becoming
        // an empty string.
        return nativeValue != null ? new String(nativeValue, StandardCharsets.UTF_8) : null;
    }

    // Navigation constraint of the surface.
    public CoreNavigationConstraint getNavigationConstraint() {
        return CoreNavigationConstraint.fromValue(nativeGetNavigationConstraint(getHandle()));
    }

    // Opacity of the surface.
    public float getOpacity() {
        return nativeGetOpacity(getHandle());
    }

    // Starts loading the surface.
    @Override
    public void load() {
        nativeLoad(getHandle());
    }

    /**
     * Called from native code when loading is done. Forwards the error, if any, to the listener.
     */
    public void onDoneLoading(long error) {
        // Convert error parameter.
        CoreError inner_error = CoreError.createCoreErrorFromHandle(error);
        // Call listener.
        CoreDoneLoadingCallbackListener listener =
                (mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get()
                                                      : null);
        // The listener is held weakly, so it may be null here even after registration. Without a
        // listener nobody else will dispose the error wrapper, so it is disposed here to release
        // the native error.
        if (listener != null) {
            listener.doneLoading(inner_error);
        } else {
            // We didn't forward any wrapper to java, so we need to call dispose on
            // the wrapper objects or the native object will stay around.
            if (inner_error != null) {
                inner_error.dispose();
            }
        }
    }

    /**
     * Called from native code whenever the load status is modified.
     */
    public void onLoadStatusChanged(int status) {
        // Call listener.
        CoreLoadStatusChangedCallbackListener listener = (mLoadStatusChangedCallbackListener != null
                        ? mLoadStatusChangedCallbackListener.get()
                        : null);
        // If no listener is set or it has been collected, the status change is dropped.
        if (listener != null) {
            listener.loadStatusChanged(CoreLoadStatus.fromValue(status));
        }
    }

    /**
     * Called from native code when a request is required. Forwards the request to the listener.
     */
    public void onRequestRequired(long request) {
        // Convert request parameter.
        CoreRequest inner_request = CoreRequest.createFromHandle(request);
        // Call listener.
        CoreRequestRequiredCallbackListener listener = (mRequestRequiredCallbackListener != null
                        ? mRequestRequiredCallbackListener.get()
                        : null);
        // As in onDoneLoading, the request wrapper is disposed when no listener receives it, so
        // the native request is released.
        if (listener != null) {
            listener.requestRequired(inner_request);
        } else {
            // We didn't forward any wrapper to java, so we need to call dispose on
            // the wrapper objects or the native object will stay around.
            if (inner_request != null) {
                inner_request.dispose();
            }
        }
    }

    // Tries to reload a CoreLoadable that failed to load.
    @Override
    public void retryLoad() {
        nativeRetryLoad(getHandle());
    }

    // Background grid displayed behind the surface.
    public void setBackgroundGrid(CoreBackgroundGrid value) {
        nativeSetBackgroundGrid(getHandle(), value != null ? value.getHandle() : 0);
    }

    // Sets a callback listener.
    @Override
    public void setDoneLoadingCallback(
            CoreDoneLoadingCallbackListener doneLoadingCallbackListener) {
        // Any earlier registration is removed first, so at most one native callback of this kind
        // exists. Passing null only unregisters.
        disposeDoneLoadingCallback();
        if (doneLoadingCallbackListener != null) {
            mDoneLoadingCallbackListener = new WeakReference<>(doneLoadingCallbackListener);
            // Native code receives this surface and calls onDoneLoading on it. The listener itself
            // is only weakly referenced, so the caller must keep a strong reference or callbacks
            // stop.
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
        }
    }

    // Vertical exaggeration factor applied to the surface values in a scene.
    public void setElevationExaggeration(float value) {
        nativeSetElevationExaggeration(getHandle(), value);
    }

    // List of elevation sources that determines the elevation of the surface.
    public void setElevationSources(CoreVector value) {
        nativeSetElevationSources(getHandle(), value != null ? value.getHandle() : 0);
    }

    // Indicates whether the surface is enabled.
    public void setIsEnabled(boolean value) {
        nativeSetIsEnabled(getHandle(), value);
    }

    // Sets a callback listener for load status changes.
    @Override
    public void setLoadStatusChangedCallback(
            CoreLoadStatusChangedCallbackListener loadStatusChangedCallbackListener) {
        // Removes the previous registration first; a null listener just unregisters.
        disposeLoadStatusChangedCallback();
        if (loadStatusChangedCallbackListener != null) {
            mLoadStatusChangedCallbackListener =
                    new WeakReference<>(loadStatusChangedCallbackListener);
            // Native code calls onLoadStatusChanged on this object. The weak listener needs a
            // strong reference held by the caller.
            mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
        }
    }

    // Surface name.
    public void setName(String value) {
        nativeSetName(getHandle(), value);
    }

    // Navigation constraint of the surface.
    public void setNavigationConstraint(CoreNavigationConstraint value) {
        // value must not be null. Unlike the other setters, null is not mapped to 0, and getValue
        // throws NullPointerException.
        nativeSetNavigationConstraint(getHandle(), value.getValue());
    }

    // Opacity of the surface.
    public void setOpacity(float value) {
        nativeSetOpacity(getHandle(), value);
    }

    // Sets a callback listener.
    @Override
    public void setRequestRequiredCallback(
            CoreRequestRequiredCallbackListener requestRequiredCallbackListener) {
        // Removes the previous registration first; a null listener just unregisters.
        disposeRequestRequiredCallback();
        if (requestRequiredCallbackListener != null) {
            mRequestRequiredCallbackListener = new WeakReference<>(requestRequiredCallbackListener);
            // Native code calls onRequestRequired on this object. The weak listener needs a strong
            // reference held by the caller.
            mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
        }
    }

    private static native void nativeCancelLoad(long javaHandle);

    // Create a new native surface object.
    private static native long nativeCreate();

    // Clean up native handles for an instance of CoreSurface.
    public static native void nativeDestroy(long javaHandle);

    // Removes a callback listener.
    // javaHandle: Pointer to Java storage object.
    // callbackHandle: Handle of the listener.
    private static native void nativeDestroySurfaceDoneLoadingCallback(
            long javaHandle, long callbackHandle);

    // Removes a callback listener.
    // javaHandle: Pointer to Java storage object.
    // callbackHandle: Handle of the listener.
    private static native void nativeDestroySurfaceLoadStatusChangedCallback(
            long javaHandle, long callbackHandle);

    // Removes a callback listener.
    // javaHandle: Pointer to Java storage object.
    // callbackHandle: Handle of the listener.
    private static native void nativeDestroySurfaceRequestRequiredCallback(
            long javaHandle, long callbackHandle);

    // Background grid displayed behind the surface.
    private static native long nativeGetBackgroundGrid(long javaHandle);

    // Asynchronously fetches an elevation at given point.
    private static native long nativeGetElevationAsync(long javaHandle, long javaLocation);

    // Vertical exaggeration factor applied to the surface values in a scene.
    private static native float nativeGetElevationExaggeration(long javaHandle);

    // List of elevation sources that determines the elevation of the surface.
    private static native long nativeGetElevationSources(long javaHandle);

    // Indicates whether the surface is enabled.
    private static native boolean nativeGetIsEnabled(long javaHandle);

    // The error that caused loading to fail, if any.
    private static native long nativeGetLoadError(long javaHandle);

    // The present load status.
    private static native int nativeGetLoadStatus(long javaHandle);

    // Surface name.
    private static native byte[] nativeGetName(long javaHandle);

    // Navigation constraint of the surface.
    private static native int nativeGetNavigationConstraint(long javaHandle);

    // Opacity of the surface.
    private static native float nativeGetOpacity(long javaHandle);

    // Starts loading the surface.
    private static native void nativeLoad(long javaHandle);

    // Tries to reload a CoreLoadable that failed to load.
    private static native void nativeRetryLoad(long javaHandle);

    // Background grid displayed behind the surface.
    private static native void nativeSetBackgroundGrid(long javaHandle, long value);

    // Sets a callback listener. Returns the handle to the listener.
    private static native long nativeSetDoneLoadingCallback(long handle, Object weak_ptr);

    // Vertical exaggeration factor applied to the surface values in a scene.
    private static native void nativeSetElevationExaggeration(long javaHandle, float value);

    // List of elevation sources that determines the elevation of the surface.
    private static native void nativeSetElevationSources(long javaHandle, long value);

    // Indicates whether the surface is enabled.
    private static native void nativeSetIsEnabled(long javaHandle, boolean value);

    // Sets a callback listener. Returns the handle to the listener.
    private static native long nativeSetLoadStatusChangedCallback(long handle, Object weak_ptr);

    // Surface name.
    private static native void nativeSetName(long javaHandle, String value);

    // Navigation constraint of the surface.
    private static native void nativeSetNavigationConstraint(long javaHandle, int value);

    // Opacity of the surface.
    private static native void nativeSetOpacity(long javaHandle, float value);

    // Sets a callback listener. Returns the handle to the listener.
    private static native long nativeSetRequestRequiredCallback(long handle, Object weak_ptr);

    // Java handle.
    protected long mHandle = nativeCreate();

    // Atomic flag indicating if the object has been disposed.
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    // Doneloading callback.
    private long mDoneLoadingCallbackHandle;

    /**
     * Weak references keep a registered listener from being kept alive by this surface.
     */
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

    // Loadstatuschanged callback.
    private long mLoadStatusChangedCallbackHandle;

    private WeakReference<CoreLoadStatusChangedCallbackListener>
            mLoadStatusChangedCallbackListener;

    // Requestrequired callback.
    private long mRequestRequiredCallbackHandle;

    private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;
}
