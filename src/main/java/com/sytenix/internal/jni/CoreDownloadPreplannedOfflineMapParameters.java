package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The parameters used when downloading a preplanned offline map.
 */
public class CoreDownloadPreplannedOfflineMapParameters implements Closeable {
    //! The handle that will be owned.
    protected long mHandle;

    /**
     * Makes sure nativeDestroy runs at most once, even if close, dispose and the finalizer
     * overlap.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        // Runs when the class is first initialized, so the environment is set up before any native
        // method here is called.
        ArcGISEnvironment.initialize();
    }

    /**
     * Creates a new native parameters object.
     */
    public CoreDownloadPreplannedOfflineMapParameters() {
        mHandle = nativeCreate();
    }

    /**
     * Creates a new native parameters object for the given preplanned map area.
     */
    public CoreDownloadPreplannedOfflineMapParameters(CorePreplannedMapArea preplannedMapArea) {
        // A null area reaches native code as handle 0.
        mHandle = nativeCreateWithPreplannedMapArea((preplannedMapArea != null) ?
                preplannedMapArea.getHandle() :
                0);
    }

    /**
     * Conversion method.  Only used internally.
     */
    public static CoreDownloadPreplannedOfflineMapParameters createCoreDownloadPreplannedOfflineMapParametersFromHandle(long handle) {
        // Wraps an existing native handle and takes ownership of it. Handle 0 yields null rather
        // than an instance.
        CoreDownloadPreplannedOfflineMapParameters instance = null;
        if (handle != 0) {
            // The no-argument constructor allocates its own native object. That object is
            // destroyed below before being replaced, so it does not leak.
            instance = new CoreDownloadPreplannedOfflineMapParameters();
            if (instance.mHandle != 0) {
                nativeDestroy(instance.mHandle);
            }
            // From here on, dispose or the finalizer destroys this handle, so destroying it
            // elsewhere as well would release it twice.
            instance.mHandle = handle;
        }
        return instance;
    }

