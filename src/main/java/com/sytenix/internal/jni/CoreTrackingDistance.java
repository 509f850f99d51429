/*
 * Wraps a read-only native distance record behind a long handle. It holds a numeric distance, text
 * meant for display, and the linear unit of that text. There is no creating constructor and no
 * setter. Instances are adopted from handles, for example by
 * CoreTrackingProgress.getRemainingDistance, and are then only read and disposed.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTrackingDistance implements Closeable {
    static {
        ArcGISEnvironment.initialize();
    }

    protected long mHandle;

    public CoreTrackingDistance() {
    }


    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    private void disposeInner() {
        // Only the first dispose path passes compareAndSet, so the handle is destroyed once and
        // then reads as 0.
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

    /**
     * Zero gives null. Any other handle becomes owned by the returned wrapper.
     */
    public static CoreTrackingDistance createCoreTrackingDistanceFromHandle(long handle) {
        CoreTrackingDistance object = null;
        if (handle != 0) {
            object = new CoreTrackingDistance();
            if (object.mHandle != 0) {
                nativeDestroy(object.mHandle);
            }
            object.mHandle = handle;
        }
        return object;
    }

    public String getDisplayText() {
        byte[] bytes = nativeGetDisplayText(getHandle());
        // The text crosses as UTF-8 bytes, and null bytes map to a null String.
        if (bytes != null)
        {
            String string = new String(bytes, StandardCharsets.UTF_8);
            return string;
        } else {
            return null;
        }
    }

    public CoreLinearUnit getDisplayTextUnits() {
        long handle = nativeGetDisplayTextUnits(getHandle());
        // The unit comes back as a handle and is wrapped by CoreLinearUnit's factory.
        CoreLinearUnit result = CoreLinearUnit.createCoreLinearUnitFromHandle(handle);
        return result;
    }

    /**
     * A raw double with no unit attached. getDisplayTextUnits describes the unit of the display
     * text.
     */
    public double getDistance() {
        double result = nativeGetDistance(getHandle());
        return result;
    }

    private static native byte[] nativeGetDisplayText(long mHandle);
    private static native long nativeGetDisplayTextUnits(long mHandle);
    private static native double nativeGetDistance(long mHandle);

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
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreTrackingDistance.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }


}
