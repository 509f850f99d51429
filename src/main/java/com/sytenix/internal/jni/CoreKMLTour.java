/*
 * Wraps a native KML tour node and passes its status changes on to one Java listener. Instances
 * come only from createCoreKMLTourFromHandle, which adopts an existing native handle.
 * getTourStatus reads the state on demand, while setTourStatusChangedCallback registers this
 * object with native code, which then calls onTourStatusChanged. Disposal removes that
 * registration before the superclass releases the node.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreKMLTour extends CoreKMLNode {
    /**
     * Held weakly so this wrapper never keeps the listener alive; the caller must keep a strong
     * reference, or status events are silently dropped.
     */
    private WeakReference<CoreTourStatusChangedCallbackCallbackListener> mTourStatusChangedCallbackListener;
    private long mTourStatusChangedCallbackHandle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    private CoreKMLTour() {
    }

    /**
     * Returns null for a zero handle; otherwise any handle the superclass constructor left is
     * released first, so only the given handle stays referenced.
     */
    public static CoreKMLTour createCoreKMLTourFromHandle(long handle) {
        CoreKMLTour instance = null;

        if (handle != 0L) {
            instance = new CoreKMLTour();
            if (instance.mHandle != 0L) {
                CoreKMLNode.nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }

        return instance;
    }

    private void disposeCallbacks() {
        disposeTourStatusChangedCallback();
    }

    private void disposeInner() {
        // compareAndSet lets both dispose and finalize run this without unregistering the callback
        // twice.
        if (mDisposed.compareAndSet(false, true)) {
            disposeCallbacks();
        }
    }

    private void disposeTourStatusChangedCallback() {
        if (mTourStatusChangedCallbackHandle != 0L) {
            nativeDestroyKMLTourTourStatusChangedCallback(mHandle, mTourStatusChangedCallbackHandle);
            mTourStatusChangedCallbackHandle = 0L;
            mTourStatusChangedCallbackListener = null;
        }
    }

    private static native long nativeSetTourStatusChangedCallback(long handle, Object listener);

    private static native void nativeDestroyKMLTourTourStatusChangedCallback(long handle, long callbackHandle);

    private static native int nativeGetTourStatus(long handle);

    @Override
    public void dispose() {
        // The finally block makes the superclass still release the node even if removing the
        // callback throws.
        try {
            disposeInner();
        } finally {
            super.dispose();
        }
    }

    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreKMLTour.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public CoreKMLTourStatus getTourStatus() {
        return CoreKMLTourStatus.fromValue(nativeGetTourStatus(getHandle()));
    }

    @SuppressWarnings({"unused"})
    public void onTourStatusChanged(int status) { // callback handler, called by the JNI
        CoreTourStatusChangedCallbackCallbackListener listener = (mTourStatusChangedCallbackListener != null) ? mTourStatusChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.tourStatusChangedCallback(CoreKMLTourStatus.fromValue(status));
        }
    }

    public void setTourStatusChangedCallback(CoreTourStatusChangedCallbackCallbackListener callbackListener) {
        // The old registration is removed first, so passing null just clears the callback; native
        // code receives this wrapper, not the listener.
        disposeTourStatusChangedCallback();
        if (callbackListener != null) {
            mTourStatusChangedCallbackListener = new WeakReference<>(callbackListener);
            mTourStatusChangedCallbackHandle = nativeSetTourStatusChangedCallback(mHandle, this);
        }
    }
}
