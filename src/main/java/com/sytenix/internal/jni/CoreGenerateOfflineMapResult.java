package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Internal: Result of a generate an offline map task 
 */
public class CoreGenerateOfflineMapResult implements Closeable {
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
    public static CoreGenerateOfflineMapResult createCoreGenerateOfflineMapResultFromHandle(long handle) {
        // Takes ownership of handle; a zero handle yields null.
        CoreGenerateOfflineMapResult returnValue = null;
        if (handle != 0L) {
            // This class declares no constructor, so the implicit one leaves mHandle at 0 and
            // nothing is destroyed before handle is adopted.
            returnValue = new CoreGenerateOfflineMapResult();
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
     * Cleans up and disposes of the CoreGenerateOfflineMapResult. This should only be called once. Called when dispose() is called.
     */
    private void disposeInner() {
        // compareAndSet makes sure the native object is destroyed at most once, even if close,
        // dispose and finalize race.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0L) {
                nativeDestroy(getHandle());
            }
            // Later getters pass handle 0 to native code rather than a freed pointer.
            mHandle = 0L;
        }
    }

    public static native void nativeDestroy(long handle);

    @Override
    public void finalize() throws Throwable {
        // Only Exception is caught and logged; super.finalize runs in finally either way.
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreGenerateOfflineMapResult.\n" + e.getMessage());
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
     * True if there were errors.
     */
    public boolean getHasErrors() {
        return nativeGetHasErrors(getHandle());
    }

    private static native boolean nativeGetHasErrors(long handle);

    /**
     * Dictionary of layer IDs and layer errors.
     */
    public CoreDictionary getLayerErrors() {
        return CoreDictionary.createCoreDictionaryFromHandle(
                nativeGetLayerErrors(getHandle()));
    }

    private static native long nativeGetLayerErrors(long handle);

    /**
     * MobileMapPackage returned from generate offline map
     */
    public CoreMobileMapPackage getMobileMapPackage() {
        return CoreMobileMapPackage.createCoreMobileMapPackageFromHandle(
                nativeGetMobileMapPackage(getHandle()));
    }

    private static native long nativeGetMobileMapPackage(long handle);

    /**
     * Offline map with offline layers
     */
    public CoreMap getOfflineMap() {
        return CoreMap.createCoreMapFromHandle(
                nativeGetOfflineMap(getHandle()));
    }

    private static native long nativeGetOfflineMap(long handle);

    /**
     * Dictionary of table IDs and table errors.
     */
    public CoreDictionary getTableErrors() {
        return CoreDictionary.createCoreDictionaryFromHandle(
                nativeGetTableErrors(getHandle()));
    }

    private static native long nativeGetTableErrors(long handle);

}
