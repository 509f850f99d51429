/*
 * Wraps a native time extent built either from a single instant or from a start and end time, and
 * returns its bounds as CoreDateTime wrappers. Handles are created by the constructors or adopted
 * through createCoreTimeExtentFromHandle, and released at most once through dispose, close or the
 * finalizer.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTimeExtent implements Closeable {

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected long mHandle;

    /**
     * A null instant is passed as handle 0.
     */
    public CoreTimeExtent(CoreDateTime timeInstant) {
        mHandle = nativeCreateWithTimeInstant((timeInstant != null ? timeInstant.getHandle() : 0));
    }

    /**
     * Either bound may be null, in which case it is passed as handle 0.
     */
    public CoreTimeExtent(CoreDateTime startTime, CoreDateTime endTime) {
        mHandle = nativeCreateWithStartAndEndTime((startTime != null ? startTime.getHandle() : 0), (endTime != null ? endTime.getHandle() : 0));
    }

    public CoreTimeExtent() {}

    /**
     * Handle 0 yields null; otherwise the returned wrapper owns handle.
     */
    public static CoreTimeExtent createCoreTimeExtentFromHandle(final long handle) {
        CoreTimeExtent wrapper = null;
        if (handle != 0) {
            wrapper = new CoreTimeExtent();
            if (wrapper.mHandle != 0) {
                nativeDestroy(wrapper.mHandle);
            }
            wrapper.mHandle = handle;
        }
        return wrapper;
    }

    /**
     * Only the first caller passes compareAndSet; the handle is then zeroed, so later native calls
     * get 0.
     */
    private void disposeInner() {
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        disposeInner();
    }

    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        }
        catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreTimeExtent.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            super.finalize();
        }
    }

    /**
     * Each call asks native code again and wraps whatever handle it returns through CoreDateTime's
     * factory.
     */
    public CoreDateTime getEndTime() {
        return CoreDateTime.createCoreDateTimeFromHandle(nativeGetEndTime(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    public CoreDateTime getStartTime() {
        return CoreDateTime.createCoreDateTimeFromHandle(nativeGetStartTime(getHandle()));
    }

    private static native long nativeCreateWithStartAndEndTime(long startTimeHandle, long endTimeHandle);
    private static native long nativeCreateWithTimeInstant(long timeInstantHandle);
    public static native void nativeDestroy(long handle);
    private static native long nativeGetEndTime(long handle);
    private static native long nativeGetStartTime(long handle);

    static {
        ArcGISEnvironment.initialize();
    }
}
