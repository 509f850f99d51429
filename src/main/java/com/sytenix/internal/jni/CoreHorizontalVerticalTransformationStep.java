/*
 * Wraps a native horizontal-vertical transformation step, reached through a long handle, that is
 * created from a well-known ID, from well-known text, or by adopting a handle returned by native
 * code. Every getter passes the current handle to a static native method and converts the result:
 * handles become wrapper objects and byte arrays become UTF-8 strings. The wrapper owns the native
 * object. close, dispose and finalize all lead into one guarded release, after which the handle
 * reads as 0.
 */
package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreHorizontalVerticalTransformationStep implements java.io.Closeable
{
    /**
     * Flips to true once only, so nativeDestroy runs at most once however many of close, dispose
     * and finalize run, and on whatever threads.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    /**
     * Native object pointer. 0 means there is no object, either because the no-argument
     * constructor was used or because the object has already been released.
     */
    protected long mHandle;

    static {
        // Runs when the class is first loaded, so the native environment is initialized before any
        // native method of this class can be called.
        com.sytenix.ArcGISEnvironment.initialize();
    };

    public CoreHorizontalVerticalTransformationStep()
    {
    }

    public CoreHorizontalVerticalTransformationStep(int wkid)
    {
        mHandle = nativeCreateWithWKID(wkid);
    }

    public CoreHorizontalVerticalTransformationStep(String wkText)
    {
        mHandle = nativeCreateWithWKText(wkText);
    }

    /**
     * Adopts a handle produced by native code. A 0 handle yields null rather than an empty
     * wrapper; otherwise the returned object owns the handle and destroys it when disposed.
     * getInverse relies on this to turn a 0 result into null.
     */
    public static CoreHorizontalVerticalTransformationStep createCoreHorizontalVerticalTransformationStepFromHandle(long nativeHandle)
    {
        CoreHorizontalVerticalTransformationStep aruntimecoreHorizontalverticaltransformationstep = null;
        if (nativeHandle != 0L)
        {
            aruntimecoreHorizontalverticaltransformationstep = new CoreHorizontalVerticalTransformationStep();
            if (aruntimecoreHorizontalverticaltransformationstep.mHandle != 0L)
            {
                nativeDestroy(aruntimecoreHorizontalverticaltransformationstep.mHandle);
            }
            aruntimecoreHorizontalverticaltransformationstep.mHandle = nativeHandle;
        }
        return aruntimecoreHorizontalverticaltransformationstep;
    }

    private void disposeInner()
    {
        // compareAndSet lets only the first caller through, so a concurrent close and finalize
        // cannot both destroy the same pointer; zeroing the handle afterwards makes getHandle
        // report 0 instead of a freed pointer.
        if (mDisposed.compareAndSet(false, true))
        {
            if (getHandle() != 0L)
            {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }

    private static native long nativeCreateWithWKID(int wkid);

    private static native long nativeCreateWithWKText(String wkText);

    public static native void nativeDestroy(long handle);

    private static native boolean nativeEquals(long handle, long coreHorizontalverticaltransformationstep);

    private static native long nativeGetHash(long handle);

    private static native long nativeGetInverse(long handle);

    private static native boolean nativeGetIsInverse(long handle);

    private static native boolean nativeGetIsMissingProjectionEngineFiles(long handle);

    private static native long nativeGetProjectionEngineFilenames(long handle);

    private static native int nativeGetWKID(long handle);

    private static native byte[] nativeGetWKText(long handle);

    @Override
    public void close() {
        dispose();
    }

    public void dispose()
    {
        disposeInner();
    }

    /**
     * A null argument is sent to native code as handle 0, and the comparison itself is done
     * natively on the two handles.
     */
    public boolean equals(CoreHorizontalVerticalTransformationStep coreHorizontalverticaltransformationstep)
    {
        long coreHorizontalverticaltransformationstepHandle = 0L;
        if (coreHorizontalverticaltransformationstep != null)
        {
            coreHorizontalverticaltransformationstepHandle = coreHorizontalverticaltransformationstep.getHandle();
        }

        boolean retVal = nativeEquals(getHandle(), coreHorizontalverticaltransformationstepHandle);
        return retVal;
    }

    @Override
    public void finalize() throws Throwable
    {
        try{
            // An exception from the release is printed rather than rethrown, and the finally block
            // still hands off to Object.finalize.
            disposeInner();
        }
        catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreHorizontalVerticalTransformationStep.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            super.finalize();
        }
    }

    public long getHandle() {
        return mHandle;
    }

    public long getHash()
    {
        long retVal = nativeGetHash(getHandle());
        return retVal;
    }

    public CoreHorizontalVerticalTransformationStep getInverse()
    {
        CoreHorizontalVerticalTransformationStep retVal = createCoreHorizontalVerticalTransformationStepFromHandle(nativeGetInverse(getHandle()));
        return retVal;
    }

    public boolean getIsInverse()
    {
        boolean retVal = nativeGetIsInverse(getHandle());
        return retVal;
    }

    public boolean getIsMissingProjectionEngineFiles()
    {
        boolean retVal = nativeGetIsMissingProjectionEngineFiles(getHandle());
        return retVal;
    }

    public CoreArray getProjectionEngineFilenames()
    {
        CoreArray retVal = CoreArray.createFromHandle(nativeGetProjectionEngineFilenames(getHandle()));
        return retVal;
    }

    public int getWKID()
    {
        int retVal = nativeGetWKID(getHandle());
        return retVal;
    }

    public String getWKText()
    {
        byte[] retVal = nativeGetWKText(getHandle());
        // Native text arrives as raw bytes decoded as UTF-8; a null array stays null rather than
        // becoming an empty string.
        return (retVal != null) ? new String(retVal, StandardCharsets.UTF_8) : null;
    }
}
