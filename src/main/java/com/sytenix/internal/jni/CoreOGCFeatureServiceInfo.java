package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Information contained in an OGC service.
<p>
This information is loaded by the CoreOGCFeatureService.
**/
public class CoreOGCFeatureServiceInfo implements Closeable {
    static {
        // Runs once on class load, so the environment is initialized before any native call here.
        ArcGISEnvironment.initialize();
    }

    /**
     * A handle of 0 gives null. Otherwise the new wrapper owns the handle and destroys it when
     * disposed or finalized.
     */
    public static CoreOGCFeatureServiceInfo createCoreOGCFeatureServiceInfoFromHandle(long handle) {
        CoreOGCFeatureServiceInfo serviceInfo = null;
        if (handle != 0) {
            serviceInfo = new CoreOGCFeatureServiceInfo();
            if (serviceInfo.mHandle != 0) {
                nativeDestroy(serviceInfo.mHandle);
            }
            serviceInfo.mHandle = handle;
        }
        return serviceInfo;
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // Exceptions are printed rather than rethrown, so super.finalize always runs.
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreOGCFeatureServiceInfo.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public CoreOGCFeatureServiceInfo() {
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
        // race. The handle is then zeroed so later native calls receive 0.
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
     * Gets the description of the OGC service.
     * @return The description of the OGC service as a String.
     */
    public String getDescription() {
        byte[] response = nativeGetDescription(getHandle());
        // A null byte array stays null rather than becoming an empty string.
        return response != null ? new String(response, StandardCharsets.UTF_8) : null;
    }

    /**
     * Gets an array of each OGCFeatureCollectionInfo within the feature service.
     * @return Array of the CoreOGCFeatureCollectionInfo contained within the OGCFeatureService.
     */
    public CoreArray getFeatureCollectionInfos() {
        CoreArray response = CoreArray.createFromHandle(nativeGetFeatureCollectionInfos(getHandle()));
        return response;
    }

    /**
     * Gets the title of the OGC service.
     * @return The title of the OGC service as a String.
     */
    public String getTitle() {
        byte[] response = nativeGetTitle(getHandle());
        return response != null ? new String(response, StandardCharsets.UTF_8) : null;
    }

    public static native void nativeDestroy(long handle);

    private static native byte[] nativeGetDescription(long thiz);

    private static native long nativeGetFeatureCollectionInfos(long thiz);

    private static native byte[] nativeGetTitle(long thiz);
}
