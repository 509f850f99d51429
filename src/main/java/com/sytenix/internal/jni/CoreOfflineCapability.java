package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Offline Capability
<p>
An interface to check the capabilities of a service, regarding Offline and online
**/
public class CoreOfflineCapability implements Closeable {
    static {
        // Runs once on class load, so the environment is initialized before any native call here.
        ArcGISEnvironment.initialize();
    }

    /**
     * A handle of 0 gives null, so callers must check. Otherwise the new wrapper owns the handle
     * and destroys it when disposed or finalized.
     */
    public static CoreOfflineCapability createCoreOfflineCapabilityFromHandle(long handle) {
        CoreOfflineCapability capability = null;
        if (handle != 0) {
            capability = new CoreOfflineCapability();
            if (capability.mHandle != 0) {
                nativeDestroy(capability.mHandle);
            }
            capability.mHandle = handle;
        }
        return capability;
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // Exceptions are printed rather than rethrown, so super.finalize always runs.
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreOfflineCapability.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public CoreOfflineCapability() {
    }

    public void dispose() {
        disposeInner();
    }

    @Override
    public void close() {
        dispose();
    }

    private void disposeInner() {
        // Only the first of dispose, close or the finalizer destroys the handle, even under a
        // race. The handle is then zeroed so later getters pass 0 to native code.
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

    protected long mHandle = 0;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * If the status is Failed getError will return the error related to an attempt to enable Offline mode or to start a sync task.
     * @return The error as a CoreError.
     */
    public CoreError getError() {
        CoreError response = CoreError.createCoreErrorFromHandle(nativeGetError(getHandle()));
        return response;
    }

    /**
     * Indicates the service can be used offline as well as online.
     * @return Indicates the service can be used offline as well as online.
     */
    public boolean getRemainsOnline() {
        boolean response = nativeGetRemainsOnline(getHandle());
        return response;
    }

    /**
     * Indicates the service can be used offline (along with online).
     * @return Indicates the service can be used offline (along with online).
     */
    public boolean getSupportsOffline() {
        boolean response = nativeGetSupportsOffline(getHandle());
        return response;
    }

    public static native void nativeDestroy(long handle);

    private static native long nativeGetError(long thiz);

    private static native boolean nativeGetRemainsOnline(long thiz);

    private static native boolean nativeGetSupportsOffline(long thiz);
}
