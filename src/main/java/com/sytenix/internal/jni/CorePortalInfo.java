/*
 * Wraps a native portal info object behind a long handle. It is built either from a JSON string or
 * by adopting a handle returned from native code, and it exposes the license info it holds. It is
 * released once, through dispose, close or finalize.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CorePortalInfo implements Closeable
{
    protected long mHandle;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    public CorePortalInfo()
    {
    }

    public CorePortalInfo(java.lang.String infoJSON)
    {
        mHandle = nativeCreateWithJSON(infoJSON);
    }

    public static CorePortalInfo createCorePortalInfoFromHandle(long handle)
    {
        CorePortalInfo result = null;
        // A zero handle yields null; otherwise the wrapper takes ownership of the handle and
        // destroys it on dispose.
        if (handle != 0)
        {
            result = new CorePortalInfo();
            if (result.mHandle != 0)
            {
                nativeDestroy(result.mHandle);
            }

            result.mHandle = handle;
        }

        return result;
    }

    private void disposeInner()
    {
        // compareAndSet lets only the first of dispose, close or finalize destroy the native
        // object.
        if (mDisposed.compareAndSet(false, true))
        {
            if (getHandle() != 0)
            {
                nativeDestroy(getHandle());
            }

            // Zeroed so later calls pass zero rather than a destroyed handle.
            mHandle = 0;
        }
    }

    private static native long nativeCreateWithJSON(java.lang.String infoJSON);

    public static native void nativeDestroy(long nativeHandle);

    private static native long nativeGetLicenseInfo(long nativeHandle);

    public void close()
    {
        dispose();
    }

    public void dispose()
    {
        disposeInner();
    }

    @Override
    public void finalize()throws Throwable
    {
        try
        {
            disposeInner();
        }
        catch (Exception e)
        {
			// Cannot throw exceptions in finalizer, but also nothing we can do about when we're broken
			System.err.println("Error - exception thrown in finalizer of CorePortalInfo.\n" + e.getMessage());
			e.printStackTrace();
        }
        finally
        {
            super.finalize();
        }
    }

    public long getHandle()
    {
        return mHandle;
    }

    public CoreLicenseInfo getLicenseInfo()
    {
        // The license info wrapper is null when native code returns a zero handle.
        return CoreLicenseInfo.createCoreLicenseInfoFromHandle(nativeGetLicenseInfo(getHandle()));
    }

    static
    {
        // Runs environment setup when the class initializes, before any native call.
        ArcGISEnvironment.initialize();
    }
}
