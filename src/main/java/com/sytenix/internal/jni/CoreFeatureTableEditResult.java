/*
 * Wraps a native edit result for one feature table behind a long handle, exposing its edit results
 * as an array wrapper and its table through CoreFeatureTable.createFromHandle, which picks the
 * most specific table class. close, dispose and the finalizer all route to disposeInner, which
 * frees the handle at most once and then sets it to 0.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreFeatureTableEditResult
        implements Closeable
{
    protected long mHandle;
    private final AtomicBoolean mDisposed;

    public static native void nativeDestroy(long createdNativeHandle);

    private static native long nativeGetEditResults(long nativeHandle);

    private static native long nativeGetFeatureTable(long nativeHandle);

    /**
     * Returns null for a 0 handle; otherwise the new wrapper takes ownership of nativeHandle and
     * destroys it on disposal.
     */
    public static CoreFeatureTableEditResult createCoreFeatureTableEditResultFromHandle(long nativeHandle) {
        CoreFeatureTableEditResult ret = null;
        if(nativeHandle != 0) {
            ret = new CoreFeatureTableEditResult();
            if (ret.mHandle != 0) {
                nativeDestroy(ret.mHandle);
            }
            ret.mHandle = nativeHandle;
        }
        return ret;
    }

    public CoreFeatureTableEditResult() {
        mDisposed = new AtomicBoolean(false);
    }

    @Override
    public void close() {
        this.dispose();
    }

    public void dispose() {
        this.disposeInner();
    }

    private void disposeInner() {
        // compareAndSet makes repeated or concurrent disposal reach nativeDestroy only once, so
        // the handle is never destroyed twice.
        if(this.mDisposed.compareAndSet(false, true)) {
            if(this.getHandle() != 0L) {
                nativeDestroy(this.getHandle());
            }
            this.mHandle = 0L;
        }
    }

    @Override
    public void finalize() throws Throwable {
        try {
            this.disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreFeatureTableEditResult.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }

    }

    static {
        ArcGISEnvironment.initialize();
    }

    public CoreArray getEditResults() {
        return CoreArray.createFromHandle(nativeGetEditResults(this.getHandle()));
    }

    /**
     * Each call builds a new wrapper around the handle that native code returns; its class is
     * chosen from the native object type, and a 0 handle yields null.
     */
    public CoreFeatureTable getFeatureTable() {
        return CoreFeatureTable.createFromHandle(nativeGetFeatureTable(this.getHandle()));
    }

    public long getHandle() {
        return this.mHandle;
    }
}
