package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * CoreSymbolAnchor class.
 * <p>
 * Determines the position of the symbol on a slot, given by x, y and a
 * {@link CoreSymbolAnchorPlacementMode}.
 * <p>
 * Core API layer: interface to native layer.
 */
public class CoreSymbolAnchor implements Closeable {
    // Create a new Symbol Anchor with x, y, and PlacementMode
    public CoreSymbolAnchor(double x, double y, CoreSymbolAnchorPlacementMode placementMode) {
        // placementMode must not be null, since getValue is called on it. x and y are passed
        // through unchanged.
        this.mHandle = nativeCreateWithXYPlacementMode(x,y,placementMode.getValue());
    }

    /**
     * Leaves mHandle at 0. Getters on such an instance pass 0 to native code.
     */
    public CoreSymbolAnchor() {
        // for creating a non-null wrapper around a null native handle
    }

    static {
        ArcGISEnvironment.initialize();
    }

    // Get the CoreSymbolAnchor Java wrapper for the given native handle.
    public static CoreSymbolAnchor createCoreSymbolAnchorFromHandle(long handle) {
        CoreSymbolAnchor javaValue = null;
        // A zero handle yields null. Otherwise the wrapper owns the handle and destroys it on
        // dispose.
        if (handle != 0) {
            javaValue = new CoreSymbolAnchor();
            if (javaValue.mHandle != 0) {
                nativeDestroy(javaValue.mHandle);
            }
            javaValue.mHandle = handle;
        }
        return javaValue;
    }

    private void disposeInner() {
        // Only the first dispose, close or finalize proceeds.
        if (!mDisposed.compareAndSet(false, true)) {
            return;
        }
        if (getHandle() != 0) {
            // Destroy the objects we created.
            nativeDestroy(getHandle());
        }
        // Later getters pass 0 rather than a freed pointer.
        this.mHandle = 0;
    }

    private static native long nativeCreateWithXYPlacementMode(double x, double y, int placementMode);

    // Clean up native handles for an instance of CoreSymbolAnchor.
    public static native void nativeDestroy(long javaHandle);

    private static native int nativeGetPlacementMode(long javaHandle);

    private static native double nativeGetX(long javaHandle);

    private static native double nativeGetY(long javaHandle);

    @Override
    public void close() {
        dispose();
    }

    /**
     * Removes the native object from memory. Attempting to use methods on this
     * object or any other object related to it will fail.
     */
    public void dispose() {
        disposeInner();
    }

    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println(
                    "Error - exception thrown in finalizer of CoreSymbolAnchor.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    // The pointer to the internal native representation.
    public long getHandle() {
        return mHandle;
    }

    // Placement of the x,y anchor.
    public CoreSymbolAnchorPlacementMode getPlacementMode() {
        return CoreSymbolAnchorPlacementMode.fromValue(nativeGetPlacementMode(getHandle()));
    }

    // The x parameter of the anchor.
    public double getX() {
        return nativeGetX(getHandle());
    }

    // The y parameter of the anchor.
    public double getY() {
        return nativeGetY(getHandle());
    }

    // Java handle.
    protected long mHandle;

    // Atomic flag indicating if the object has been disposed.
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
}
