/*
 * Wraps the native result of identifying one layer: the layer content, the geo-elements found,
 * their popups, results for child sublayers, an error, and whether a transfer limit was exceeded.
 * Every getter passes the stored handle to a static native accessor and wraps any returned handle
 * through the matching factory. The no-argument constructor leaves the handle at 0, and the
 * factory installs a native one. close, dispose and finalize share one run-once release.
 */
package com.sytenix.internal.jni;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The result of identifying a layer.
 */
public class CoreIdentifyLayerResult implements java.io.Closeable
{
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    protected long mHandle;

    static {
        com.sytenix.ArcGISEnvironment.initialize();
    };

    /**
     * The handle stays 0 here until the factory replaces it with a native one.
     */
    public CoreIdentifyLayerResult()
    {
    }

    /**
     * A 0 handle yields null instead of an empty wrapper. Any other handle is owned by the
     * returned object and destroyed when it is disposed.
     */
    public static CoreIdentifyLayerResult createCoreIdentifyLayerResultFromHandle(long nativeHandle)
    {
        CoreIdentifyLayerResult aruntimecoreIdentifylayerresult = null;
        if (nativeHandle != 0L)
        {
            aruntimecoreIdentifylayerresult = new CoreIdentifyLayerResult();
            if (aruntimecoreIdentifylayerresult.mHandle != 0L)
            {
                nativeDestroy(aruntimecoreIdentifylayerresult.mHandle);
            }
            aruntimecoreIdentifylayerresult.mHandle = nativeHandle;
        }
        return aruntimecoreIdentifylayerresult;
    }

    private void disposeInner()
    {
        // Guarded so the release runs once across close, dispose and finalize, even from different
        // threads; the handle is then zeroed.
        if (mDisposed.compareAndSet(false, true))
        {
            if (getHandle() != 0L)
            {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }

    public static native void nativeDestroy(long handle);

    private static native long nativeGetError(long handle);

    private static native long nativeGetGeoElements(long handle);

    private static native boolean nativeGetIsTransferLimitExceeded(long handle);

    private static native long nativeGetLayerContent(long handle);

    private static native long nativeGetPopups(long handle);

    private static native long nativeGetSublayerResults(long handle);

    @Override
    public void close() {
        dispose();
    }

    public void dispose()
    {
        disposeInner();
    }

    @Override
    public void finalize() throws Throwable
    {
        try{
            disposeInner();
        }
        catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreIdentifyLayerResult.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            super.finalize();
        }
    }

    /**
       * The error resulting from the identify operation.
      */
    public CoreError getError()
    {
        CoreError retVal = CoreError.createCoreErrorFromHandle(nativeGetError(getHandle()));
        return retVal;
    }

    public CoreArray getGeoElements()
    {
        CoreArray retVal = CoreArray.createFromHandle(nativeGetGeoElements(getHandle()));
        return retVal;
    }

    public long getHandle() {
        return mHandle;
    }

    public boolean getIsTransferLimitExceeded()
    {
        // The flag is read natively on each call and is not cached on the Java side.
        boolean retVal = nativeGetIsTransferLimitExceeded(getHandle());
        return retVal;
    }

    public CoreElement getLayerContent()
    {
        // The layer content comes back through the generic CoreElement factory, not as a
        // layer-specific type.
        CoreElement retVal = CoreElement.createCoreElementFromHandle(nativeGetLayerContent(getHandle()));
        return retVal;
    }

    /**
       * The Popups for the geoelements identified for this layer.
      */
    public CoreArray getPopups()
    {
        CoreArray retVal = CoreArray.createFromHandle(nativeGetPopups(getHandle()));
        return retVal;
    }

    /**
       * Child sublayers identified.
      */
    public CoreArray getSublayerResults()
    {
        // Child sublayer results are returned as a CoreArray built from a native handle, not as a
        // typed Java list.
        CoreArray retVal = CoreArray.createFromHandle(nativeGetSublayerResults(getHandle()));
        return retVal;
    }
}
