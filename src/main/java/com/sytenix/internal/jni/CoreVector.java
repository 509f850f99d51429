/*
 * Wraps a native vector of elements held through a long handle. Each list operation forwards that
 * handle to a static native method and turns any returned element handle into a new CoreElement
 * wrapper. Instances come either from the typed constructor, which creates a new native vector, or
 * from createCoreVectorFromHandle, which adopts an existing one. Element-added and element-removed
 * listeners are held weakly. The native side is given this object and calls onElementAdded or
 * onElementRemoved, which pass the event on or dispose the element. dispose, close and finalize
 * all lead into disposeInner, which unregisters both callbacks and then destroys the native vector
 * once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreVector implements Closeable {

    /**
     * Native pointer owned by this wrapper; 0 means no vector, and it is also the value after
     * disposal, so any call made after dispose passes 0 to the native side.
     */
    protected long mHandle;
    /**
     * Held weakly so registering a listener does not keep it reachable; the caller must hold its
     * own strong reference, or once it is collected, added elements are disposed instead of
     * delivered.
     */
    private WeakReference<CoreElementAddedCallbackListener> mElementAddedCallbackListener;
    private WeakReference<CoreElementRemovedCallbackListener> mElementRemovedCallbackListener;
    /**
     * Nonzero only while a native registration exists; the dispose helpers check it to decide
     * whether there is anything to unregister.
     */
    private long mElementAddedCallbackHandle;
    private long mElementRemovedCallbackHandle;

    /**
     * Guards disposeInner so the native destroy runs at most once, even when dispose, close and
     * the finalizer run on different threads.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        // Runs the shared environment initialization when the class is first initialized, before
        // any native method of this class can be reached.
        ArcGISEnvironment.initialize();
    }

    public CoreVector() {
    }

    /**
     * Adopts the given handle, so the returned wrapper destroys it on dispose and the caller must
     * not destroy it separately; a handle of 0 yields null rather than an empty wrapper.
     */
    public static CoreVector createCoreVectorFromHandle(long handle) {
        CoreVector result = null;
        if (handle != 0) {
            result = new CoreVector();
            if (result.mHandle != 0) {
                nativeDestroy(result.mHandle);
            }
            result.mHandle = handle;
        }
        return result;
    }

    public CoreVector(CoreElementType type) {
        // A null type throws NullPointerException here, before any native vector is created.
        mHandle = nativeCreate(type.getValue());
    }

    private static native long nativeCreate(int type);

    public static native void nativeDestroy(long mHandle);

    private static native long nativeNpos();

    private static native long nativeAdd(long mHandle, long element);

    private static native long nativeAddArray(long mHandle, long vector);

    private static native long nativeAt(long mHandle, long index);

    private static native boolean nativeContains(long mHandle, long element);

    private static native long nativeFirst(long mHandle);

    private static native long nativeGetSize(long mHandle);

    private static native int nativeGetValueType(long mHandle);

    private static native long nativeIndexOf(long mHandle, long element);

    private static native void nativeInsert(long mHandle, long index, long element);

    private static native boolean nativeIsEmpty(long mHandle);

    private static native long nativeLast(long mHandle);

    private static native void nativeMove(long mHandle, long index, long newIndex);

    private static native void nativeRemove(long mHandle, long index);

    private static native void nativeRemoveAll(long mHandle);

    private static native boolean nativeEquals(long mHandle, long lhs);

    private static native long nativeSetElementAddedCallback(long mHandle,
                                                             Object listener);

    private static native void nativeDestroyVectorElementAddedCallback(long mHandle,
                                                                       long callbackHandle);

    private static native long nativeSetElementRemovedCallback(long mHandle,
                                                               Object listener);

    private static native void nativeDestroyVectorElementRemovedCallback(long mHandle,
                                                                         long callbackHandle);

    public static long npos() {
        return CoreVector.nativeNpos();
    }

    public long add(CoreElement element) {
        // A null element is sent to the native side as handle 0; the same convention holds for
        // contains, indexOf and insert.
        return CoreVector.nativeAdd(getHandle(), element != null ? element.getHandle() : 0);
    }

    public long addArray(CoreVector vector) {
        return CoreVector.nativeAddArray(getHandle(), vector != null ? vector.getHandle() : 0);
    }

    public CoreElement at(long index) {
        // Wraps whatever handle the native side returns in a new CoreElement, so each call yields
        // a distinct Java object.
        return CoreElement.createCoreElementFromHandle(nativeAt(getHandle(), index));
    }

    public boolean contains(CoreElement element) {
        return CoreVector.nativeContains(getHandle(), element != null ? element.getHandle() : 0);
    }

    public CoreElement first() {
        return CoreElement.createCoreElementFromHandle(nativeFirst(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    public long getSize() {
        return CoreVector.nativeGetSize(getHandle());
    }

    public CoreElementType getValueType() {
        return CoreElementType.fromValue(CoreVector.nativeGetValueType(getHandle()));
    }

    public long indexOf(CoreElement element) {
        return CoreVector.nativeIndexOf(getHandle(), element != null ? element.getHandle() : 0);
    }

    public void insert(long index, CoreElement element) {
        CoreVector.nativeInsert(getHandle(), index, element != null ? element.getHandle() : 0);
    }

    public boolean isEmpty() {
        return CoreVector.nativeIsEmpty(getHandle());
    }

    public CoreElement last() {
        return CoreElement.createCoreElementFromHandle(nativeLast(getHandle()));
    }

    public void move(long index, long newIndex) {
        CoreVector.nativeMove(getHandle(), index, newIndex);
    }

    public void remove(long index) {
        CoreVector.nativeRemove(getHandle(), index);
    }

    public void removeAll() {
        CoreVector.nativeRemoveAll(getHandle());
    }

    /**
     * Overloads rather than overrides Object.equals, so equals(Object), hashCode and hash-based
     * collections still use identity; this method asks the native side to compare the two vectors,
     * with a null argument sent as handle 0.
     */
    public boolean equals(CoreVector lhs) {
        return CoreVector.nativeEquals(getHandle(), lhs != null ? lhs.getHandle() : 0);
    }

    private void disposeElementAddedCallback() {
        // The native unregistration and the clearing of the listener happen only when a
        // registration exists, so calling this twice does nothing the second time.
        if (mElementAddedCallbackHandle != 0) {
            nativeDestroyVectorElementAddedCallback(mHandle, mElementAddedCallbackHandle);
            mElementAddedCallbackHandle = 0;
            mElementAddedCallbackListener = null;
        }
    }

    /**
     * The listener registered with setElementAddedCallback, or null. Kotlin callers set it as a
     * property, which needs this getter.
     */
    public CoreElementAddedCallbackListener getElementAddedCallback() {
        // Returns null both when no listener was set and when the weakly held listener has been
        // collected.
        return mElementAddedCallbackListener != null ? mElementAddedCallbackListener.get() : null;
    }

    public void setElementAddedCallback(
            CoreElementAddedCallbackListener listener) {
        // Any earlier registration is released first, so each vector has at most one native added
        // callback, and passing null simply unregisters.
        disposeElementAddedCallback();
        if (listener != null) {
            mElementAddedCallbackListener = new WeakReference<>(listener);
            // The native side receives this wrapper, not the listener, and calls onElementAdded,
            // which looks up the listener through the weak reference when the event arrives.
            mElementAddedCallbackHandle = nativeSetElementAddedCallback(mHandle, this);
        }
    }

    /**
     * Handles the native callback for 'CoreVector.ElementAdded'.
     */
    public void onElementAdded(long index, long element) {
        // The element is wrapped before the listener check, so the handle always gets an owner:
        // the listener when one is alive, otherwise the dispose call below.
        CoreElement elementObj = CoreElement.createCoreElementFromHandle(element);
        // Read once into a local, so a concurrent setter or dispose cannot swap the reference
        // between the null check and the get.
        WeakReference<CoreElementAddedCallbackListener> listenerRef =
                mElementAddedCallbackListener;
        CoreElementAddedCallbackListener listener = listenerRef != null ? listenerRef.get() : null;
        if (listener != null) {
            listener.elementAdded(index, elementObj);
        } else {
            // With no live listener, the wrapper is disposed at once instead of being left to its
            // finalizer.
            if (elementObj != null) {
                elementObj.dispose();
            }
        }
    }

    private void disposeElementRemovedCallback() {
        if (mElementRemovedCallbackHandle != 0) {
            nativeDestroyVectorElementRemovedCallback(mHandle, mElementRemovedCallbackHandle);
            mElementRemovedCallbackHandle = 0;
            mElementRemovedCallbackListener = null;
        }
    }

    public CoreElementRemovedCallbackListener getElementRemovedCallback() {
        return mElementRemovedCallbackListener != null ? mElementRemovedCallbackListener.get() : null;
    }

    public void setElementRemovedCallback(
            CoreElementRemovedCallbackListener listener) {
        disposeElementRemovedCallback();
        if (listener != null) {
            mElementRemovedCallbackListener = new WeakReference<>(listener);
            // Same pattern as the added callback: the old registration is already released, and
            // native events arrive through onElementRemoved.
            mElementRemovedCallbackHandle = nativeSetElementRemovedCallback(mHandle, this);
        }
    }

    /**
     * Handles the native callback for 'CoreVector.ElementRemoved'.
     */
    public void onElementRemoved(long index, long element) {
        // As in onElementAdded, the removed element belongs to the listener if one is alive and is
        // disposed otherwise.
        CoreElement elementObj = CoreElement.createCoreElementFromHandle(element);
        WeakReference<CoreElementRemovedCallbackListener> listenerRef =
                mElementRemovedCallbackListener;
        CoreElementRemovedCallbackListener listener = listenerRef != null ? listenerRef.get() : null;
        if (listener != null) {
            listener.elementRemoved(index, elementObj);
        } else {
            if (elementObj != null) {
                elementObj.dispose();
            }
        }
    }

    private void disposeCallbacks() {
        disposeElementAddedCallback();
        disposeElementRemovedCallback();
    }

    private void disposeInner() {
        // Only the first caller gets past this check; later calls from dispose, close or the
        // finalizer return without touching native state.
        if (!mDisposed.compareAndSet(false, true)) {
            return;
        }
        // Callbacks are unregistered first because their native destroy calls still pass mHandle,
        // which is destroyed and zeroed below.
        disposeCallbacks();
        if (getHandle() != 0) {
            nativeDestroy(getHandle());
        }
        mHandle = 0;
    }

    public void close() {
        dispose();
    }

    public void dispose() {
        disposeInner();
    }

    /**
     * Reached only for a wrapper collected without an explicit dispose; exceptions are printed
     * instead of thrown, and super.finalize runs in every case.
     */
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreVector.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

}
