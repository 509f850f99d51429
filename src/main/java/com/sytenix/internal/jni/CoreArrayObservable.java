package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 An Array that notifies listeners when elements are added or removed.
 */

public class CoreArrayObservable extends CoreArray {
    /**
     * This flag is separate from the one in CoreArray, which is private there. This one guards
     * only callback teardown, while the superclass flag guards the array handle.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    /**
     * Listeners are held weakly, so registering one does not keep it alive. Once a listener is
     * collected, events are handled as if no listener were set.
     */
    private WeakReference<CoreElementAddedCallbackListener> mElementAddedCallbackListener;
    private long mElementAddedCallbackHandle;
    private WeakReference<CoreElementRemovedCallbackListener> mElementRemovedCallbackListener;
    private long mElementRemovedCallbackHandle;

    /**
     * CoreArrayObservable constructor.
     *
     * @param handle A handle to the native object
     * @return An object wrapping the native object, or null if the handle is 0
     */
    public static CoreArrayObservable createCoreArrayObservableFromHandle(long handle) {
        if (handle != 0) {
            CoreArrayObservable instance = new CoreArrayObservable();
            if (instance.mHandle != 0) {
                nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
            return instance;
        }
        return null;
    }

    /**
     * Constructor for CoreArrayObservable
     */
    private CoreArrayObservable() {
    }

    private void disposeCallbacks() {
        disposeElementAddedCallback();
        disposeElementRemovedCallback();
    }

    private void disposeElementAddedCallback() {
        if (mElementAddedCallbackHandle != 0) {
            // Uses mHandle, so this must run while the array handle is still live.
            nativeDestroyArrayObservableElementAddedCallback(mHandle, mElementAddedCallbackHandle);
            mElementAddedCallbackHandle = 0;
            mElementAddedCallbackListener = null;
        }
    }

    private void disposeElementRemovedCallback() {
        if (mElementRemovedCallbackHandle != 0) {
            nativeDestroyArrayObservableElementRemovedCallback(mHandle, mElementRemovedCallbackHandle);
            mElementRemovedCallbackHandle = 0;
            mElementRemovedCallbackListener = null;
        }
    }

    private void disposeInner() {
        if (mDisposed.compareAndSet(false, true)) {
            disposeCallbacks();
        }
    }

    private static native void nativeDestroyArrayObservableElementAddedCallback(long observablePtr, long callbackHandle);

    private static native void nativeDestroyArrayObservableElementRemovedCallback(long observablePtr, long callbackHandle);

    private static native long nativeSetElementAddedCallback(long observablePtr, Object observable);

    private static native long nativeSetElementRemovedCallback(long observablePtr, Object observable);

    /**
     * Frees the callbacks and native resources; same as {@link #close}.
     */
    @Override
    public void dispose() {
        try {
            // Callbacks are removed before super.dispose destroys the array and zeroes mHandle.
            // The finally block frees the array even if callback teardown throws.
            disposeInner();
        } finally {
            super.dispose();
        }
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // Uses the same order as dispose: super.finalize reaches the superclass cleanup only
            // after the callbacks are gone.
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreArrayObservable.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * Called from native code when an element is added; the element is disposed if no listener is set.
     */
    public void onElementAdded(long index, long element) {
        // The wrapper is built even when there is no listener, so the element handle is always
        // released. When there is a listener, ownership passes to it.
        CoreElement javaElement = CoreElement.createCoreElementFromHandle(element);
        CoreElementAddedCallbackListener listener = (mElementAddedCallbackListener != null ? mElementAddedCallbackListener.get() : null);
        if (listener != null) {
            listener.elementAdded(index, javaElement);
        } else if (javaElement != null) {
            javaElement.dispose();
        }
    }

    /**
     * Called from native code when an element is removed; the element is disposed if no listener is set.
     */
    public void onElementRemoved(long index, long element) {
        CoreElement javaElement = CoreElement.createCoreElementFromHandle(element);
        CoreElementRemovedCallbackListener listener = (mElementRemovedCallbackListener != null ? mElementRemovedCallbackListener.get() : null);
        if (listener != null) {
            listener.elementRemoved(index, javaElement);
        } else if (javaElement != null) {
            javaElement.dispose();
        }
    }

    /**
     * The listener registered with setElementAddedCallback, or null. Kotlin callers set it as a
     * property, which needs this getter.
     */
    public CoreElementAddedCallbackListener getElementAddedCallback() {
        return mElementAddedCallbackListener != null ? mElementAddedCallbackListener.get() : null;
    }

    public CoreElementRemovedCallbackListener getElementRemovedCallback() {
        return mElementRemovedCallbackListener != null ? mElementRemovedCallbackListener.get() : null;
    }

    /**
     * Set callback for when element is added to observable array
     *
     * @param listener listener
     */
    public void setElementAddedCallback(CoreElementAddedCallbackListener listener) {
        // Clears any earlier registration first, so at most one native added-callback exists. A
        // null listener only clears it; the removed-callback setter follows the same rule.
        disposeElementAddedCallback();
        if (listener != null) {
            mElementAddedCallbackListener = new WeakReference<CoreElementAddedCallbackListener>(listener);
            // Native code receives this wrapper, not the listener, and calls back into
            // onElementAdded.
            mElementAddedCallbackHandle = nativeSetElementAddedCallback(mHandle, this);
        }
    }

    /**
     * Set callback for when element is removed from observable array
     *
     * @param listener listener
     */
    public void setElementRemovedCallback(CoreElementRemovedCallbackListener listener) {
        disposeElementRemovedCallback();
        if (listener != null) {
            mElementRemovedCallbackListener = new WeakReference<CoreElementRemovedCallbackListener>(listener);
            mElementRemovedCallbackHandle = nativeSetElementRemovedCallback(mHandle, this);
        }
    }
}
