package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 A generic container for an array of CoreElement objects.
 */
public class CoreArray implements Closeable {
    static {
        // Runs once on class initialization, before any native call from this class or its
        // subclasses.
        ArcGISEnvironment.initialize();
    }

    protected long mHandle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    private static native long nativeAt(long arrayPtr, long index);

    private static native boolean nativeContains(long arrayPtr, long valuePtr);

    private static native long nativeCreateBuilder(int valueType);

    public static native void nativeDestroy(long arrayPtr);

    private static native boolean nativeEquals(long arrayPtr, long otherPtr);

    private static native long nativeFirst(long arrayPtr);

    private static native int nativeGetObjectType(long arrayPtr);

    private static native long nativeGetSize(long arrayPtr);

    private static native int nativeGetValueType(long arrayPtr);

    private static native long nativeIndexOf(long arrayPtr, long elementPtr);

    private static native boolean nativeIsEmpty(long arrayPtr);

    private static native long nativeLast(long arrayPtr);

    /**
     Create an Array builder with the given value type.

     @param valueType the type of the elements
     @return a builder for an array
     */
    public static CoreArrayBuilder createBuilder(CoreElementType valueType) {
        return CoreArrayBuilder.createCoreArrayBuilderFromHandle(nativeCreateBuilder(valueType.getValue()));
    }

    /**
     CoreArray constructor.

     @param handle A handle to the native object
     @return An object wrapping the native object, or null if the handle is 0
     */
    public static CoreArray createCoreArrayFromHandle(long handle) {
        // A zero handle yields null. From here on the wrapper owns the handle and destroys it when
        // disposed or finalized.
        if (handle != 0) {
            CoreArray instance = new CoreArray();
            if (instance.mHandle != 0) {
                nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
            return instance;
        }
        return null;
    }

    /**
     Wraps a native handle in the Java class that matches its array type.
     */
    public static CoreArray createFromHandle(long nativeHandle) {
        if (nativeHandle != 0) {
            // Dispatches on the native object type so that an observable array gets the
            // CoreArrayObservable wrapper and its callbacks. Always building a plain CoreArray
            // would lose them. An unknown type code throws inside fromValue before the switch is
            // reached.
            CoreArrayType type = CoreArrayType.fromValue(nativeGetObjectType(nativeHandle));

            switch (type) {
                case ARRAYOBSERVABLE:
                    return CoreArrayObservable.createCoreArrayObservableFromHandle(nativeHandle);

                case ARRAY:
                    return CoreArray.createCoreArrayFromHandle(nativeHandle);
            }

            // Reached only for a CoreArrayType constant that the switch does not handle.
            throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + type.toString());
        }

        return null;
    }

    /**
     Constructor for CoreArray
     */
    public CoreArray() {
    }

    private void disposeInner() {
        // Allows at most one nativeDestroy per wrapper, however many times dispose, close or the
        // finalizer run.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }

    /**
     * Returns null when native code gives back a zero handle for the index.
     */
    public CoreElement at(long i) {
        return CoreElement.createCoreElementFromHandle(nativeAt(getHandle(), i));
    }

    /**
     Close this object to allow it to free native resources.
     */
    @Override
    public void close() {
        this.dispose();
    }

    public boolean contains(CoreElement element) {
        // A null element is passed to native code as handle 0; indexOf does the same.
        return nativeContains(getHandle(), (element != null ? element.getHandle() : 0));
    }

    /**
     * Frees the native resources; same as {@link #close}.
     */
    public void dispose() {
        disposeInner();
    }

    public boolean equals(CoreArray other) {
        return nativeEquals(getHandle(), (other != null ? other.getHandle() : 0));
    }

    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreArray.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public CoreElement first() {
        return CoreElement.createCoreElementFromHandle(nativeFirst(getHandle()));
    }

    /**
     Get the native object handle

     @return Native object handle
     */
    public long getHandle() {
        return mHandle;
    }

    /**
     The type of array, which can be used for downcasting.
     */
    public CoreArrayType getObjectType() {
        return CoreArrayType.fromValue(nativeGetObjectType(getHandle()));
    }

    /**
     The number of elements in the array.
     */
    public long getSize() {
        return nativeGetSize(getHandle());
    }

    /**
     The type of value contained by the array.
     */
    public CoreElementType getValueType() {
        return CoreElementType.fromValue(nativeGetValueType(getHandle()));
    }

    public long indexOf(CoreElement element) {
        return nativeIndexOf(getHandle(), (element != null ? element.getHandle() : 0));
    }

    public boolean isEmpty() {
        return nativeIsEmpty(getHandle());
    }

    public CoreElement last() {
        return CoreElement.createCoreElementFromHandle(nativeLast(getHandle()));
    }

}
