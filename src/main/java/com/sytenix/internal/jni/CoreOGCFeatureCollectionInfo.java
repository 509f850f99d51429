package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An OGC feature collection item defined by a set of criteria and metadata.
<p>
A feature collection item encapsulates metadata about a feature table and the criteria with which the information was obtained from an OGC API Features service.
There are several OGC APIs used to access resources defined by the OGC Features and Geometries JSON specification. For example, the OGC API - Common specification
defines resources such as Landing Page, Conformance, and Collection.
**/
public class CoreOGCFeatureCollectionInfo implements Closeable, CoreInstanceId {
    static {
        // Runs once on class load, so the environment is initialized before any native call here.
        ArcGISEnvironment.initialize();
    }

    /**
     * A handle of 0 gives null. Otherwise the new wrapper owns the handle and destroys it when
     * disposed or finalized.
     */
    public static CoreOGCFeatureCollectionInfo createCoreOGCFeatureCollectionInfoFromHandle(long handle) {
        CoreOGCFeatureCollectionInfo collectionInfo = null;
        if (handle != 0) {
            collectionInfo = new CoreOGCFeatureCollectionInfo();
            if (collectionInfo.mHandle != 0) {
                nativeDestroy(collectionInfo.mHandle);
            }
            collectionInfo.mHandle = handle;
        }
        return collectionInfo;
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // Exceptions are printed rather than rethrown, so super.finalize always runs.
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreOGCFeatureCollectionInfo.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public CoreOGCFeatureCollectionInfo() {
        // Starts null so the id is fetched from native code on the first request.
        mInstanceId = null;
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
        // race. The handle is then zeroed for any later call.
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
     * Gets the collection ID of the feature collection info.
     * @return The collection ID of the feature collection info as a String.
     */
    public String getCollectionId() {
        byte[] response = nativeGetCollectionId(getHandle());
        return response != null ? new String(response, StandardCharsets.UTF_8) : null;
    }

    /**
     * Gets the description of the feature collection info.
     * @return The description of the feature collection info as a String.
     */
    public String getDescription() {
        byte[] response = nativeGetDescription(getHandle());
        return response != null ? new String(response, StandardCharsets.UTF_8) : null;
    }

    /**
     * Gets the extent of the feature collection info.
     * @return The extent of the feature collection info as a CoreEnvelope.
     */
    public CoreEnvelope getExtent() {
        CoreEnvelope response = CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetExtent(getHandle()));
        return response;
    }

    /**
     * Volatile so that a value cached by one thread is visible to the others.
     */
    private volatile Long mInstanceId;

    @Override
    public Long getInstanceId() {
        if (mInstanceId == null) {
            // Fetched once and then cached. Later calls never touch the handle, so an id read
            // before disposal is still returned afterwards.
            mInstanceId = new Long(nativeGetInstanceId(getHandle()));
        }
        return mInstanceId;
    }

    /**
     * Gets the title of the feature collection info.
     * @return The title of the feature collection info as a String.
     */
    public String getTitle() {
        byte[] response = nativeGetTitle(getHandle());
        return response != null ? new String(response, StandardCharsets.UTF_8) : null;
    }

    public static native void nativeDestroy(long handle);

    private static native byte[] nativeGetCollectionId(long thiz);

    private static native byte[] nativeGetDescription(long thiz);

    private static native long nativeGetExtent(long thiz);

    private static native long nativeGetInstanceId(long thiz);

    private static native byte[] nativeGetTitle(long thiz);
}
