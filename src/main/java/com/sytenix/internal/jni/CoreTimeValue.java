/*
 * Wraps a native time value, a duration plus a unit, behind a long handle so Java code can create
 * one, read its two parts and free it. A handle comes either from the two-argument constructor or
 * is adopted by createCoreTimeValueFromHandle, and in both cases this object then owns it. Reads
 * pass the handle straight to native calls. close, dispose and the finalizer all go through
 * disposeInner, which destroys the native value at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTimeValue implements Closeable {
    static {
        // Runs the environment setup when the class first loads, before any native method below
        // can be called.
        ArcGISEnvironment.initialize();
    }

    protected long mHandle;

    public CoreTimeValue() {
    }

    public CoreTimeValue(
        double durationValue,
        CoreTimeUnit unit
    ) {



        // A null unit throws NullPointerException here, before any native value is created.
        mHandle = nativeCreateWithDurationUnit(
            durationValue,
            unit.getValue()
        );
    }

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    private void disposeInner() {
        // Only the first of close, dispose or the finalizer wins compareAndSet, so nativeDestroy
        // runs once per wrapper. Zeroing mHandle afterwards makes getHandle report 0 once freed.
        if (mDisposed.compareAndSet(false, true)) {


            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }


    public long getHandle() {
        return mHandle;
    }

    public static CoreTimeValue createCoreTimeValueFromHandle(long handle) {
        CoreTimeValue object = null;
        // A zero handle yields null rather than an empty wrapper.
        if (handle != 0) {
            object = new CoreTimeValue();
            if (object.mHandle != 0) {
                nativeDestroy(object.mHandle);
            }
            object.mHandle = handle;
        }
        return object;
    }

    public double getDuration() {
        double result = nativeGetDuration(getHandle());
        return result;
    }

    public CoreTimeUnit getUnit() {
        int value = nativeGetUnit(getHandle());
        CoreTimeUnit result = CoreTimeUnit.fromValue(value);
        return result;
    }

    private static native long nativeCreateWithDurationUnit(
        double durationValue,
        int unit
    );

    private static native double nativeGetDuration(long mHandle);
    private static native int nativeGetUnit(long mHandle);

    public static native void nativeDestroy(long nativeHandle);

    @Override
    public void close() {
        dispose();
    }

    public void dispose()
    {
        disposeInner();



    }

    @Override
    public void finalize() throws Throwable {
        try {
            // Exceptions are printed rather than rethrown, and super.finalize still runs from the
            // finally block.
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreTimeValue.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }


}