    /**
     * Dispose internal method.
     */
    private void disposeInner() {
        // Only the first caller gets past compareAndSet, so later calls to close or dispose do
        // nothing.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // After disposal, getters and setters pass handle 0 to native code.
            mHandle = 0;
        }
    }

    /**
     * Used to release resources held by the CoreDownloadPreplannedOfflineMapParameters.
     * Note that this will be done automatically via the Garbage Collector,
     * but may be done here manually in a deterministic manner.
     */
    @Override
    public void close() {
        dispose();
    }

    /**
     * This implementation is used to dispose of the CoreDownloadPreplannedOfflineMapParameters.
     * Note that this will be done automatically via the Garbage Collector,
     * but may be done here manually in a deterministic manner.
     */
    public void dispose() {
        disposeInner();
    }

    /**
     * Finalizer.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void finalize() throws Throwable {
        try {
            // Catching Exception means a failure here is only logged, and super.finalize in the
            // finally block still runs.
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreDownloadPreplannedOfflineMapParameters.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * Returns whether the offline map download continues when a layer or table generates an error.
     *
     * Returns: Whether offline map download will continue if a layer generates an error.
     */
    public boolean getContinueOnErrors() {
        return nativeGetContinueOnErrors(getHandle());
    }

    /**
     * Returns the handle that is owned and used by this instance.
     */
    public long getHandle() {
        return mHandle;
    }

    /**
     * Returns whether the basemap should be included in the offline map.
     *
     * Returns: Whether or not the basemap should be included in the download
     */
    public boolean getIncludeBasemap() {
        return nativeGetIncludeBasemap(getHandle());
    }

    /**
     * Returns the preplanned map area for the download.
     *
     * Returns: The preplanned map area for the download
     */
    public CorePreplannedMapArea getPreplannedMapArea() {
        return CorePreplannedMapArea.createCorePreplannedMapAreaFromHandle(nativeGetPreplannedMapArea(getHandle()));
    }

    /**
     * Returns the reference basemap directory.
     *
     * Returns: The reference basemap package directory on disk
     */
    public String getReferenceBasemapDirectory() {
        byte[] rawVal = nativeGetReferenceBasemapDirectory(getHandle());
        // Native strings arrive as UTF-8 bytes. A null array gives null, not an empty string.
        return rawVal != null ? new String(rawVal, StandardCharsets.UTF_8) : null;
    }

    /**
     * Returns the reference basemap filename.
     *
     * Returns: The filename of the basemap package on disk.
     */
    public String getReferenceBasemapFilename() {
        byte[] rawVal = nativeGetReferenceBasemapFilename(getHandle());
        return rawVal != null ? new String(rawVal, StandardCharsets.UTF_8) : null;
    }

    /**
     * Returns the update mode of the downloaded offline map.
     *
     * Returns: The update mode of the downloaded offline map.
     */
    public CorePreplannedUpdateMode getUpdateMode() {
        return CorePreplannedUpdateMode.fromValue(nativeGetUpdateMode(getHandle()));
    }

    /**
     * Sets whether the offline map download continues when a layer or table generates an error.
     *
     * @param continueOnErrors True if offline map download should continue if a layer generates an error
     */
    public void setContinueOnErrors(boolean continueOnErrors) {
        nativeSetContinueOnErrors(getHandle(), continueOnErrors);
    }

    /**
     * Sets whether the basemap should be included in the offline map.
     *
     * @param includeBasemap Whether or not the basemap should be included in the download
     */
    public void setIncludeBasemap(boolean includeBasemap) {
        nativeSetIncludeBasemap(getHandle(), includeBasemap);
    }

    /**
     * Sets the preplanned map area for the download.
     *
     * @param preplannedMapArea preplanned map area for the download
     */
    public void setPreplannedMapArea(CorePreplannedMapArea preplannedMapArea) {
        // A null area is sent as handle 0.
        nativeSetPreplannedMapArea(getHandle(), (preplannedMapArea != null) ?
                preplannedMapArea.getHandle() :
                0);
    }

    /**
     * Sets the reference basemap directory.
     *
     * @param referenceBasemapDirectory The directory containing the reference basemap package on disk
     */
    public void setReferenceBasemapDirectory(String referenceBasemapDirectory) {
        // The value is passed as a Java String, while the getter reads it back as UTF-8 bytes.
        nativeSetReferenceBasemapDirectory(getHandle(), referenceBasemapDirectory);
    }

    /**
     * Sets the reference basemap filename.
     *
     * @param referenceBasemapFilename The filename of the basemap package on disk
     */
    public void setReferenceBasemapFilename(String referenceBasemapFilename) {
        nativeSetReferenceBasemapFilename(getHandle(), referenceBasemapFilename);
    }

    /**
     * Sets the update mode of the downloaded offline map.
     *
     * @param offlineMapUpdateMode The update mode of the downloaded offline map.
     */
    public void setUpdateMode(CorePreplannedUpdateMode offlineMapUpdateMode) {
        // A null mode throws NullPointerException here, before any native call.
        nativeSetUpdateMode(getHandle(), offlineMapUpdateMode.getValue());
    }

    /**
     * Destroy method.
     */
    public static native void nativeDestroy(long handle);

    /**
     * Native create method.
     */
    private native static long nativeCreate();
    /**
     * Private native create method.
     */
    private native static long nativeCreateWithPreplannedMapArea(long preplannedMapArea);

    /**
     * Native getter method for ContinueOnErrors.
     */
    private native static boolean nativeGetContinueOnErrors(long handle);

    /**
     * Native getter method for IncludeBasemap.
     */
    private native static boolean nativeGetIncludeBasemap(long handle);

    /**
     * Private native getter method for PreplannedMapArea.
     */
    private native static long nativeGetPreplannedMapArea(long handle);

    /**
     * Native getter method for ReferenceBasemapDirectory.
     */
    private native static byte[] nativeGetReferenceBasemapDirectory(long handle);

    /**
     * Native getter method for ReferenceBasemapFilename.
     */
    private native static byte[] nativeGetReferenceBasemapFilename(long handle);

    /**
     * Native getter method for UpdateMode.
     */
    private native static int nativeGetUpdateMode(long handle);

    /**
     * Native setter method for ContinueOnErrors.
     */
    private native static void nativeSetContinueOnErrors(long handle, boolean continueOnErrors);

    /**
     * Native setter method for IncludeBasemap.
     */
    private native static void nativeSetIncludeBasemap(long handle, boolean includeBasemap);

    /**
     * Private native setter method for PreplannedMapArea.
     */
    private native static void nativeSetPreplannedMapArea(long handle, long preplannedMapArea);

    /**
     * Native setter method for ReferenceBasemapDirectory.
     */
    private native static void nativeSetReferenceBasemapDirectory(long handle, String referenceBasemapDirectory);

    /**
     * Native setter method for ReferenceBasemapFilename.
     */
    private native static void nativeSetReferenceBasemapFilename(long handle, String referenceBasemapFilename);

    /**
     * Native setter method for UpdateMode.
     */
    private native static void nativeSetUpdateMode(long handle, int offlineMapUpdateMode);
}
