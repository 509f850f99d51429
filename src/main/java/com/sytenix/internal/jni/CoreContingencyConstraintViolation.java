/*
 * Wraps a native constraint-violation handle, exposing the field group involved and whether the
 * violation is a warning or an error. getType converts the native int through
 * CoreContingencyConstraintViolationType.fromValue, so any code other than 0 or 1 throws
 * UnsupportedOperationException. createCoreContingencyConstraintViolationFromHandle adopts the
 * handle and returns null for zero, and close, dispose or finalize frees it at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreContingencyConstraintViolation implements Closeable {

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    static {
        ArcGISEnvironment.initialize();
    }

    protected long mHandle;

    public static CoreContingencyConstraintViolation createCoreContingencyConstraintViolationFromHandle(long handle)
    {
        CoreContingencyConstraintViolation o = null;
        if (handle != 0) {
            o = new CoreContingencyConstraintViolation();
            if (o.mHandle != 0) {
                nativeDestroy(o.mHandle);
            }
            o.mHandle = handle;
        }
        return o;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        disposeInner();
    }

    private void disposeInner() {
        // Zeroing mHandle afterwards makes later getters pass 0 to native code instead of a
        // destroyed handle.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }

    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            // Exceptions from disposal are printed rather than rethrown, so super.finalize still
            // runs in the finally block.
            System.err.println("Error - exception thrown in finalizer of CoreContingencyConstraintViolation.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public CoreFieldGroup getFieldGroup() {
        return CoreFieldGroup.createCoreFieldGroupFromHandle(nativeGetFieldGroup(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    /** Constraint violation type */
    public CoreContingencyConstraintViolationType getType() {
        return CoreContingencyConstraintViolationType.fromValue(nativeGetType(getHandle()));
    }

    public static native void nativeDestroy(long handle);

    private static native long nativeGetFieldGroup(long handle);

    private static native int nativeGetType(long handle);
}
