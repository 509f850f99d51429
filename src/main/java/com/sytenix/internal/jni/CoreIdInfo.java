/*
 * Wraps a native identification-info object by handle and, through createFromHandle, picks the
 * Java wrapper class that matches the type the native object reports. createCoreIdInfoFromHandle
 * always builds the base class, so a caller holding a raw handle gets subclass wrappers only via
 * createFromHandle. The getters read the id, a UTF-8 name and the type code natively. close,
 * dispose and finalize share one run-once release.
 */
package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreIdInfo implements java.io.Closeable
{
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    protected long mHandle;

    static {
        com.sytenix.ArcGISEnvironment.initialize();
    };

    /**
     * Builds a base-class wrapper without checking the native type. A 0 handle yields null;
     * otherwise the wrapper takes ownership of the handle.
     */
    public static CoreIdInfo createCoreIdInfoFromHandle(long nativeHandle)
    {
        CoreIdInfo aruntimecoreIdinfo = null;
        if (nativeHandle != 0L)
        {
            aruntimecoreIdinfo = new CoreIdInfo();
            if (aruntimecoreIdinfo.mHandle != 0L)
            {
                nativeDestroy(aruntimecoreIdinfo.mHandle);
            }
            aruntimecoreIdinfo.mHandle = nativeHandle;
        }
        return aruntimecoreIdinfo;
    }

    public static CoreIdInfo createFromHandle(long handle)
    {
        CoreIdInfo retVal = null;
        if (handle != 0L)
        {
            // The integer type code is mapped through CoreIdInfoType.fromValue, which throws for
            // codes with no enum constant. For example, a code of 1 selects MAPSERVICELAYERIDINFO
            // and the map-service sublayer factory.
            CoreIdInfoType idInfoType = CoreIdInfoType.fromValue(nativeGetObjectType(handle));
            switch (idInfoType) {
                case IDINFO:
                    retVal = CoreIdInfo.createCoreIdInfoFromHandle(handle);
                    break;
                case MAPSERVICELAYERIDINFO:
                    retVal = CoreMapServiceLayerIdInfo.createCoreMapServiceLayerIdInfoFromHandle(handle);
                    break;
                case FEATURESERVICELAYERIDINFO:
                    retVal = CoreFeatureServiceLayerIdInfo.createCoreFeatureServiceLayerIdInfoFromHandle(handle);
                    break;
            // Reached only for UNKNOWN (-1), the one constant without a case here, so that type
            // throws instead of returning a base wrapper.
            default:
                throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + idInfoType.toString());
            }
        }
        return retVal;
    }

    private void disposeInner()
    {
        // Only the first of close, dispose or finalize gets past this check, so nativeDestroy runs
        // at most once.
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

    private static native long nativeGetId(long handle);

    private static native byte[] nativeGetName(long handle);

    private static native int nativeGetObjectType(long handle);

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
            System.err.println("Error - exception thrown in finalizer of CoreIdInfo.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            super.finalize();
        }
    }

    public long getHandle() {
        return mHandle;
    }

    public long getId()
    {
        long retVal = nativeGetId(getHandle());
        return retVal;
    }

    public String getName()
    {
        byte[] retVal = nativeGetName(getHandle());
        // Name bytes are decoded as UTF-8, and null from native code stays null.
        return (retVal != null) ? new String(retVal, StandardCharsets.UTF_8) : null;
    }

    public CoreIdInfoType getObjectType()
    {
        CoreIdInfoType retVal = CoreIdInfoType.fromValue(nativeGetObjectType(getHandle()));
        return retVal;
    }
}
