/*
 * Wraps a native contingency handle and exposes its id, retired flag, subtype and values by
 * passing the handle to native getters. The object-valued getters hand the native result to the
 * target type's own factory, and the int and boolean getters return native values directly.
 * Closing, disposing or finalizing frees the handle once, guarded by an atomic flag, after which
 * getHandle returns 0 and every getter passes 0 to native code.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreContingency implements Closeable {

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    static {
        ArcGISEnvironment.initialize();
    }

    protected long mHandle;

    public static CoreContingency createCoreContingencyFromHandle(long handle)
    {
        CoreContingency o = null;
        if (handle != 0) {
            o = new CoreContingency();
            if (o.mHandle != 0) {
                nativeDestroy(o.mHandle);
            }
            o.mHandle = handle;
        }
        return o;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        disposeInner();
    }

    private void disposeInner() {
        // Only the first caller wins the flag, so a second close, or the finalizer running after
        // close, does nothing.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }

    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreContingency.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public int getContingencyId() {
        return nativeGetContingencyId(getHandle());
    }

    public long getHandle() {
        return mHandle;
    }

    /** True if the contingency has been retired. */
    public boolean getIsRetired() {
        return nativeGetIsRetired(getHandle());
    }

    public CoreFeatureSubtype getSubtype() {
        // The subtype wrapper is built by its own factory from the handle that native code returns
        // for this contingency.
        return CoreFeatureSubtype.createCoreFeatureSubtypeFromHandle(nativeGetSubtype(getHandle()));
    }

    public CoreDictionary getValues() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetValues(getHandle()));
    }
    
    private static native int nativeGetContingencyId(long handle);
    
    private static native boolean nativeGetIsRetired(long handle);
    
    private static native long nativeGetSubtype(long handle);
    
    private static native long nativeGetValues(long handle);
    
    public static native void nativeDestroy(long handle);
}
