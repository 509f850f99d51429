/*
 * Wraps a native ENC feature as a CoreGeoElement, exposing its acronym, descriptions, attribute
 * dictionary and geometry, and computing where a callout should sit for it in a map view. Every
 * accessor passes mHandle to a static native method. String results arrive as UTF-8 bytes and are
 * decoded here, while object results come back as handles wrapped by the matching factory. Release
 * follows the shared pattern: the atomic flag lets dispose, close and the finalizer destroy the
 * native feature at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreENCFeature implements Closeable, CoreGeoElement {
    protected long mHandle;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        ArcGISEnvironment.initialize();
    }

    /**
     * Handle 0 yields null; any other handle becomes owned by the returned feature.
     */
    public static CoreENCFeature createCoreENCFeatureFromHandle(long handle) {
        CoreENCFeature object = null;
        if (handle != 0) {
            object = new CoreENCFeature();
            if (object.mHandle != 0) {
                nativeDestroy(object.mHandle);
            }
            object.mHandle = handle;
        }
        return object;
    }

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
        // Exceptions from release are printed to standard error rather than thrown, and
        // super.finalize runs in every case.
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreENCFeature.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);

    ///region GETTERS & SETTERS

    public long getHandle() {
        return mHandle;
    }

    private static native byte[] nativeGetAcronym(long nativeHandle);

    public String getAcronym() {
        final byte[] value = nativeGetAcronym(getHandle());
        return (value != null ? new String(value, StandardCharsets.UTF_8) : null);
    }

    private static native byte[] nativeGetAttributeDescription(long nativeHandle, String attributeName);

    /**
     * The attribute name is passed to native code as a String; a null result becomes null, not an
     * empty description.
     */
    public String getAttributeDescription(String attributeName) {
        final byte[] value = nativeGetAttributeDescription(getHandle(), attributeName);
        return (value != null ? new String(value, StandardCharsets.UTF_8) : null);
    }

    private static native long nativeGetAttributes(long nativeHandle);

    @Override
    public CoreDictionary getAttributes() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetAttributes(getHandle()));
    }

    private static native byte[] nativeGetDescription(long nativeHandle);

    public String getDescription() {
        final byte[] value = nativeGetDescription(getHandle());
        return (value != null ? new String(value, StandardCharsets.UTF_8) : null);
    }

    private static native long nativeGetGeometry(long nativeHandle);

    @Override
    public CoreGeometry getGeometry() {
        return CoreGeometry.createFromHandle(nativeGetGeometry(getHandle()));
    }

    private static native void nativeSetGeometry(long nativeHandle, long geometryHandle);

    @Override
    public void setGeometry(CoreGeometry value) {
        // A null geometry is sent to native code as handle 0.
        nativeSetGeometry(getHandle(), value != null ? value.getHandle() : 0);
    }

    ///endregion

    ///region METHODS

    private static native long nativeComputeCalloutLocation(long nativeHandle, long anchorHandle, long mapViewHandle);

    @Override
    public CorePoint computeCalloutLocation(CorePoint anchor, CoreMapView mapView) {
        // A null anchor or a null map view is passed as handle 0, and each argument is checked on
        // its own.
        return CorePoint.createCorePointFromHandle(nativeComputeCalloutLocation(getHandle(), anchor != null ? anchor.getHandle() : 0, mapView != null ? mapView.getHandle() : 0));
    }

    ///endregion

}
