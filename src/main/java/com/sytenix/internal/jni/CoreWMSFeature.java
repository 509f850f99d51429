/*
 * Wraps a native WMS feature handle as a geo element: its geometry can be read or replaced, and
 * its attributes read as a dictionary or one by name. It can also compute a callout location for a
 * click point in a map view. Each method passes this handle, along with the handles of any wrapper
 * arguments, to a static native method and wraps the handle it returns. Disposal destroys the
 * handle at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreWMSFeature  implements Closeable, CoreGeoElement {

    /**
     * Only the first of dispose, close or the finalizer to flip this flag destroys the native
     * handle.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    protected long mHandle;

    static {
        ArcGISEnvironment.initialize();
    }

    public CoreWMSFeature() {
    }

    public static CoreWMSFeature createCoreWMSFeatureFromHandle(long handle) {
        // A zero handle means no native feature exists, so null is returned.
        if (handle == 0) {
            return null;
        }

        CoreWMSFeature o = new CoreWMSFeature();
        if (o.mHandle != 0) {
            nativeDestroy(o.mHandle);
        }

        o.mHandle = handle;

        return o;
    }

    private void disposeInner() {
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // Zeroed so that later getHandle calls report 0 after disposal.
            mHandle = 0;
        }
    }

    private static native long nativeComputeCalloutLocation(long handle, long clickPointHandle, long mapViewHandle);

    public long getHandle() {
        return mHandle;
    }

    public static native void nativeDestroy(long handle);

    private static native long nativeGetAttributeValue(long handle, String name);

    private static native long nativeGetAttributes(long handle);

    private static native long nativeGetGeometry(long handle);

    private static native void nativeSetGeometry(long handle, long handle1);

    @Override
    public void close() {
        dispose();
    }

    @Override
    public CorePoint computeCalloutLocation(CorePoint clickPoint, CoreMapView mapView) {
        // A null click point or map view is sent to native code as handle 0.
        return CorePoint.createCorePointFromHandle(nativeComputeCalloutLocation(getHandle(),
            clickPoint != null ? clickPoint.getHandle() : 0, mapView != null ? mapView.getHandle() : 0));
    }

    public void dispose() {
        disposeInner();
    }

    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreWMSFeature.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public CoreElement getAttributeValue(String name) {
        // The name goes to native code as a Java String; the value comes back as a handle wrapped
        // in CoreElement.
        return CoreElement.createCoreElementFromHandle(nativeGetAttributeValue(getHandle(), name));
    }

    @Override
    public CoreDictionary getAttributes() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetAttributes(getHandle()));
    }

    @Override
    public CoreGeometry getGeometry() {
        return CoreGeometry.createFromHandle(nativeGetGeometry(getHandle()));
    }

    @Override
    public void setGeometry(CoreGeometry geometry) {
        // A null geometry is passed as handle 0, so native code receives no geometry object.
        nativeSetGeometry(getHandle(), geometry != null ? geometry.getHandle() : 0);
    }
}
