package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A utility class for creating CoreArray objects.
 */
public class CoreArrayBuilder implements Closeable {
    static {
        // Runs once on class initialization, before any native call from this class.
        ArcGISEnvironment.initialize();
    }

    protected long mHandle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    private static native void nativeAdd(long arrayBuilderPtr, long elementPtr);

    public static native void nativeDestroy(long arrayBuilderPtr);

    private static native int nativeGetValueType(long arrayBuilderPtr);

    private static native long nativeMoveToArray(long arrayBuilderPtr);

    /**
     * CoreArrayBuilder constructor.
     *
     * @param handle A handle to the native object
     * @return An object wrapping the native object, or null if the handle is 0
     */
    public static CoreArrayBuilder createCoreArrayBuilderFromHandle(long handle) {
        // A zero handle gives null. Otherwise the builder owns the handle until it is disposed or
        // finalized.
        if (handle != 0) {
            CoreArrayBuilder instance = new CoreArrayBuilder();
            if (instance.mHandle != 0) {
                nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
            return instance;
        }
        return null;
    }

    /**
     * Constructor for CoreArrayBuilder
     */
    public CoreArrayBuilder() {
    }

    private void disposeInner() {
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }

    public void add(CoreElement element) {
        // A null element is passed to native code as handle 0.
        nativeAdd(getHandle(), (element != null ? element.getHandle() : 0));
    }

    /**
     * Close this object to allow it to free native resources.
     */
    @Override
    public void close() {
        this.dispose();
    }

    /**
     * Frees the native resources; same as {@link #close}.
     */
    public void dispose() {
        disposeInner();
    }

    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreArrayBuilder.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * Get the native object handle
     *
     * @return Native object handle
     */
    public long getHandle() {
        return mHandle;
    }

    public CoreElementType getValueType() {
        return CoreElementType.fromValue(nativeGetValueType(getHandle()));
    }

    public CoreArray moveToArray() {
        // Goes through createFromHandle, so the result is typed by the native array type and may
        // be a CoreArrayObservable. Returns null if native code returns a zero handle.
        return CoreArray.createFromHandle(nativeMoveToArray(getHandle()));
    }

}
