package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Used to return the result of a preplanned offline map download.
 */
public class CoreDownloadPreplannedOfflineMapResult implements Closeable {
    //! The handle that will be owned.
    protected long mHandle;

    /**
     * Makes sure nativeDestroy runs at most once, even if close, dispose and the finalizer
     * overlap.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        // Runs when the class is first initialized, so the environment is ready before native
        // calls.
        ArcGISEnvironment.initialize();
    }

    /**
     * Conversion method.  Only used internally.
     */
    public static CoreDownloadPreplannedOfflineMapResult createCoreDownloadPreplannedOfflineMapResultFromHandle(long handle) {
        // Instances are built only from a handle returned by native code. Handle 0 yields null.
        CoreDownloadPreplannedOfflineMapResult instance = null;
        if (handle != 0) {
            // The implicit constructor allocates nothing, so mHandle starts at 0 and only the
            // given handle is owned.
            instance = new CoreDownloadPreplannedOfflineMapResult();
            if (instance.mHandle != 0) {
                nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }
        return instance;
    }

    /**
     * Dispose internal method.
     */
    private void disposeInner() {
        // The first caller wins; later calls leave the already-zeroed handle alone.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }

    /**
     * Used to release resources held by the CoreDownloadPreplannedOfflineMapResult.
     * Note that this will be done automatically via the Garbage Collector,
     * but may be done here manually in a deterministic manner.
     */
    @Override
    public void close() {
        dispose();
    }

    /**
     * This implementation is used to dispose of the CoreDownloadPreplannedOfflineMapResult.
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
            // Failures are logged rather than propagated, so super.finalize still runs.
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreDownloadPreplannedOfflineMapResult.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * Returns the handle that is owned and used by this instance.
     */
    public long getHandle() {
        return mHandle;
    }

    /**
     * Returns whether any errors occurred during the download.
     *
     * Returns: Whether or not any errors occurred while downloading and generating the offline map.
     */
    public boolean getHasErrors() {
        return nativeGetHasErrors(getHandle());
    }

    /**
     * Returns the dictionary of layer errors that occurred during the download.
     *
     * Returns: The layer errors that occurred while downloading and generating the offline map.
     */
    public CoreDictionary getLayerErrors() {
        // Layer and table errors come from separate native getters. Each call wraps a newly
        // returned handle.
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetLayerErrors(getHandle()));
    }

    /**
     * Returns the mobile map package.
     *
     * Returns: The mobile map package of the download.
     */
    public CoreMobileMapPackage getMobileMapPackage() {
        return CoreMobileMapPackage.createCoreMobileMapPackageFromHandle(nativeGetMobileMapPackage(getHandle()));
    }

    /**
     * Returns the generated offline map.
     *
     * Returns: The generated offline map.
     */
    public CoreMap getOfflineMap() {
        return CoreMap.createCoreMapFromHandle(nativeGetOfflineMap(getHandle()));
    }

    /**
     * Returns the dictionary of table errors that occurred during the download.
     *
     * Returns: The table errors that occurred while downloading and generating the offline map.
     */
    public CoreDictionary getTableErrors() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetTableErrors(getHandle()));
    }

    /**
     * Destroy method.
     */
    public static native void nativeDestroy(long handle);

    /**
     * Native getter method for HasErrors.
     */
    private native static boolean nativeGetHasErrors(long handle);

    /**
     * Private native getter method for LayerErrors.
     */
    private native static long nativeGetLayerErrors(long handle);

    /**
     * Private native getter method for MobileMapPackage.
     */
    private native static long nativeGetMobileMapPackage(long handle);

    /**
     * Private native getter method for OfflineMap.
     */
    private native static long nativeGetOfflineMap(long handle);

    /**
     * Private native getter method for TableErrors.
     */
    private native static long nativeGetTableErrors(long handle);
}
