/*
 * Read-only wrapper over a native set of sync capability flags: each getter passes the current
 * handle to a native method and returns its boolean. There are no setters and no native create
 * call, so instances get their native object only through createCoreSyncCapabilitiesFromHandle.
 * Disposal through close, dispose or finalization releases the native object once and leaves the
 * handle at 0.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreSyncCapabilities implements Closeable {
    static {
        ArcGISEnvironment.initialize();
    }

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Returns null for a 0 handle. The constructor allocates nothing, so the mHandle check finds 0
     * and the handle is adopted as is; the wrapper then owns it and destroys it on dispose.
     */
    public static CoreSyncCapabilities createCoreSyncCapabilitiesFromHandle(long handle) {
        CoreSyncCapabilities object = null;

        if (handle != 0) {
            object = new CoreSyncCapabilities();

            if (object.mHandle != 0) {
                nativeDestroy(object.mHandle);
            }
            object.mHandle = handle;
        }
        return object;
    }

    public CoreSyncCapabilities() {
        super();
    }

    /**
     * The compare-and-set lets exactly one of close, dispose or the finalizer destroy the native
     * object, even if several run or one runs twice.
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

    /**
     * Exceptions from the release are printed, not rethrown, and super.finalize runs regardless.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreSyncCapabilities.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * Set only by the factory and cleared to 0 by disposeInner.
     */
    protected long mHandle;

    public long getHandle() {
        return mHandle;
    }

    public static native void nativeDestroy(long handle);

    private static native boolean nativeGetSupportsAnnotations(long handle);

    private static native boolean nativeGetSupportsAsync(long handle);

    private static native boolean nativeGetSupportsAttachmentsSyncDirection(long handle);

    private static native boolean nativeGetSupportsContingentValues(long handle);

    private static native boolean nativeGetSupportsDimensions(long handle);

    private static native boolean nativeGetSupportsRegisteringExistingData(long handle);

    private static native boolean nativeGetSupportsRollbackOnFailure(long handle);

    private static native boolean nativeGetSupportsSyncDirectionControl(long handle);

    private static native boolean nativeGetSupportsSyncModelGeodatabase(long handle);

    private static native boolean nativeGetSupportsSyncModelLayer(long handle);

    private static native boolean nativeGetSupportsSyncModelNone(long handle);

    private static native boolean nativeGetSupportsUtilityNetworkSystem(long handle);

    private static native boolean nativeGetSupportsUtilityNetworkTopology(long handle);

    /**
     * Every getter in this class follows this shape: nothing is cached, so each call crosses into
     * native code and reads the value from the object behind the handle.
     */
    public boolean getSupportsAnnotations() {
        return nativeGetSupportsAnnotations(getHandle());
    }

    public boolean getSupportsAsync() {
        return nativeGetSupportsAsync(getHandle());
    }

    public boolean getSupportsAttachmentsSyncDirection() {
        return nativeGetSupportsAttachmentsSyncDirection(getHandle());
    }

    public boolean getSupportsContingentValues() {
        return nativeGetSupportsContingentValues(getHandle());
    }

    public boolean getSupportsDimensions() {
        return nativeGetSupportsDimensions(getHandle());
    }

    public boolean getSupportsRegisteringExistingData() {
        return nativeGetSupportsRegisteringExistingData(getHandle());
    }

    public boolean getSupportsRollbackOnFailure() {
        return nativeGetSupportsRollbackOnFailure(getHandle());
    }

    public boolean getSupportsSyncDirectionControl() {
        return nativeGetSupportsSyncDirectionControl(getHandle());
    }

    public boolean getSupportsSyncModelGeodatabase() {
        return nativeGetSupportsSyncModelGeodatabase(getHandle());
    }

    public boolean getSupportsSyncModelLayer() {
        return nativeGetSupportsSyncModelLayer(getHandle());
    }

    public boolean getSupportsSyncModelNone() {
        return nativeGetSupportsSyncModelNone(getHandle());
    }

    public boolean getSupportsUtilityNetworkSystem() {
        return nativeGetSupportsUtilityNetworkSystem(getHandle());
    }

    public boolean getSupportsUtilityNetworkTopology() {
        return nativeGetSupportsUtilityNetworkTopology(getHandle());
    }
}
