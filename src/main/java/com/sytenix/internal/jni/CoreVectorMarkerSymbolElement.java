/*
 * Wraps a native marker symbol element that pairs a geometry with a multilayer symbol, held
 * through a long handle. Getters wrap the native results in new Java objects, and setters pass the
 * argument's handle, or 0 for null. The handle is destroyed once, through dispose, close or the
 * finalizer, which all share one guarded path.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreVectorMarkerSymbolElement implements Closeable {

    protected long mHandle;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        ArcGISEnvironment.initialize();
    }

    public CoreVectorMarkerSymbolElement() {
    }

    /**
     * Takes ownership of the handle, so this wrapper destroys it on dispose; a handle of 0 yields
     * null.
     */
    public static CoreVectorMarkerSymbolElement createCoreVectorMarkerSymbolElementFromHandle(long handle) {
        CoreVectorMarkerSymbolElement result = null;
        if (handle != 0) {
            result = new CoreVectorMarkerSymbolElement();
            if (result.mHandle != 0) {
                nativeDestroy(result.mHandle);
            }
            result.mHandle = handle;
        }
        return result;
    }

    public CoreVectorMarkerSymbolElement(CoreGeometry geometry, CoreMultilayerSymbol symbol) {
        // Either argument may be null and is then sent to the native side as handle 0.
        mHandle = nativeCreateWithGeometryAndSymbol(geometry != null ? geometry.getHandle() : 0, symbol != null ? symbol.getHandle() : 0);
    }

    private static native long nativeCreateWithGeometryAndSymbol(long geometry, long symbol);

    public static native void nativeDestroy(long mHandle);

    private static native long nativeGetGeometry(long mHandle);

    private static native void nativeSetGeometry(long mHandle, long geometry);

    private static native long nativeGetSymbol(long mHandle);

    private static native void nativeSetSymbol(long mHandle, long symbol);

    public CoreGeometry getGeometry() {
        return CoreGeometry.createFromHandle(nativeGetGeometry(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    public CoreMultilayerSymbol getSymbol() {
        // The cast throws ClassCastException if CoreSymbol.createFromHandle returns a symbol of
        // another subclass.
        return (CoreMultilayerSymbol) CoreSymbol.createFromHandle(nativeGetSymbol(getHandle()));
    }

    public void setGeometry(CoreGeometry geometry) {
        nativeSetGeometry(getHandle(), geometry != null ? geometry.getHandle() : 0);
    }

    public void setSymbol(CoreMultilayerSymbol symbol) {
        nativeSetSymbol(getHandle(), symbol != null ? symbol.getHandle() : 0);
    }

    private void disposeInner() {
        // compareAndSet lets only the first of dispose, close or the finalizer destroy the native
        // element.
        if (!mDisposed.compareAndSet(false, true)) {
            return;
        }
        if (getHandle() != 0) {
            nativeDestroy(getHandle());
        }
        // Zeroed so that later getters and setters pass 0 instead of a freed pointer.
        mHandle = 0;
    }

    public void close() {
        dispose();
    }

    public void dispose() {
        disposeInner();
    }

    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreVectorMarkerSymbolElement.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

}
