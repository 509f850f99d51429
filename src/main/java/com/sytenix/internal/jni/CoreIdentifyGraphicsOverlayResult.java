/*
 * Holds the native result of identifying graphics in one graphics overlay and exposes its parts:
 * the overlay, the matched graphics, their popups and any error. Each getter passes the stored
 * handle to a native accessor and wraps the returned handle through the matching factory
 * (CoreError, CoreArray, CoreGraphicsOverlay). The static factory adopts an existing native
 * handle. close, dispose and finalize share one run-once release of that handle.
 */
package com.sytenix.internal.jni;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Results from identifying GraphicsOverlay.
 *
 */
public class CoreIdentifyGraphicsOverlayResult implements java.io.Closeable
{
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    protected long mHandle;

    static {
        com.sytenix.ArcGISEnvironment.initialize();
    };

    /**
     * A 0 handle yields null. Any other handle becomes a wrapper that owns it and destroys it once
     * when disposed.
     */
    public static CoreIdentifyGraphicsOverlayResult createCoreIdentifyGraphicsOverlayResultFromHandle(long nativeHandle)
    {
        CoreIdentifyGraphicsOverlayResult aruntimecoreIdentifygraphicsoverlayresult = null;
        if (nativeHandle != 0L)
        {
            aruntimecoreIdentifygraphicsoverlayresult = new CoreIdentifyGraphicsOverlayResult();
            if (aruntimecoreIdentifygraphicsoverlayresult.mHandle != 0L)
            {
                nativeDestroy(aruntimecoreIdentifygraphicsoverlayresult.mHandle);
            }
            aruntimecoreIdentifygraphicsoverlayresult.mHandle = nativeHandle;
        }
        return aruntimecoreIdentifygraphicsoverlayresult;
    }

    private void disposeInner()
    {
        // The atomic flag lets only the first release through, so the native result is destroyed
        // once even if close and finalize race.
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

    private static native long nativeGetGraphics(long handle);

    private static native long nativeGetGraphicsOverlay(long handle);

    private static native long nativeGetPopups(long handle);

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
            // Release errors are printed to stderr so that finalization still reaches
            // Object.finalize.
            disposeInner();
        }
        catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreIdentifyGraphicsOverlayResult.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            super.finalize();
        }
    }

    /**
       * Gets the error.
      */
    public CoreError getError()
    {
        CoreError retVal = CoreError.createCoreErrorFromHandle(nativeGetError(getHandle()));
        return retVal;
    }

    /**
       * Gets the identified Graphics.
      */
    public CoreArray getGraphics()
    {
        // Graphics and popups both come back untyped through CoreArray.createFromHandle rather
        // than through a graphic-specific wrapper.
        CoreArray retVal = CoreArray.createFromHandle(nativeGetGraphics(getHandle()));
        return retVal;
    }

    /**
       * Gets the result GraphicsOverlay.
      */
    public CoreGraphicsOverlay getGraphicsOverlay()
    {
        CoreGraphicsOverlay retVal = CoreGraphicsOverlay.createCoreGraphicsOverlayFromHandle(nativeGetGraphicsOverlay(getHandle()));
        return retVal;
    }

    public long getHandle() {
        return mHandle;
    }

    /**
       * Gets the popups of the identify result.
      */
    public CoreArray getPopups()
    {
        CoreArray retVal = CoreArray.createFromHandle(nativeGetPopups(getHandle()));
        return retVal;
    }
}
