package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Internal: Overrides for the offline map generation parameters
 */
public class CoreGenerateOfflineMapParameterOverrides implements Closeable {
    static {
        // Runs once, on class initialization, before any native method here can be called.
        ArcGISEnvironment.initialize();
    }

    // this is a pointer to the underlying C++ object
    protected long mHandle;

    // this is used to prevent double-disposes
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Accepts a pointer to native memory, and retrieves an object from it. It is fine to pass a null pointer.
     */
    public static CoreGenerateOfflineMapParameterOverrides createCoreGenerateOfflineMapParameterOverridesFromHandle(long handle) {
        // Takes ownership of handle; a zero handle yields null.
        CoreGenerateOfflineMapParameterOverrides returnValue = null;
        if (handle != 0L) {
            // This class declares no constructor, so the implicit one leaves mHandle at 0 and the
            // destroy below is skipped. The check only matters if a constructor that allocates is
            // added.
            returnValue = new CoreGenerateOfflineMapParameterOverrides();
            if (returnValue.mHandle != 0L) {
                nativeDestroy(returnValue.mHandle);
            }
            returnValue.mHandle = handle;
        }
        return returnValue;
    }

    @Override
    public void close() {
        dispose();
    }

    /**
     * Disposing of an object frees its resources.  The object should not be used after disposing of it.
     */
    public void dispose() {
        disposeInner();
    }

    /**
     * Cleans up and disposes of the CoreGenerateOfflineMapParameterOverrides. This should only be called once. Called when dispose() is called.
     */
    private void disposeInner() {
        // compareAndSet ensures the native object is destroyed at most once across close, dispose
        // and finalize.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0L) {
                nativeDestroy(getHandle());
            }
            // Later calls pass handle 0 to native code rather than a freed pointer.
            mHandle = 0L;
        }
    }

    public static native void nativeDestroy(long handle);

    @Override
    public void finalize() throws Throwable {
        // Only Exception is caught and logged; super.finalize still runs in finally.
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreGenerateOfflineMapParameterOverrides.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            super.finalize();
        }
    }

    public long getHandle() {
        return mHandle;
    }

    /**
     * Parameters for exporting tile cache.
     */
    public CoreDictionary getExportTileCacheParameters() {
        return CoreDictionary.createCoreDictionaryFromHandle(
                nativeGetExportTileCacheParameters(getHandle()));
    }

    private static native long nativeGetExportTileCacheParameters(long handle);

    /**
     * Parameters for exporting vector tiles.
     */
    public CoreDictionary getExportVectorTilesParameters() {
        return CoreDictionary.createCoreDictionaryFromHandle(
                nativeGetExportVectorTilesParameters(getHandle()));
    }

    private static native long nativeGetExportVectorTilesParameters(long handle);

    /**
     * Parameters for generating geodatabase files.
     */
    public CoreDictionary getGenerateGeodatabaseParameters() {
        return CoreDictionary.createCoreDictionaryFromHandle(
                nativeGetGenerateGeodatabaseParameters(getHandle()));
    }

    private static native long nativeGetGenerateGeodatabaseParameters(long handle);

    /**
     * Layers with services available online that match the map.
     */
    public CoreVector getOnlineLayers() {
        return CoreVector.createCoreVectorFromHandle(
                nativeGetOnlineLayers(getHandle()));
    }

    private static native long nativeGetOnlineLayers(long handle);

    /**
     * Tables with services available online that match the map.
     */
    public CoreVector getOnlineTables() {
        return CoreVector.createCoreVectorFromHandle(
                nativeGetOnlineTables(getHandle()));
    }

    private static native long nativeGetOnlineTables(long handle);

    /**
     * Parameters for exporting tile cache.
     */
    public void setExportTileCacheParameters(CoreDictionary tileCacheParameters) {
        // A null dictionary is passed as handle 0, and the same rule applies to the other two
        // setters.
        nativeSetExportTileCacheParameters(getHandle(), tileCacheParameters != null ? tileCacheParameters.getHandle() : 0L);
    }

    private static native void nativeSetExportTileCacheParameters(long handle, long tileCacheParametersHandle);

    /**
     * Parameters for exporting vector tiles.
     */
    public void setExportVectorTilesParameters(CoreDictionary vectorTilesParameters) {
        nativeSetExportVectorTilesParameters(getHandle(), vectorTilesParameters != null ? vectorTilesParameters.getHandle() : 0L);
    }

    private static native void nativeSetExportVectorTilesParameters(long handle, long vectorTilesParametersHandle);

    /**
     * Parameters for generating geodatabase files.
     */
    public void setGenerateGeodatabaseParameters(CoreDictionary geodatabaseParameters) {
        nativeSetGenerateGeodatabaseParameters(getHandle(), geodatabaseParameters != null ? geodatabaseParameters.getHandle() : 0L);
    }

    private static native void nativeSetGenerateGeodatabaseParameters(long handle, long geodatabaseParametersHandle);

}
