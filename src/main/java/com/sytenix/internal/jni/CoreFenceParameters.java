/*
 * Wraps native fence parameter handles. createFromHandle picks the concrete wrapper class by
 * asking native code for the object's type code, and createFromGeoElement builds parameters from
 * an element and a buffer distance and then goes through that same dispatch. Each wrapper owns its
 * handle. close, dispose and the finalizer all route to disposeInner, which destroys the handle at
 * most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreFenceParameters implements Closeable {
    static {
        ArcGISEnvironment.initialize();
    }

    protected long mHandle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Builds a plain base-class wrapper without checking the native type, unlike createFromHandle,
     * so the result is never one of the specialised classes.
     */
    public static CoreFenceParameters createCoreFenceParametersFromHandle(long handle) {
        CoreFenceParameters wrapper = null;
        if (handle != 0) {
            wrapper = new CoreFenceParameters();
            if (wrapper.mHandle != 0) {
                nativeDestroy(wrapper.mHandle);
            }

            wrapper.mHandle = handle;
        }

        return wrapper;
    }

    /**
     * A null element is sent to native code as handle 0; if native creation returns 0,
     * createFromHandle turns that into null.
     */
    public static CoreFenceParameters createFromGeoElement(CoreElement geoElement, double bufferDistance) {
        return createFromHandle(nativeCreateFromGeoElement(geoElement != null ? geoElement.getHandle() : 0, bufferDistance));
    }

    /**
     * A zero handle returns null without any native call. Otherwise the type code is mapped first,
     * so code 1 leads to the feature fence wrapper, and an unrecognised code throws inside
     * fromValue before the switch is reached.
     */
    public static CoreFenceParameters createFromHandle(long fenceParametersHandle) {
        if (fenceParametersHandle != 0) {
            CoreFenceParametersType type = CoreFenceParametersType.fromValue(nativeGetObjectType(fenceParametersHandle));
            switch (type) {
                // Whichever branch runs, the returned wrapper takes ownership of the handle, so
                // the caller must not destroy it separately.
                case FEATUREFENCEPARAMETERS:
                    return CoreFeatureFenceParameters.createCoreFeatureFenceParametersFromHandle(fenceParametersHandle);
                case GRAPHICFENCEPARAMETERS:
                    return CoreGraphicFenceParameters.createCoreGraphicFenceParametersFromHandle(fenceParametersHandle);
                case GRAPHICSOVERLAYFENCEPARAMETERS:
                    return CoreGraphicsOverlayFenceParameters.createCoreGraphicsOverlayFenceParametersFromHandle(fenceParametersHandle);
                default:
                    throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + type.toString());
            }
        }

        return null;
    }

    private static native long nativeCreateFromGeoElement(long geoElementHandle, double bufferDistance);

    public static native void nativeDestroy(long handle);

    private static native double nativeGetBufferDistance(long handle);

    private static native int nativeGetObjectType(long handle);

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
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreFenceParameters.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public double getBufferDistance() {
        return nativeGetBufferDistance(getHandle());
    }

    public long getHandle() {
        return mHandle;
    }

    public CoreFenceParametersType getObjectType() {
        return CoreFenceParametersType.fromValue(nativeGetObjectType(getHandle()));
    }

    private void disposeInner() {
        // Only the first of close, dispose or the finalizer passes compareAndSet, which keeps
        // nativeDestroy from running twice on the same handle.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }
}
