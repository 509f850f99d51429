/*
 * Wraps a native set of track-display settings behind a long handle. The settings are a maximum
 * duration, a maximum observation count, whether previous observations and a track line are shown,
 * and a renderer for each of those two. No constructor here creates a native object: the
 * no-argument constructor leaves the handle at 0, so a usable instance comes from
 * createCoreTrackDisplayPropertiesFromHandle. Each getter and setter is a single native call on
 * the handle, and no setting is kept in a Java field. Disposal follows the once-only pattern in
 * disposeInner.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTrackDisplayProperties implements Closeable {
    static {
        ArcGISEnvironment.initialize();
    }

    protected long mHandle;

    public CoreTrackDisplayProperties() {
    }


    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    private void disposeInner() {
        // compareAndSet makes nativeDestroy run at most once even when close and the finalizer
        // both reach this point, and mHandle is then set to 0.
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
     * Returns null for a zero handle. Otherwise the wrapper owns the handle and destroys it on
     * dispose, so a handle must not be adopted by two wrappers.
     */
    public static CoreTrackDisplayProperties createCoreTrackDisplayPropertiesFromHandle(long handle) {
        CoreTrackDisplayProperties object = null;
        if (handle != 0) {
            object = new CoreTrackDisplayProperties();
            if (object.mHandle != 0) {
                nativeDestroy(object.mHandle);
            }
            object.mHandle = handle;
        }
        return object;
    }

    /**
     * The value is read from native code on every call, with no Java-side caching.
     */
    public double getMaximumDuration() {
        double result = nativeGetMaximumDuration(getHandle());
        return result;
    }

    public void setMaximumDuration(
        double value
    ) {

        // The value reaches native code unchecked, and no range is enforced on the Java side.
        nativeSetMaximumDuration(
            getHandle(),
            value
        );
    }

    public int getMaximumObservations() {
        int result = nativeGetMaximumObservations(getHandle());
        return result;
    }

    public void setMaximumObservations(
        int value
    ) {

        // The count is passed through unchecked. Negative or zero values are left to native code
        // to accept or reject.
        nativeSetMaximumObservations(
            getHandle(),
            value
        );
    }

    /**
     * The renderer comes back as a native handle and is wrapped by CoreRenderer.createFromHandle.
     */
    public CoreRenderer getPreviousObservationRenderer() {
        long handle = nativeGetPreviousObservationRenderer(getHandle());
        CoreRenderer result = CoreRenderer.createFromHandle(handle);
        return result;
    }

    public void setPreviousObservationRenderer(
        CoreRenderer value
    ) {

        // A null renderer is sent as handle 0. Otherwise the renderer's current handle is passed,
        // so a renderer that is already disposed sends 0 as well.
        nativeSetPreviousObservationRenderer(
            getHandle(),
            value != null ? value.getHandle() : 0L
        );
    }

    public boolean getShowPreviousObservations() {
        boolean result = nativeGetShowPreviousObservations(getHandle());
        return result;
    }

    public void setShowPreviousObservations(
        boolean value
    ) {

        // Only the flag is stored. The previous-observation renderer set through
        // setPreviousObservationRenderer is left as it is.
        nativeSetShowPreviousObservations(
            getHandle(),
            value
        );
    }

    public boolean getShowTrackLine() {
        boolean result = nativeGetShowTrackLine(getHandle());
        return result;
    }

    public void setShowTrackLine(
        boolean value
    ) {

        nativeSetShowTrackLine(
            getHandle(),
            value
        );
    }

    public CoreRenderer getTrackLineRenderer() {
        long handle = nativeGetTrackLineRenderer(getHandle());
        CoreRenderer result = CoreRenderer.createFromHandle(handle);
        return result;
    }

    public void setTrackLineRenderer(
        CoreRenderer value
    ) {

        // As with the previous-observation renderer, null is sent as handle 0.
        nativeSetTrackLineRenderer(
            getHandle(),
            value != null ? value.getHandle() : 0L
        );
    }

    private static native double nativeGetMaximumDuration(long mHandle);
    private static native void nativeSetMaximumDuration(
        long mHandle
        , double value
    );
    private static native int nativeGetMaximumObservations(long mHandle);
    private static native void nativeSetMaximumObservations(
        long mHandle
        , int value
    );
    private static native long nativeGetPreviousObservationRenderer(long mHandle);
    private static native void nativeSetPreviousObservationRenderer(
        long mHandle
        , long value
    );
    private static native boolean nativeGetShowPreviousObservations(long mHandle);
    private static native void nativeSetShowPreviousObservations(
        long mHandle
        , boolean value
    );
    private static native boolean nativeGetShowTrackLine(long mHandle);
    private static native void nativeSetShowTrackLine(
        long mHandle
        , boolean value
    );
    private static native long nativeGetTrackLineRenderer(long mHandle);
    private static native void nativeSetTrackLineRenderer(
        long mHandle
        , long value
    );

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
            System.err.println("Error - exception thrown in finalizer of CoreTrackDisplayProperties.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }


}
